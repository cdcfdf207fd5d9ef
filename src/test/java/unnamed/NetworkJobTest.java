package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The network from a screen (the me tab asks for the user): the request reaches the backend
 * stand-in with the token and an encrypted body, the decrypted data shows; a 501 logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok-9\"}", UserInfo.class);
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    @Test
    public void meTabAsksWithTheTokenAndShowsTheUser() throws Exception {
        backend.put("/fhl/user/getUserInfo", "{\"userId\":9,\"token\":\"tok-9\",\"nickName\":\"李白\",\"level\":3}");
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        TextView nickname = main.findViewById(R.id.nickname_tv);
        assertTrue(Backend.await(() -> "李白".equals(nickname.getText().toString())));
        // A level of 3 must show with the 等级：L prefix.
        assertEquals("等级：L3", ((TextView) main.findViewById(R.id.user_level_tv)).getText().toString());

        BackendStandIn.Request request = backend.lastRequest("/fhl/user/getUserInfo");
        assertEquals("tok-9", request.header("X-Fhl-Token"));
        // The decrypted body holds only the userId; the token travels in the X-Fhl-Token header.
        assertEquals("{\"userId\":9}", AESCryptor.decrypt(request.body));
    }

    @Test
    public void a501LogsTheUserOut() throws Exception {
        // The same path now answers with error_code 501, which the test expects to end the login.
        backend.putReply("/fhl/user/getUserInfo", "{\"error_code\":501,\"error_msg\":\"token out\"}");
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        assertTrue(Backend.await(UserManager::isNotLogin));
        // Logged out, the me tab's buttons open the sign-in screen.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens that the start opened before
        }
        main.findViewById(R.id.my_dati_tv).performClick();
        assertEquals(LoginActivity.class, App.follow(main).getClass());
    }
}
