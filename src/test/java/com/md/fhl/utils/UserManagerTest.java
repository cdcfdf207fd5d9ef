/*
 * Tests the user session against a backend started for each test in a temporary folder, with
 * ApiConfig pointed at its URL. The static UserManager.mUserInfo is cleared before and after every
 * test. Clearing it in the middle of a test plays the part of a restart, so anything read
 * afterwards can only come from what saveUserInfo stored. The 501 test pumps the main looper
 * because the backend's reply is handled asynchronously.
 */
package com.md.fhl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.bean.vip.VipVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.PreferenceUtils;

/**
 * The user session: UserManager keeps the signed-in user and token across starts (preferences and
 * the local database that Init opens), answers is-logged-in and the VIP level, and forgets the
 * user when the backend answers 501 to any ApiClient request. Runs in the real application.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Each test gets a fresh directory, deleted afterwards, for the backend's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private Application app;

    @Before
    public void start() throws Exception {
        backend = BackendStandIn.start(folder.getRoot());
        // Requests the app makes during the test go to this per-test backend rather than a shared
        // server.
        ApiConfig.setBaseUrl(backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // mUserInfo is static and outlives the test instance, so it is cleared here and again in
        // stop() to keep one test's user out of the next.
        UserManager.mUserInfo = null;
    }

    @After
    public void stop() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    /**
     * The names are fixed. A negative vipLevel leaves vip null, which gives the second test a user
     * with no VIP record. The level is narrowed to short.
     */
    private static UserInfo user(long id, String token, int vipLevel) {
        UserInfo u = new UserInfo();
        u.userId = id;
        u.userName = "libai";
        u.nickName = "李白";
        u.token = token;
        if (vipLevel >= 0) {
            u.vip = new VipVo();
            u.vip.vipLevel = (short) vipLevel;
        }
        return u;
    }

    @Test
    public void signedInUserAndTokenSurviveARestart() {
        assertTrue(UserManager.isNotLogin());
        UserManager.saveUserInfo(user(7, "tok-7", 2));
        assertFalse(UserManager.isNotLogin());
        // Level 2 comes from the saved vip record, and isVip is expected to be true for it.
        assertEquals(2, UserManager.getVipLevel());
        assertTrue(UserManager.isVip());

        // a new process: nothing in memory, only what was stored
        UserManager.mUserInfo = null;
        // With mUserInfo null, these reads can be answered only from storage, so they prove that
        // saveUserInfo persisted the token, id and nickname.
        assertEquals("tok-7", UserManager.getToken());
        assertFalse(UserManager.isNotLogin());
        assertEquals(7, UserManager.getUserId());
        assertEquals("李白", UserManager.getNickName());
    }

    @Test
    public void vipLevelIsZeroWithoutVipOrTokenlessUserIsNotSignedIn() {
        // The user is saved with an empty token and no vip record. It still counts as not signed
        // in, and the VIP level falls back to 0.
        UserManager.saveUserInfo(user(8, "", -1));
        assertTrue(UserManager.isNotLogin());
        assertEquals(0, UserManager.getVipLevel());
        assertFalse(UserManager.isVip());
    }

    @Test
    public void backends501ForgetsTheUser() {
        UserManager.saveUserInfo(user(9, "tok-9", 1));
        // The raw reply for getNmc is an error body with error_code 501, the code that should make
        // UserManager drop the user.
        backend.putReply("/fhl/message/getNmc", "{\"error_code\":501,\"error_msg\":\"token expired\"}");
        PreferenceUtils.put("load_msg_time", 0L);

        // The reply is handled asynchronously, so the loop below keeps going until mUserInfo turns
        // null or 10000 ms pass.
        UserManager.loadMessages(null);
        long end = System.currentTimeMillis() + 10000;
        while (UserManager.mUserInfo != null && System.currentTimeMillis() < end) {
            // Each pass runs whatever the response posted to the main thread, then yields to other
            // threads. If the user is never cleared, the deadline ends the loop and the assertions
            // fail.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertNull(UserManager.mUserInfo);
        // After the user is forgotten, the token reads back as an empty string, not null.
        assertEquals("", UserManager.getToken());
        // and after a restart too: the stored row is gone
        assertTrue(UserManager.isNotLogin());
        // A null from getUserInfo shows that the stored copy was removed as well as the in-memory
        // one.
        assertNull(UserManager.getUserInfo());
    }

    @Test
    public void expiredTokenOpensTheLoginScreen() {
        // the screens hand over themselves
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A 200 code is not treated as an expired token, and no screen is started.
        assertFalse(UserManager.isTokenOutTime(200, screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A 501 code returns true and starts LoginActivity from the screen passed in.
        // getNextStartedActivity reads the intent that Robolectric recorded.
        assertTrue(UserManager.isTokenOutTime(501, screen));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
