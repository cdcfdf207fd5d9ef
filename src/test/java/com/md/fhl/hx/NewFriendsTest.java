/*
 * Exercises NewFriendsMsgActivity against a local backend and the chat client. Invitations and
 * group applications kept in HxLocal's database are listed with nicknames fetched from
 * /fhl/user/getUserInfos, and tapping agree moves an entry to AGREED. setUp points ApiConfig at
 * the backend, opens preferences and the chat database, starts ChatHelper and signs in app user
 * 61; each test then signs into chat as user 61. Agreeing to a friend request also posts to
 * /fhl/friend/addFriend, while agreeing to a group application adds the applicant to the group and
 * posts nothing there.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.hx.activity.NewFriendsMsgActivity;
import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.hx.utils.ChatHelper;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.PreferenceUtils;

/** A friend request that reaches chat is listed under "applications" with the sender's name, and agreeing tells the backend. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(null);
        // The backend is started first because its URL must be set in ApiConfig before any screen
        // makes a request.
        ApiConfig.setBaseUrl(backend.baseUrl());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        // The chat database is opened before ChatHelper.init, so incoming requests that chat
        // stores after login have a table to go to; the second test reads their count straight
        // after login.
        HxLocal.getInstance().initDb(RuntimeEnvironment.getApplication(), "com.mall.fhl.hxdb", 3);
        ChatHelper.getInstance().init(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.userId = 61;
        me.token = "tok-61";
        // App user 61 goes with the chat name ending in 61 that the requests are sent to.
        UserManager.mUserInfo = me;
    }

    @After
    public void tearDown() {
        // Chat login, the static UserManager user and the backend are all reset, so the next test
        // does not inherit a session or a user.
        EMClient.getInstance().logout(false);
        UserManager.mUserInfo = null;
        backend.stop();
    }

    @Test
    public void requestIsListedAndAgreed() throws Exception {
        // The chat name ending in 62 sends a request with a greeting to the one ending in 61, then
        // the client switches to 61, so the request is waiting as an incoming invitation.
        EMClient.getInstance().login("mall_fhl_0000000062", "pw", null);
        EMClient.getInstance().contactManager().addContact("mall_fhl_0000000061", "想加你");
        EMClient.getInstance().logout(false);
        EMClient.getInstance().login("mall_fhl_0000000061", "pw", null);

        // The nickname answer is keyed by id 62, and the row must show that nickname for the chat
        // name ending in 62.
        backend.put("/fhl/user/getUserInfos", "[{\"id\":62,\"nickname\":\"杜甫\"}]");
        backend.put("/fhl/friend/addFriend", "{}");
        final NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        // The adapter is built asynchronously, so the test waits for it instead of asserting right
        // after setup.
        com.md.fhl.testing.Backend.await(() -> screen.mNewFriendAdapter != null);
        assertEquals(1, screen.mNewFriendAdapter.getCount());
        // A null convertView makes the adapter inflate a fresh row for position 0, with
        // normal_listview as its parent.
        View row = screen.mNewFriendAdapter.getView(0, null, screen.normal_listview);
        assertEquals("杜甫", ((TextView) row.findViewById(R.id.item_nickname_tv)).getText().toString());

        row.findViewById(R.id.item_agree_tv).performClick();
        // the backend is told, then chat accepts the request and the entry ends AGREED
        com.md.fhl.testing.Backend.await(() -> screen.mList.get(0).status == InviteMessage.InviteMessageStatus.AGREED);
        // The addFriend body is sent AES-encrypted; once decrypted, it must name the requester's
        // id 62.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/friend/addFriend").body).contains("62"));
        // Asking the server for the contact list shows that chat itself accepted the invitation,
        // beyond the local AGREED status.
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("mall_fhl_0000000062"));
    }

    @Test
    public void openingTheListClearsTheUnreadCountAndKeepsTheRequestPending() throws Exception {
        EMClient.getInstance().login("mall_fhl_0000000062", "pw", null);
        EMClient.getInstance().contactManager().addContact("mall_fhl_0000000061", "想加你");
        EMClient.getInstance().logout(false);
        EMClient.getInstance().login("mall_fhl_0000000061", "pw", null);
        // Before the screen opens, the stored unread count is 1, which is the single incoming
        // request.
        assertEquals(1, HxLocal.getInstance().getUnreadNotifyCount());

        backend.put("/fhl/user/getUserInfos", "[{\"id\":62,\"nickname\":\"杜甫\"}]");
        final NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        com.md.fhl.testing.Backend.await(() -> screen.mNewFriendAdapter != null);
        // Just opening the screen resets the unread count to 0.
        assertEquals(0, HxLocal.getInstance().getUnreadNotifyCount());

        // opened again, the request still waits for an answer
        final NewFriendsMsgActivity again = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        com.md.fhl.testing.Backend.await(() -> again.mNewFriendAdapter != null);
        // Viewing the list does not answer the request, so it is still BEINVITEED.
        assertEquals(InviteMessage.InviteMessageStatus.BEINVITEED, again.mList.get(0).status);
    }

    @Test
    public void anApplicationToJoinAGroupIsAgreedByLettingTheApplicantIn() throws Exception {
        EMClient.getInstance().login("mall_fhl_0000000061", "pw", null);
        // The group is created by 61 with no other members, so 62 can only end up a member through
        // agreeing.
        EMGroup group = EMClient.getInstance().groupManager().createGroup("诗社", "", new String[0], "", null);
        // the application as chat's group listener stores it (onRequestToJoinReceived)
        InviteMessage apply = new InviteMessage();
        apply.setFrom("mall_fhl_0000000062");
        apply.setTime(System.currentTimeMillis());
        apply.setGroupId(group.getGroupId());
        apply.setGroupName("诗社");
        apply.setStatus(InviteMessage.InviteMessageStatus.BEAPPLYED);
        // The application is written straight to the database with status BEAPPLYED and a group
        // id, the group id being what separates it from a friend request.
        HxLocal.getInstance().saveMessage(apply);

        backend.put("/fhl/user/getUserInfos", "[{\"id\":62,\"nickname\":\"杜甫\"}]");
        final NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        com.md.fhl.testing.Backend.await(() -> screen.mNewFriendAdapter != null);
        screen.mNewFriendAdapter.getView(0, null, screen.normal_listview).findViewById(R.id.item_agree_tv).performClick();
        com.md.fhl.testing.Backend.await(() -> screen.mList.get(0).status == InviteMessage.InviteMessageStatus.AGREED);
        // After agreeing, the group's member list includes the applicant.
        assertTrue(group.getMembers().contains("mall_fhl_0000000062"));

        // opened again, the application stays agreed: no buttons to agree twice
        final NewFriendsMsgActivity again = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        com.md.fhl.testing.Backend.await(() -> again.mNewFriendAdapter != null);
        View row = again.mNewFriendAdapter.getView(0, null, again.normal_listview);
        // The agree button stays hidden on a screen built from the database, which shows that
        // AGREED was stored and not only set in mList.
        assertEquals(View.GONE, row.findViewById(R.id.item_agree_tv).getVisibility());
        // lastRequest gives null for a path that was never requested, so agreeing to a group
        // application sent no addFriend call.
        assertNull(backend.lastRequest("/fhl/friend/addFriend")); // no friend request instead
    }
}
