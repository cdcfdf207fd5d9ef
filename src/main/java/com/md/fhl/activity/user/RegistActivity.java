/*
 * Drives a phone sign-up screen that becomes a phone-binding screen when launched with an openId
 * extra. onCreate reads the extras, wires the views and creates the countdown handler. The
 * get-code button posts a captcha request and starts a 60-second countdown, driven by delayed
 * messages to countdownCallback. The register button validates the inputs and hands them to
 * doRegister. Both actions are refused until the privacy checkbox sets privacyAgreed, and a
 * successful response is parsed into a UserInfo, stored through UserManager, and followed by
 * opening MainActivity, closing this screen and logging into HxTools.
 */
package com.md.fhl.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.utils.WinToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.LoadingHandler;

/**
 * The public view fields are assigned from outside by RegistActivity_ViewBinding, so they stay
 * null until that binding has run.
 */
public class RegistActivity extends AbsBaseActivity implements View.OnClickListener {
    public EditText tel_regist_et;
    public EditText nickname_regist_et;
    public EditText password_regist_et;
    public EditText code_regist_et;
    public EditText invite_code_regist_et;
    public TextView regist_get_code_tv, regist_btn, regist_code_time_tv;
    public TextView ysxy_protocol;

    public CheckBox ty_cb;
    /**
     * Mirrors the ty_cb checkbox; starting false means every send-code and register attempt is
     * refused until the user ticks it.
     */
    public boolean privacyAgreed = false;

    @Override
    public int getTitleName() {
        return R.string.title_regist;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_regist;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which is why this
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs before initView because initView reads openId and nickname to pick the title, the
        // button text and the prefilled nickname.
        loadIntentParams();
        initView();
        initCountdownHandler();
    }

