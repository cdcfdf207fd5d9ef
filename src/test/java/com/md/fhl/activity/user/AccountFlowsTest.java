/*
 * Drives the account screens under Robolectric: WeChat login and its replies, registration and
 * binding a phone, password reset, and real-name authentication with a fee. Tests start signed
 * out, and those that need a user call TabsTest.signIn. Each test sets the backend's reply for
 * each path, fills form fields, taps buttons, and checks toasts, decrypted request bodies and the
 * user held by UserManager. WeChat's replies come from weChatAnswers, which sends an SDK message
 * and builds the entry activity from the intent that follows. Validation is checked one field at a
 * time, with the register and upload requests shown absent until their forms pass.
 */
package com.md.fhl.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.other.SetActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.init.Init;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;
import com.md.fhl.wxapi.LoginByWX;
import com.md.fhl.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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

/** WeChat login, register and bind a phone, reset the password, real-name authentication. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    /**
     * A new folder for each test, handed to Backend.start as its root and deleted by the rule
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // No sign-in here: the login and register flows need a signed-out user, and the other
        // tests sign in themselves.
        backend = Backend.start(folder.getRoot());
        UserManager.mUserInfo = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    private String sent(String path) {
        // Request bodies are encrypted, so they are decrypted before the text checks.
        return AESCryptor.decrypt(backend.lastRequest(path).body);
    }

    /**
     * Entry 0 of the my tab's mall grid opens the login screen for a signed-out user.
     */
    private static LoginActivity loginScreen(Activity main) throws Exception {
        App.tap(main.findViewById(R.id.nav_my_tv));
        TabsTest.tapGrid(main.findViewById(R.id.mall_gridview_my), 0);
        return App.follow(main);
    }

    /** The answer WeChat sends to the app's entry activity after a login request. */
    private static WXEntryActivity weChatAnswers(Activity from, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = LoginByWX.WEIXIN_STATE;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(from, args));
        android.content.Intent answer = Shadows.shadowOf(from).getNextStartedActivity();
        while (answer.getComponent() == null || !answer.getComponent().getClassName().endsWith("WXEntryActivity")) {
            answer = Shadows.shadowOf(from).getNextStartedActivity();
        }
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void weChatLoginWithoutWeChatThenItsAnswersLogInOrBindAPhone() throws Exception {
        Init.initShareSDK();   // as the application's start does once the privacy consent is stored
        Activity main = App.main();
        LoginActivity login = loginScreen(main);
        login.findViewById(R.id.login_weixin_btn).performClick();
        assertEquals("no WeChat here: a tip instead of the request", login.getString(R.string.dialog_wx_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // A cancelled answer only closes; a known user is logged in.
        assertTrue(weChatAnswers(main, BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        // A cancelled answer sends no wxLogin request.
        assertNull(backend.lastRequest("/fhl/user/wxLogin"));
        // A reply with user id 7 and a token logs the user in; the code from the answer must
        // appear in the request.
        backend.put("/fhl/user/wxLogin", "{\"userId\":7,\"userName\":\"13800000000\",\"nickName\":\"李白\",\"token\":\"tok-7\"}");
        weChatAnswers(main, BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertTrue(Backend.await(() -> !UserManager.isNotLogin()));
        assertTrue(sent("/fhl/user/wxLogin").contains("wx-code-1"));
        assertEquals(7, UserManager.getUserId());

        // A WeChat user without an account goes to register, which binds a phone to the openId.
        UserManager.clearUser();
        // User id 0 together with an openId is the case of a WeChat user with no account.
        backend.put("/fhl/user/wxLogin", "{\"userId\":0,\"openId\":\"oid-9\",\"nickName\":\"杜甫\"}");
        WXEntryActivity entry = weChatAnswers(main, BaseResp.ErrCode.ERR_OK, "wx-code-2");
        // A one-slot array lets the lambda keep the register intent it finds, while the other
        // started intents are consumed and skipped.
        android.content.Intent[] register = new android.content.Intent[1];
        assertTrue(Backend.await(() -> {
            android.content.Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(RegistActivity.class.getName())) {
                register[0] = next;
            }
            return register[0] != null;
        }));
        // The register screen is built from that intent and comes up with the openId and nickname
        // already set.
        RegistActivity bind = Robolectric.buildActivity(RegistActivity.class, register[0]).setup().get();
        assertEquals("oid-9", bind.openId);
        assertEquals("杜甫", bind.nickname_regist_et.getText().toString());
        bind.tel_regist_et.setText("13900000000");
        bind.password_regist_et.setText("secret1");
        bind.code_regist_et.setText("1234");
        ((CheckBox) bind.ty_cb).setChecked(true);
        backend.put("/fhl/user/bindMobile", "{\"userId\":9,\"userName\":\"13900000000\",\"nickName\":\"杜甫\",\"mobile\":\"13900000000\",\"token\":\"tok-9\"}");
        bind.regist_btn.performClick();
        assertTrue(Backend.await(bind::isFinishing));
        assertTrue(sent("/fhl/user/bindMobile").contains("oid-9"));
        assertEquals(9, UserManager.getUserId());
        // After binding, user 9 from the reply is stored and the main activity is started.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesWhatTheFormLacksThenSendsTheCodeAndRegisters() throws Exception {
        LoginActivity login = loginScreen(App.main());
        login.findViewById(R.id.regist_btn_login).performClick();
        RegistActivity regist = App.follow(login);
        // A tap on get-code before agreeing gives the agreement tip; with a seven-digit number,
        // the phone tip follows instead.
        regist.regist_get_code_tv.performClick();
        assertEquals("请同意隐私协议！", ShadowToast.getTextOfLatestToast());
        regist.ty_cb.setChecked(true);
        regist.tel_regist_et.setText("1390000");
        regist.regist_get_code_tv.performClick();
        assertEquals(regist.getString(R.string.input_correct_tel), ShadowToast.getTextOfLatestToast());

        backend.put("/fhl/user/regCaptcha", "\"ok\"");
        regist.tel_regist_et.setText("13900000000");
        regist.regist_get_code_tv.performClick();
        // The countdown is visible right after the tap, before the request is even awaited.
        assertEquals("the countdown shows", View.VISIBLE, regist.regist_code_time_tv.getVisibility());
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/user/regCaptcha") != null));
        assertTrue(sent("/fhl/user/regCaptcha").contains("13900000000"));

        // Register checks the nickname, its length (eight characters is refused), the password
        // (five characters is refused), then the code; none of these failures sends a register
        // request.
        regist.regist_btn.performClick();
        assertEquals(regist.getString(R.string.regist_nickname_empty), ShadowToast.getTextOfLatestToast());
        regist.nickname_regist_et.setText("一二三四五六七八");
        regist.regist_btn.performClick();
        assertEquals(regist.getString(R.string.name_length_limit), ShadowToast.getTextOfLatestToast());
        regist.nickname_regist_et.setText("王维");
        regist.password_regist_et.setText("12345");
        regist.regist_btn.performClick();
        assertEquals(regist.getString(R.string.input_correct_password), ShadowToast.getTextOfLatestToast());
        regist.password_regist_et.setText("secret1");
        regist.regist_btn.performClick();
        assertEquals(regist.getString(R.string.input_code), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/fhl/user/register"));

        // With the code and an invite code filled in, the request carries the invite code and user
        // 11 is stored.
        backend.put("/fhl/user/register", "{\"userId\":11,\"userName\":\"13900000000\",\"nickName\":\"王维\",\"token\":\"tok-11\"}");
        regist.code_regist_et.setText("1234");
        regist.invite_code_regist_et.setText("INV7");
        regist.regist_btn.performClick();
        assertTrue(Backend.await(regist::isFinishing));
        assertTrue(sent("/fhl/user/register").contains("INV7"));
        assertEquals(11, UserManager.getUserId());
    }

    @Test
    public void resetPasswordFromTheLoginScreenAndTheSettings() throws Exception {
        Activity main = App.main();
        LoginActivity login = loginScreen(main);
        login.findViewById(R.id.forget_password_textview).performClick();
        ForgetActivity forget = App.follow(login);
        // A confirm with no phone number gives the phone tip first.
        forget.confirm_btn.performClick();
        assertEquals(forget.getString(R.string.input_correct_tel), ShadowToast.getTextOfLatestToast());
        forget.tel_mobile_et.setText("13800000000");
        backend.put("/fhl/user/regCaptcha", "\"ok\"");
        forget.regist_get_code_tv.performClick();
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/user/regCaptcha") != null));
        forget.password_regist_et.setText("newpass1");
        forget.confirm_btn.performClick();
        assertEquals(forget.getString(R.string.input_code), ShadowToast.getTextOfLatestToast());

        // putReply sets the whole reply envelope: error code 1 sends its message to the user as a
        // toast, and the screen stays open.
        backend.putReply("/fhl/user/resetPwd", "{\"error_code\":1,\"error_msg\":\"验证码错误\"}");
        forget.code_regist_et.setText("0000");
        forget.confirm_btn.performClick();
        assertTrue(Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(forget.isFinishing());
        // A success envelope whose data is encrypted with BackendStandIn.encrypt; on success the
        // screen shows its tip and starts the main activity.
        backend.putReply("/fhl/user/resetPwd", "{\"error_code\":0,\"error_msg\":\"\",\"data\":\"" + BackendStandIn.encrypt("{\"userId\":7,\"userName\":\"13800000000\",\"token\":\"tok-7\"}") + "\"}");
        forget.confirm_btn.performClick();
        assertTrue(Backend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        String reset = sent("/fhl/user/resetPwd");
        assertTrue(reset.contains("13800000000") && reset.contains("newpass1"));

        // The settings' first entry is the same screen.
        TabsTest.signIn();
        App.tap(main.findViewById(R.id.nav_my_tv));
        TabsTest.tapGrid((GridView) main.findViewById(R.id.qt_gridview_my), 3);
        SetActivity settings = App.follow(main);
        settings.normal_listview.performItemClick(null, 0, 0);
        assertTrue(App.follow(settings) instanceof ForgetActivity);
    }

    @Test
    public void authenticationShowsTheChoicesRefusesBadInputAndAnUnpaidFeeStaysUnpaid() throws Exception {
        // Descriptions for the 2 and 5 options only; once loaded, the 5 box is visible, the 8 box
        // stays gone, and the 2 box shows its text.
        backend.put("/fhl/auth/getAuthInfo", "{\"authDes\":{\"url\":\"http://127.0.0.1/auth.html\",\"des2\":\"2元认证\",\"des5\":\"5元认证\"}}");
        TabsTest.signIn();
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        TabsTest.tapGrid((GridView) main.findViewById(R.id.qt_gridview_my), 1);
        AuthActivity auth = App.follow(main);
        assertTrue(Backend.await(() -> auth.auth_type5_cb.getVisibility() == View.VISIBLE));
        assertEquals("2元认证", auth.auth_type2_cb.getText().toString());
        assertEquals(View.GONE, auth.auth_type8_cb.getVisibility());
        assertEquals(View.VISIBLE, auth.right_normal_tv.getVisibility());

        // Submitting checks an empty name, then a one-character name, then a five-digit ID number;
        // none of these sends uploadAuth.
        auth.auth_commit_tv.performClick();
        assertEquals(auth.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());
        auth.name_et.setText("李");
        auth.auth_commit_tv.performClick();
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        auth.name_et.setText("李白");
        auth.idcard_et.setText("51010");
        auth.auth_commit_tv.performClick();
        assertEquals(auth.getString(R.string.input_correct_idcard), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/fhl/auth/uploadAuth"));

        // Upload replies with value 5 and an order id, and a prepay reply is set, but WeChat pay
        // does not start under the test.
        backend.put("/fhl/auth/uploadAuth", "{\"uName\":\"李白\",\"idCardNo\":\"510104199001011234\",\"authValue\":5,\"orderId\":\"A1\"}");
        backend.put("/fhl/pay/wxPrepay", "{\"appid\":\"wx1\",\"prepayid\":\"pp\"}");
        auth.auth_type5_cb.setChecked(true);
        auth.idcard_et.setText("510104199001011234");
        auth.auth_commit_tv.performClick();
        assertTrue(Backend.await(() -> "微信支付未能发起".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(sent("/fhl/auth/uploadAuth").contains("510104199001011234"));
        // After the upload, the ID field keeps the first three and last three digits with twelve
        // asterisks between them, 3 + 12 + 3 = 18 characters, and is disabled.
        assertEquals("510************234", auth.idcard_et.getText().toString());
        assertFalse(auth.idcard_et.isEnabled());
        assertEquals("unpaid: the fee is asked for again", "支付认证费", auth.auth_commit_tv.getText().toString());
        // While the fee is unpaid, auth_img stays gone.
        assertEquals(View.GONE, auth.auth_img.getVisibility());
    }
}
