/*
 * Checks that the app's account and settings drive the chat client. UserManager.loginHX logs in
 * under the chat name built from the user id, and ChatHelper.logout clears the logged-in and
 * contact-sync flags. The settings provider reads the stored sound switch, and HxTools.autoLoginHx
 * logs back in with the stored account. setUp initialises preferences and the local chat database
 * before ChatHelper, so chat setup finds both ready.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.hx.utils.ChatHelper;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtils;
import com.md.fhl.hx.db.HxLocal;

/** Chat follows the app's account: the app's sign-in signs in to chat under the user's chat name, logout signs out. */
@RunWith(RobolectricTestRunner.class)
public class ChatSignInTest {

    @Before
    public void setUp() {
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        HxLocal.getInstance().initDb(RuntimeEnvironment.getApplication(), "com.mall.fhl.hxdb", 3);
        // as the app's start (Init) does
        ChatHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EMClient.getInstance().logout(false);
    }

    @Test
    public void signInWithTheAppUserAndOutAtLogout() {
        UserInfo user = new UserInfo();
        user.userId = 42;
        user.password = "pw";
        UserManager.loginHX(user);
        // User id 42 becomes the ten-digit, zero-padded name mall_fhl_0000000042.
        assertEquals("mall_fhl_0000000042", EMClient.getInstance().getCurrentUser());
        assertTrue(ChatHelper.getInstance().isLoggedIn());

        ChatHelper.getInstance().logout(true, null);
        assertFalse(ChatHelper.getInstance().isLoggedIn());
        assertFalse(ChatHelper.getInstance().isContactsSyncedWithServer());
    }

    @Test
    public void theChatSettingsAreWhatTheNotifierAsks() {
        // Sound is stored as off and vibration is left unset: the provider answers false for sound
        // and true for vibration.
        PreferenceUtils.putBoolean("HX_SOUND_SET", false);
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        assertFalse(settings.isMsgSoundAllowed(null));
        assertTrue(settings.isMsgVibrateAllowed(null));
    }

    @Test
    public void autoSignInReplaysTheStoredAccount() {
        // loginHx keeps the account as well as logging in, so after a plain logout autoLoginHx has
        // an account to replay.
        HxTools.loginHx("mall_fhl_0000000043", "pw");
        EMClient.getInstance().logout(false);
        HxTools.autoLoginHx();
        assertEquals("mall_fhl_0000000043", EMClient.getInstance().getCurrentUser());
    }
}
