/*
 * Drives the login screen and the settings logout through the app's own activities under
 * Robolectric, while a backend started in each test's temporary folder answers the app's requests.
 * UserManager.mUserInfo is cleared before and after every test because that static field keeps a
 * signed-in user alive between tests in the same JVM. The login test first meets each local
 * refusal in order (the ty_cb checkbox, the phone, the password), then a refused reply, then an
 * accepted one. The logout test signs in, reaches settings from the me tab and checks that both
 * the user and the stored username are gone.
 */
package com.md.fhl.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.other.SetActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtils;

/** Login by phone and password, and logout in the settings, reached from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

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
     * Shows the main screen on its me tab by tapping nav_my_tv, and returns the main activity so
     * callers can find the tab's grids in it.
     */
    private static Activity meTab() throws Exception {
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        return main;
    }

    @Test
    public void loginRefusesEmptyShortAndWrongPasswordsAndStoresTheUser() throws Exception {
        Activity main = meTab();
        // With nobody signed in, cell 0 of the mall grid starts LoginActivity, which App.follow
        // then hands back.
        TabsTest.tapGrid(main.findViewById(R.id.mall_gridview_my), 0);
        LoginActivity login = App.follow(main);
        EditText tel = login.findViewById(R.id.tel_login_et);
        EditText password = login.findViewById(R.id.password_login_et);
        TextView button = login.findViewById(R.id.login_btn);

        tel.setText("13800000000");
        password.setText("secret1");
        // ty_cb is still unchecked, so this click is refused before the phone or password is
        // looked at, even though both are filled.
        button.performClick();
        assertEquals("请同意隐私协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.ty_cb)).setChecked(true);

        tel.setText("");
        button.performClick();
        assertEquals(login.getString(R.string.input_correct_tel), ShadowToast.getTextOfLatestToast());
        tel.setText("13800000000");
        // A single space counts as no password, giving input_password rather than the length
        // message.
        password.setText(" ");
        button.performClick();
        assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        // The five characters of 12345 are refused, while the seven-character secret1 gets through
        // later.
        password.setText("12345");
        button.performClick();
        assertEquals(login.getString(R.string.input_correct_password), ShadowToast.getTextOfLatestToast());
        // Every refusal so far happened on the device: lastRequest is null for a path that
        // received no request.
        assertEquals("nothing was sent", null, backend.lastRequest("/fhl/user/login"));

        // A wrong password: the backend refuses and its message is shown.
        backend.putReply("/fhl/user/login", "{\"error_code\":1,\"error_msg\":\"密码错误\"}");
        password.setText("wrong-pw");
        button.performClick();
        assertTrue(Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(UserManager.isNotLogin());
        assertFalse(login.isFinishing());

        String user = "{\"userId\":7,\"userName\":\"13800000000\",\"nickName\":\"李白\",\"token\":\"tok-7\"}";
        // Unlike put, putReply is given the whole reply: error_code 0, and the user JSON encrypted
        // with BackendStandIn.encrypt in data.
        backend.putReply("/fhl/user/login", "{\"error_code\":0,\"error_msg\":\"\",\"data\":\"" + BackendStandIn.encrypt(user) + "\"}");
        password.setText("secret1");
        button.performClick();
        // Only the accepted reply finishes the screen; the stored user then has id 7 and the phone
        // number is kept under username.
        assertTrue(Backend.await(login::isFinishing));
        assertFalse(UserManager.isNotLogin());
        assertEquals(7, UserManager.getUserId());
        assertEquals("13800000000", PreferenceUtils.get("username", ""));
    }

    @Test
    public void settingsLogoutForgetsTheUser() throws Exception {
        TabsTest.signIn();
        Activity main = meTab();
        GridView others = main.findViewById(R.id.qt_gridview_my);
        // Cell 3 of the qt_gridview_my grid opens SetActivity.
        TabsTest.tapGrid(others, 3);
        SetActivity settings = App.follow(main);
        TextView logout = settings.findViewById(R.id.logout_btn);
        assertEquals(settings.getString(R.string.logout), logout.getText().toString());

        backend.put("/fhl/user/logout", "\"已退出\"");
        logout.performClick();
        // Logout completes after the reply arrives, so the test waits on UserManager rather than
        // checking straight after the click.
        assertTrue(Backend.await(UserManager::isNotLogin));
        assertEquals(settings.getString(R.string.login), logout.getText().toString());
        assertEquals("", PreferenceUtils.get("username", ""));

        // Logged out, the same button opens the login screen.
        logout.performClick();
        assertTrue(App.follow(settings) instanceof LoginActivity);
    }
}
