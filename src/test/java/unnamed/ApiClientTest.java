package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/** Requests through ApiClient reach the backend stand-in on 127.0.0.1 and come back to the callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    /**
     * Written by the callbacks and read by the tests; it is set to null before each request so
     * await can tell when a callback has run.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(folder.getRoot());
        ApiConfig.setBaseUrl(backend.baseUrl());
        UserManager.mUserInfo = null;
        // as the app's start (Init) does
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        // Every request below must carry this value in the X-Fhl-Token header.
        PreferenceUtils.put("token", "tok-42");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void post(String path, HashMap<String, Object> body) {
        result = null;
        ApiClient.post(path, body, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                result = "ok:" + data;
            }

            @Override
            public void onFailure(int code, String msg) {
                result = "fail:" + code + ":" + msg;
            }
        });
        // Blocks until the callback has run or the 10 s limit has passed, so the assertions right
        // after post see the outcome.
        await();
    }

    private void await() {
        long end = System.currentTimeMillis() + 10000;
        // If no callback runs within 10 s, result stays null and the caller's assertion fails.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void postSendsTokenAndEncryptedBodyAndDeliversDecryptedData() throws Exception {
        // the data comes from a file that the test writes, named by path
        File file = new File(folder.getRoot(), "fhl/user/getUserInfo.json");
        // The data file lives under the folder root at the request path plus ".json".
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"nickName\":\"李白\"}".getBytes(StandardCharsets.UTF_8));
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", 7);

        post("/fhl/user/getUserInfo", body);

        assertEquals("ok:{\"nickName\":\"李白\"}", result);
        BackendStandIn.Request request = backend.lastRequest("/fhl/user/getUserInfo");
        assertEquals("POST", request.method);
        assertEquals("tok-42", request.header("X-Fhl-Token"));
        // On the wire the body differs from the plain JSON, yet AES decryption gives it back
        // exactly.
        assertNotEquals("{\"userId\":7}", request.body);
        assertEquals("{\"userId\":7}", AESCryptor.decrypt(request.body));
    }

    @Test
    public void getWithUserSendsUserIdAndToken() {
        backend.put("/shici/search/index", "{\"hotKeywordList\":[]}");
        result = null;
        ApiClient.getWithUser("/shici/search/index", false, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                result = "ok:" + data;
            }

            @Override
            public void onFailure(int code, String msg) {
                result = "fail:" + code;
            }
        });
        await();

        assertEquals("ok:{\"hotKeywordList\":[]}", result);
        BackendStandIn.Request request = backend.lastRequest("/shici/search/index");
        assertEquals("GET", request.method);
        // With no stored user, getWithUser sends userId=0.
        assertEquals("userId=0", request.query);
        assertEquals("tok-42", request.header("X-Fhl-Token"));
    }

    @Test
    public void failureCodeAndPathWithoutDataReachFailure() {
        // putReply sets the raw reply, so error_code 302 and its message reach onFailure as
        // written.
        backend.putReply("/fhl/game/join", "{\"error_code\":302,\"error_msg\":\"房间已满\"}");
        post("/fhl/game/join", new HashMap<String, Object>());
        assertEquals("fail:302:房间已满", result);

        post("/fhl/nothing/here", new HashMap<String, Object>());
        // A path with neither data nor a reply gives 404 with the path in the message.
        assertEquals("fail:404:no data for /fhl/nothing/here", result);
    }

    @Test
    public void emptyReplyAndBadJsonReachFailure() {
        backend.putReply("/fhl/a/empty", "");
        post("/fhl/a/empty", new HashMap<String, Object>());
        // An empty reply fails with code -1 and "json is null"; non-JSON fails with -1 and
        // "exception".
        assertEquals("fail:-1:json is null", result);

        backend.putReply("/fhl/a/bad", "<html>oops");
        post("/fhl/a/bad", new HashMap<String, Object>());
        assertEquals("fail:-1:exception", result);
    }

    @Test
    public void code501ClearsTheStoredUser() {
        backend.putReply("/fhl/user/getUserInfo", "{\"error_code\":501,\"error_msg\":\"token out\"}");
        post("/fhl/user/getUserInfo", new HashMap<String, Object>());

        assertEquals("fail:501:token out", result);
        // Code 501 clears both the in-memory user and the stored token.
        assertNull(UserManager.mUserInfo);
        assertEquals("", UserManager.getToken());
    }

    @Test
    public void noServerReachesFailureWithIoCode() throws Exception {
        backend.stop();
        post("/fhl/user/getUserInfo", new HashMap<String, Object>());
        assertEquals("fail:3:io_exception", result);
        backend = BackendStandIn.start(folder.getRoot());
    }
}
