/*
 * Drives group screens end to end. The recommended groups are reached from the main screen's
 * friends tab. The details screen of a group made in the chat client leads on to its members page,
 * invite picker and dissolve sheet. setUp starts a fresh backend for each test. tearDown stops it,
 * logs the chat client out and clears the app user. Backend replies are put before a screen asks
 * for them, and asynchronous steps are waited on with Backend.await. Rows are read from the
 * RecyclerView only after the main looper has run.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.activity.ExitGroupDialogActivity;
import com.md.fhl.hx.activity.FhlGroupsActivity;
import com.md.fhl.hx.activity.GroupDetailsActivity;
import com.md.fhl.hx.activity.GroupPickActivity;
import com.md.fhl.hx.activity.MembersActivity;
import com.md.fhl.hx.fragment.FhlGroupsFragment;
import com.md.fhl.hx.utils.ChatManager;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Groups: the recommended groups of the friends tab, and a group's details. */
@RunWith(RobolectricTestRunner.class)
public class GroupsFromMainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by setUp, the tests and tearDown; each test gets its own backend over its own
     * temporary folder.
     */
    BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
        EMClient.getInstance().logout(false);
        UserManager.clearUser();
    }

    /**
     * Returns the laid-out view of one row. findViewHolderForAdapterPosition gives null for a row
     * not yet laid out, and reading itemView would then throw.
     */
    private static View row(FhlGroupsFragment list, int position) {
        RecyclerView rows = list.recycler_view.getRecyclerView();
        // Runs 100 ms of posted main-thread work, so layout has bound the rows before the lookup.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recommendedGroupIsJoinedByATapAndThenOpensItsChat() throws Exception {
        ChatFromMainTest.signIn(7401);
        // One recommended group in the paged reply shape: page, limit, total, pages, list.
        backend.put("/hx/group/recommendList",
                "{\"page\":1,\"limit\":20,\"total\":1,\"pages\":1,\"list\":[{\"groupId\":\"rec-7401\",\"groupName\":\"唐诗社\"}]}");
        Activity main = App.main();
        // ChatFromMainTest.open taps entry 3 of the friends tab and returns the FhlGroupsActivity
        // it starts.
        FhlGroupsActivity groups = ChatFromMainTest.open(main, ChatFromMainTest.friendsTab(main), 3);
        FhlGroupsFragment list = groups.mFragment;
        // The fragment loads asynchronously, so await waits until the one group is in mList before
        // reading its row.
        Backend.await(() -> list.mList.size() == 1);
        TextView state = row(list, 0).findViewById(R.id.add_group_state_tv);
        assertEquals("唐诗社", ((TextView) row(list, 0).findViewById(R.id.group_name_tv)).getText().toString());
        // Not yet joined, so the row shows add_group_state3.
        assertEquals(groups.getString(R.string.add_group_state3), state.getText().toString());

        // Tapping a row that is not joined joins the group, and the accomplish toast shows the
        // join finished.
        row(list, 0).performClick();
        Backend.await(() -> groups.getString(R.string.accomplish).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ChatManager.hasJoinGroup("rec-7401"));
        // the list asks chat for the joined groups again and redraws the row
        String joined = groups.getString(R.string.add_group_state2);
        Backend.await(() -> joined.contentEquals(((TextView) row(list, 0).findViewById(R.id.add_group_state_tv)).getText()));
        assertEquals(joined, ((TextView) row(list, 0).findViewById(R.id.add_group_state_tv)).getText().toString());

        // Once joined, the same row opens the group's chat, with chatType 2.
        row(list, 0).performClick();
        ChatActivity chat = App.follow(groups);
        assertEquals("rec-7401", chat.getIntent().getStringExtra("userId"));
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
    }

    @Test
    public void groupDetailsShowTheGroupInviteAndDissolve() throws Exception {
        // signIn returns the chat name, kept to check that the owner is still logged in after
        // dissolving.
        String me = ChatFromMainTest.signIn(7411);
        // Chat names for users 7412 and 7413: the first becomes a member at creation, the second
        // is invited later.
        String du = HxTools.id2huanxinName(7412L);
        String li = HxTools.id2huanxinName(7413L);
        // The signed-in user creates the group and so owns it; options are null here.
        EMGroup group = EMClient.getInstance().groupManager().createGroup("宋词社", "词", new String[]{du}, "", null);
        EMClient.getInstance().groupManager().asyncUpdateGroupAnnouncement(group.getGroupId(), "每日一词", null);
        // isRecommend true sets the recommend text, which appears only once this reply has
        // arrived.
        backend.put("/hx/group/getGroupInfo", "{\"groupFhy\":30,\"isRecommend\":true,\"isAuthority\":false}");
        backend.put("/fhl/user/getUserInfos", "[{\"id\":7411,\"nickname\":\"苏轼\"},{\"id\":7412,\"nickname\":\"杜甫\"}]");
        backend.put("/hx/group/delGroup", "{}");

        GroupDetailsActivity details = details(group);
        TextView recommend = details.findViewById(R.id.is_recommend_tv);
        // Waiting on the recommend text makes sure the group info has been applied before the
        // checks below.
        Backend.await(() -> "是否是精选群：是".equals(recommend.getText().toString()));
        assertEquals("宋词社", ((TextView) details.findViewById(R.id.group_name)).getText().toString());
        assertEquals("每日一词", details.announcementText.getText().toString());
        // As owner, exit is hidden and dissolve is shown.
        assertEquals(View.GONE, details.exitBtn.getVisibility());
        assertEquals(View.VISIBLE, details.deleteBtn.getVisibility()); // the owner dissolves

        // members: the owner and 杜甫 in the grid, all of them on the members page
        MembersActivity members = membersOfTwo(details);
        assertEquals(2, members.mMemberFragment.mMemberList.size());

        // invite: the member grid's add cell opens the picker, which answers with the chosen names
        details.mOnMemberClickListener.toPickContacts(2);
        GroupPickActivity pick = App.follow(details);
        assertEquals(group.getGroupId(), pick.groupId);
        // Hands the picker's result to details as if it had returned RESULT_OK with one new name.
        // Details adds it to the chat group asynchronously, hence the await.
        shadowOf(details).receiveResult(pick.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("newmembers", new String[]{li}));
        Backend.await(() -> EMClient.getInstance().groupManager().getGroup(group.getGroupId()).getMembers().contains(li));
        assertTrue(EMClient.getInstance().groupManager().getGroup(group.getGroupId()).getMembers().contains(li));

        // dissolve: the sheet confirms, the backend is told, then the chat group goes
        details.deleteBtn.performClick();
        // The delete button starts the confirm sheet. Its confirm button sets a result, which is
        // passed back to details unchanged.
        ExitGroupDialogActivity sheet = App.follow(details);
        sheet.findViewById(R.id.btn_exit).performClick();
        shadowOf(details).receiveResult(sheet.getIntent(), shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // Details finish once the dissolve has gone through.
        Backend.await(details::isFinishing);
        assertTrue(details.isFinishing());
        assertEquals(me, EMClient.getInstance().getCurrentUser());
        // The chat client no longer knows the group, and the backend got a delGroup request.
        assertNull(EMClient.getInstance().groupManager().getGroup(group.getGroupId()));
        assertTrue(backend.lastRequest("/hx/group/delGroup") != null);
    }

    @Test
    public void aMemberWhoMayNotInviteSeesNoAddCellOnTheMembersPage() throws Exception {
        // User 7421 creates the group as owner with 7422 as member, then logs out so that 7422 can
        // sign in.
        EMClient.getInstance().login(HxTools.id2huanxinName(7421L), "pw", null);
        // the options' style lets only the owner invite
        EMGroup group = EMClient.getInstance().groupManager().createGroup("唐诗社", "诗",
                new String[]{HxTools.id2huanxinName(7422L)}, "", new EMGroupOptions());
        EMClient.getInstance().logout(false);
        ChatFromMainTest.signIn(7422);
        backend.put("/hx/group/getGroupInfo", "{\"groupFhy\":30,\"isRecommend\":false,\"isAuthority\":false}");
        backend.put("/fhl/user/getUserInfos", "[{\"id\":7421,\"nickname\":\"李白\"},{\"id\":7422,\"nickname\":\"杜甫\"}]");

        // Opened as the plain member 7422, whose members page is the one checked.
        GroupDetailsActivity details = details(group);
        MembersActivity members = membersOfTwo(details);
        // the two members only: no cell that is bound as a member with id 0
        assertEquals(2, members.mMemberFragment.mMemberRvAdapter.getItemCount());
    }

    /** No screen of the app starts the details: opened with the intent that they read. */
    private static GroupDetailsActivity details(EMGroup group) {
        // Only the groupId extra is set, and the details look the group up by it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class)
                .putExtra("groupId", group.getGroupId());
        return Robolectric.buildActivity(GroupDetailsActivity.class, intent).setup().get();
    }

    /** The details' "more" opens the members page, once both members are listed there. */
    private static MembersActivity membersOfTwo(GroupDetailsActivity details) throws Exception {
        // "more" becomes visible only after the members have loaded, so its visibility is awaited
        // before the click.
        Backend.await(() -> details.tv_group_member_more.getVisibility() == View.VISIBLE);
        details.tv_group_member_more.performClick();
        MembersActivity members = App.follow(details);
        // The members page loads on its own, so both members must be listed before callers check
        // any counts.
        Backend.await(() -> members.mMemberFragment.mMemberList.size() == 2);
        return members;
    }
}
