/*
 * Exercises another user's profile screen, opened with the intent that
 * UserDetailActivity.startForUid builds, and the invite screen reached from the me tab. Users are
 * signed in directly through UserManager, and the backend's profile reply comes from the OTHER
 * template, whose status and isFriend values pick which controls appear. The first test follows
 * each control in turn: chat, report, then the gift panel from its type list through selecting a
 * gift to the encrypted send request. The second signs in as user 3, for whom the right-hand
 * control locks or unlocks instead of reporting, and reopens the profile with a new reply to reach
 * the unlock state.
 */
package com.md.fhl.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.activity.fhl.InviteActivity;
import com.md.fhl.activity.other.FeedbackActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A user's profile (follow, chat, report, the administrator's lock, gift) and the invite screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Profile reply for user 42, completed with String.format: %d is the user's status and %s is
     * isFriend; format(OTHER, 0, "true") gives an unlocked friend, format(OTHER, 1, "false") a
     * locked stranger.
     */
    private static final String OTHER = "{\"user\":{\"userId\":42,\"nickName\":\"杜甫\",\"gender\":1,\"level\":5,\"status\":%d,"
            + "\"vip\":{\"vipLevel\":2,\"vipName\":\"黄金会员\"}},\"bank\":{\"cny\":3,\"fhy\":120},"
            + "\"totalInfo\":{\"zuopinCount\":9},\"isFriend\":%s,\"isAuthed\":true}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        UserManager.mUserInfo = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    /**
     * Stores a signed-in user without going through the login screen; for id 7 the user name
     * becomes 13800000007, and the invite code is what the invite test expects to see.
     */
    private static void signInAs(long id) {
        UserInfo u = new UserInfo();
        u.userId = id;
        u.userName = "1380000000" + id;
        u.nickName = "李白";
        u.token = "tok";
        u.inviteCode = "LB2024";
        UserManager.saveUserInfo(u);
        UserManager.saveLoginInfo(u.userName, "secret1");
    }

    /** The profile of user 42, opened with the intent that UserDetailActivity.startForUid builds. */
    private UserDetailActivity profile(Activity from) throws Exception {
        UserDetailActivity.startForUid(from, 42);
        UserDetailActivity screen = App.follow(from);
        // Both conditions are needed: the request shows the screen asked, and a non-null userInfo
        // shows the reply has been applied to the views.
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/user/getUserDetail") != null && screen.userInfo != null));
        return screen;
    }

    @Test
    public void anotherUsersProfileShowsTheUserAndOpensChatReportAndGift() throws Exception {
        backend.put("/fhl/user/getUserDetail", String.format(OTHER, 0, "true"));
        // Signed in as 7 the right control reads as report; the lock test signs in as 3 to get the
        // lock control instead.
        signInAs(7);
        Activity main = App.main();
        UserDetailActivity profile = profile(main);
        assertEquals("杜甫", profile.item_nickname_tv.getText().toString());
        // These labels come from the reply: gender 1, vipName, bank.fhy of 120 and
        // totalInfo.zuopinCount of 9, each placed into fixed text.
        assertEquals("性别：男", profile.item_sex_tv.getText().toString());
        assertEquals("黄金会员", profile.item_vip_tv.getText().toString());
        assertEquals("飞花银（通用）：120两", profile.item_fhy_tv.getText().toString());
        assertEquals("作品总量：9", profile.item_zuopin_total_tv.getText().toString());
        // isAuthed true is what makes the authentication badge visible.
        assertEquals(View.VISIBLE, profile.detail_auth_img.getVisibility());
        // On someone else's profile the avatar control becomes the gift entry.
        assertEquals("送礼", profile.update_avatar_tv.getText().toString());
        assertEquals("a friend: send a message", "发送消息", profile.bottom_tv.getText().toString());
        assertEquals("举报", profile.right_normal_tv.getText().toString());

        profile.bottom_tv.performClick();
        // The chat screen is checked only by the class name in the next started intent, not
        // opened.
        assertEquals("com.md.fhl.hx.activity.ChatActivity", Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.right_normal_tv.performClick();
        FeedbackActivity report = App.follow(profile);
        // The report form starts filled with the reported user's nickname.
        assertEquals("我要举报杜甫", report.contentEt.getText().toString());

        // The gift panel: the types, a gift of a type, the total, and the sending.
        backend.put("/fhl/gift/listGiftType", "[{\"giftType\":1,\"giftTypeName\":\"花\"}]");
        backend.put("/fhl/gift/listGift", "[{\"id\":3,\"name\":\"牡丹\",\"fhd\":10}]");
        backend.put("/fhl/gift/sendGift", "\"ok\"");
        profile.update_avatar_tv.performClick();
        GiveGiftActivity gift = App.follow(profile);
        assertEquals(42, gift.userId);
        assertTrue(gift.isToUser);
        gift.sendTv.performClick();
        // Sending before any gift is chosen is refused on the device with a toast.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        // The gift list loads asynchronously; the grid's adapter exists only once listGift has
        // been answered.
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/gift/listGift") != null && gift.giftPager.getAdapter() != null
                && ((GridView) gift.findViewById(R.id.grid_view)).getAdapter() != null));
        GridView gifts = gift.findViewById(R.id.grid_view);
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        // Selecting the one gift, whose fhd is 10, makes the total 10.
        assertEquals("10", gift.totalPriceTv.getText().toString());
        gift.sendTv.performClick();
        assertTrue(Backend.await(() -> "送礼成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = AESCryptor.decrypt(backend.lastRequest("/fhl/gift/sendGift").body);
        // The request body is encrypted, so it is decrypted before checking that it names
        // recipient 42 and giftId 3.
        assertTrue(sent, sent.contains("42") && sent.contains("\"giftId\":3"));
    }

    @Test
    public void theAdministratorLocksAndUnlocksAndANonFriendIsOffered() throws Exception {
        backend.put("/fhl/user/getUserDetail", String.format(OTHER, 0, "false"));
        backend.put("/fhl/user/lock", "已封号");
        signInAs(3);
        Activity main = App.main();
        UserDetailActivity profile = profile(main);
        // isFriend false turns the bottom control into the add-friend action.
        assertEquals("添加好友", profile.bottom_tv.getText().toString());
        assertEquals("封号", profile.right_normal_tv.getText().toString());
        profile.right_normal_tv.performClick();
        assertTrue(Backend.await(() -> "已封号".equals(ShadowToast.getTextOfLatestToast())));
        // The lock request's decrypted body carries the target id 42.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/user/lock").body).contains("42"));

        // Replacing the reply with status 1 and opening a fresh profile gives the locked user's
        // state.
        backend.put("/fhl/user/getUserDetail", String.format(OTHER, 1, "false"));
        backend.put("/fhl/user/unlock", "已解封");
        UserDetailActivity locked = profile(main);
        // The label changes only after the new reply is applied, hence the wait.
        assertTrue(Backend.await(() -> "解封".equals(locked.right_normal_tv.getText().toString())));
        locked.right_normal_tv.performClick();
        assertTrue(Backend.await(() -> "已解封".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void inviteShowsTheCodeAndCopiesIt() throws Exception {
        signInAs(7);
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        // Cell 2 of the qt_gridview_my grid opens InviteActivity.
        TabsTest.tapGrid((GridView) main.findViewById(R.id.qt_gridview_my), 2);
        InviteActivity invite = App.follow(main);
        assertEquals("LB2024", invite.invite_code_tv.getText().toString());
        invite.copy_tv.performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy control puts the code in as the first item of the primary clip.
        assertEquals("LB2024", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
