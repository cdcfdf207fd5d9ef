/*
 * Drives the joined-groups screen and the group chooser through Robolectric, using a local backend
 * rooted in a temporary folder and the in-process chat client. The first test goes from the list
 * to the new-group form and back, then re-reads the list after a pause and resume. The second
 * joins a room under two accounts and then taps rows in the chooser. Both tests sign in through
 * ChatFromMainTest.signIn and stop the backend in a finally block. tearDown logs the chat client
 * out and clears the app user, so the next test starts signed out.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.activity.GroupActivity;
import com.md.fhl.hx.activity.GroupsActivity;
import com.md.fhl.hx.utils.ChatManager;
import com.md.fhl.hx.activity.NewGroupActivity;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Joined groups: the first row creates a group (backend and chat service), which is then listed
 * and opens its chat. No screen of the app starts the joined groups: opened by their intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest {

    /**
     * Gives each test a fresh directory as the backend's root, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // false is the unbindToken argument of the chat client's logout. This runs even after a
        // failed test, so the account set by signIn does not carry over.
        EMClient.getInstance().logout(false);
        UserManager.clearUser();
    }

    @Test
    public void createdGroupIsListedAndOpensItsChat() throws Exception {
        // Started inside the test rather than in @Before, so the finally block below owns its
        // stop.
        BackendStandIn backend = Backend.start(folder.getRoot());
        try {
            ChatFromMainTest.signIn(7501);
            // Canned replies that must be in place before save is tapped: createGroup returns a
            // record with id 5 and size 50, and updateGroup accepts anything with an empty object.
            backend.put("/hx/group/createGroup", "{\"id\":5,\"groupName\":\"宋词社\",\"groupIntro\":\"词\",\"groupSize\":50}");
            backend.put("/hx/group/updateGroup", "{}");
            // setup() runs create, start and resume, so the list is already built from the chat
            // client's joined groups, of which there are none yet.
            ActivityController<GroupsActivity> controller = Robolectric.buildActivity(GroupsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GroupsActivity.class)).setup();
            GroupsActivity groups = controller.get();
            ListView list = groups.findViewById(R.id.group_listview);
            assertEquals(1, list.getAdapter().getCount()); // only the "new group" row

            // Row 0 is the new-group entry, and tapping it starts NewGroupActivity; App.follow
            // then picks up and builds that started activity.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            NewGroupActivity create = App.follow(groups);
            ((EditText) create.findViewById(R.id.edit_group_name)).setText("宋词社");
            ((EditText) create.findViewById(R.id.edit_group_introduction)).setText("词");
            ((EditText) create.findViewById(R.id.edit_group_size)).setText("99999999999"); // more than an int holds
            // 99999999999 is above Integer.MAX_VALUE (2147483647), yet the form answers with the
            // same toast it gives for a missing size and stays open.
            create.findViewById(R.id.save_btn).performClick();
            assertEquals("请输入群大小", ShadowToast.getTextOfLatestToast());
            assertFalse(create.isFinishing());
            ((EditText) create.findViewById(R.id.edit_group_size)).setText("50");
            create.findViewById(R.id.save_btn).performClick();
            // Creation goes to the backend and the chat service asynchronously, so await polls
            // until the form finishes itself on success.
            Backend.await(create::isFinishing);
            assertTrue(create.isFinishing());

            // Pausing and resuming makes the list re-read the joined groups, so the new group
            // shows without rebuilding the activity.
            controller.pause().resume();
            list = groups.findViewById(R.id.group_listview);
            assertEquals(2, list.getAdapter().getCount());
            // getItem(0) is the group, while the tap below uses row position 1: the new-group
            // entry puts item index and row position one apart.
            EMGroup group = (EMGroup) list.getAdapter().getItem(0);
            assertEquals("宋词社", group.getGroupName());
            // the backend learns the chat group's id
            assertTrue(AESCryptor.decrypt(backend.lastRequest("/hx/group/updateGroup").body).contains(group.getGroupId()));

            // Tapping the group's row opens ChatActivity with the group id as the userId extra and
            // the group name as the title.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            ChatActivity chat = App.follow(groups);
            assertEquals(group.getGroupId(), chat.getIntent().getStringExtra("userId"));
            assertEquals("宋词社", ((android.widget.TextView) chat.findViewById(R.id.title)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theGroupChooserListsTheBackendsGroupsAndOpensAJoinedOnesChat() throws Exception {
        BackendStandIn backend = Backend.start(folder.getRoot());
        try {
            // Joining first under the chat name of user 7600 makes that account the room's owner,
            // so the room exists before user 7601 joins it.
            EMClient.getInstance().login("mall_fhl_0000007600", "pw", null); // the room's owner
            EMClient.getInstance().groupManager().joinGroup("room-7601");
            // Logged out so that the app's sign-in can log the chat client in as 7601.
            EMClient.getInstance().logout(false);
            ChatFromMainTest.signIn(7601);
            EMClient.getInstance().groupManager().joinGroup("room-7601"); // a member since before
            // The backend lists two groups: room-7601 is joined, and room-7602 was never created
            // in the chat client.
            backend.put("/hx/group/list", "[{\"id\":1,\"groupId\":\"room-7601\",\"groupName\":\"诗词大会\"},"
                    + "{\"id\":2,\"groupId\":\"room-7602\",\"groupName\":\"对联\"}]");
            // groupType 1 goes in through the intent. The chooser sends it in its list request,
            // which the assertion below finds after decrypting the body.
            GroupActivity chooser = Robolectric.buildActivity(GroupActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class).putExtra("groupType", 1)).setup().get();
            // The list loads asynchronously, so await waits until both backend groups are in mList
            // before any tap.
            Backend.await(() -> chooser.mList.size() == 2);
            assertTrue(AESCryptor.decrypt(backend.lastRequest("/hx/group/list").body).contains("\"groupType\":1"));
            ListView list = chooser.normal_listview;

            // a group that this device's chat does not know: the member check fails and is only logged
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            // No activity was started, because the tap on the unknown group stops after the failed
            // member check.
            assertNull(shadowOf(chooser).getNextStartedActivity());
            assertFalse(ChatManager.hasJoinGroup("room-7602"));

            // Row 0 is room-7601, which the chat client holds as joined, so this tap opens its
            // chat.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            ChatActivity chat = App.follow(chooser);
            assertEquals("room-7601", chat.getIntent().getStringExtra("userId"));
            // chatType 2 marks a group chat; ChatOneToOneTest opens one-to-one chats with 1.
            assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
        } finally {
            backend.stop();
        }
    }
}