    /**
     * 获取启动此活动时传入的参数
     */
    public final void loadIntentParams() {
        openId = getIntent().getStringExtra("openId");
        nickname = getIntent().getStringExtra("nickname");
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        regist_btn.setOnClickListener(this);
        regist_get_code_tv.setOnClickListener(this);
        ysxy_protocol.setOnClickListener(this);
        regist_code_time_tv.setText(countdownSeconds + "");
        if (openId != null) {
            // openId不为空时,要执行的不再是注册而是绑定手机
            backTv.setText(R.string.regist_bind_title);
            regist_btn.setText(R.string.regist_bind_btn);
        }
        if (nickname != null) {
            // 填充传入的昵称
            nickname_regist_et.setText(nickname);
        }

        ty_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               if(b){
                   privacyAgreed=true;
               }else {
                   privacyAgreed=false;
               }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_btn:
                submitRegistration();
                break;

            case R.id.regist_get_code_tv:
                requestCode();
                break;
            case R.id.ysxy_protocol:
                WebViewActivity2.start(RegistActivity.this, "隐私政策", "http://www.app-host.example:8090/solo/articles/2021/06/10/1623314406922.html");
                break;
        }
    }

    /**
     * 注册
     */
    public final void submitRegistration() {
        // Checks run in order and stop at the first failure with a toast, so only one message
        // shows per tap.
        if(!privacyAgreed){
            WinToast.showToast(RegistActivity.this, "请同意隐私协议！");
            return;
        }
        String tel = tel_regist_et.getText().toString();
        // The length test is on the untrimmed text, so exactly 11 characters are needed; a
        // 10-digit entry, or 11 digits plus a trailing space, fails.
        if (tel == null || tel.trim().equals("") || tel.length() != 11) {
            WinToast.showToast(this, R.string.input_correct_tel);
            return;
        }
        String nickname = nickname_regist_et.getText().toString();
        if (nickname == null || nickname.trim().equals("")) {
            WinToast.showToast(this, R.string.regist_nickname_empty);
            return;
        }
        // Nickname must be 1 to 7 characters, counted on the raw text.
        if (nickname.length() < 1 || nickname.length() > 7) {
            WinToast.showToast(this, R.string.name_length_limit);
            return;
        }
        String pwd = password_regist_et.getText().toString();
        if (pwd == null || pwd.trim().equals("")) {
            WinToast.showToast(this, R.string.input_password);
            return;
        }
        // Password must be 6 to 16 characters; for example 5 characters fail and 16 pass.
        if (pwd.length() < 6 || pwd.length() > 16) {
            WinToast.showToast(this, R.string.input_correct_password);
            return;
        }
        String code = code_regist_et.getText().toString();
        if (code == null || code.trim().equals("")) {
            WinToast.showToast(this, R.string.input_code);
            return;
        }
        doRegister(tel, nickname, pwd, code);
    }

    /**
     * 申请验证码
     */
    public final void requestCode() {
        if(!privacyAgreed){
            WinToast.showToast(RegistActivity.this, "请同意隐私协议！");
            return;
        }
        String phone = tel_regist_et.getText().toString();
        if (phone == null || phone.trim().equals("") || phone.length() != 11) {
            WinToast.showToast(this, R.string.input_correct_tel);
            return;
        }

        // Resets the counter on every request, so a request after a finished or failed countdown
        // starts again from 60.
        countdownSeconds = 60;
        regist_code_time_tv.setText(countdownSeconds + "");
        // Swaps the get-code button for the timer label, which blocks another request until the
        // countdown ends or the request fails.
        regist_code_time_tv.setVisibility(View.VISIBLE);
        regist_get_code_tv.setVisibility(View.GONE);

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "1");
        ApiClient.post("/fhl/user/regCaptcha", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int status, String message) {
                // On failure the pending tick is removed and the button is restored at once, so
                // the user can retry without waiting.
                countdownHandler.removeMessages(1);
                regist_code_time_tv.setVisibility(View.GONE);
                regist_get_code_tv.setVisibility(View.VISIBLE);
                WinToast.showToast(RegistActivity.this, message);

            }

            @Override
            public void onSuccess(String resp) {
            }
        });
        // The first tick is scheduled one second after the request is posted; each later tick is
        // scheduled by countdownCallback itself.
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 真正的注册请求
     */
    public final void doRegister(String phone, String nickname, String pwd, String code) {
        // The privacy check is repeated here, so doRegister refuses even when called without going
        // through submitRegistration.
        if(!privacyAgreed){
            WinToast.showToast(RegistActivity.this, "请同意隐私协议！");
            return;
        }
        String inviteCode = invite_code_regist_et.getText().toString();
        String api = "/fhl/user/register";
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", phone);
        params.put("nickname", nickname);
        params.put("password", pwd);
        params.put("mobile", phone);
        params.put("code", code);
        if (inviteCode != null && !inviteCode.trim().equals("")) {
            params.put("inviteCode", inviteCode);
        }
        if (openId != null) {
            // openId不为空时,要执行的不再是注册而是绑定手机
            params.put("openId", openId);
            // Only the endpoint and the extra openId differ between the two modes; the success
            // handling below is shared by both.
            api = "/fhl/user/bindMobile";
        }
        ApiClient.post(api, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int status, String message) {
                WinToast.showToast(RegistActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                // 若注册成功,要直接跳转至主页,相当于自动登录了
                Type type = new TypeToken<UserInfo>() {
                }.getType();
                // The response body is parsed straight into UserInfo, whose mobile and password
                // are then used for the HxTools login.
                UserInfo userInfo = new Gson().fromJson(response, type);
                // 保存用户信息,登录成功
                UserManager.saveUserInfo(userInfo);
                // 跳转至主页
                MainActivity.start(RegistActivity.this);
                finish();
                HxTools.loginHx(userInfo.mobile, userInfo.password);
            }
        });
    }

    /**
     * 用来处理倒计时操作的消息处理对象
     */
    public LoadingHandler countdownHandler;
    /**
     * Seconds left in the code countdown; set to 60 by requestCode and decremented once per tick.
     */
    public int countdownSeconds = 60;
    public String openId = null;
    public String nickname = null;

    public final void initCountdownHandler() {
        countdownHandler = new LoadingHandler(countdownCallback);
    }

    @Override
    protected void onDestroy() {
        if (countdownHandler != null) {
            // Drops every pending tick so countdownCallback never touches views after the activity
            // is destroyed.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * countdownHandler的倒计时回调
     */
    public LoadingHandler.PollingCallback countdownCallback = msg -> {
        // Each tick of message 1 decrements and reschedules itself. From 60 the label reads 59
        // after one second and 0 after sixty; the tick at 61 seconds finds 0, stops rescheduling
        // and brings back the get-code button.
        if (msg.what == 1) {
            if (countdownSeconds > 0) {
                countdownSeconds--;
                regist_code_time_tv.setText("" + countdownSeconds);
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                regist_code_time_tv.setVisibility(View.GONE);
                regist_get_code_tv.setVisibility(View.VISIBLE);
            }
        }
    };

    public static void startWithOpenId(Context context, String openId, String nickname) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("nickname", nickname);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
