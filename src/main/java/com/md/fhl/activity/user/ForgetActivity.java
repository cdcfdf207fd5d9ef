/*
 * Resets a password with an SMS code. sendCode checks the phone number, stores it, asks the server
 * for a code and starts a 60-second countdown. checkAndReset validates the form, and resetPassword
 * posts the stored number with the new password and the code. On success the returned user is
 * saved, the main screen opens and this screen closes. The countdown runs on a LoadingHandler
 * created in onCreate; the handler reposts message 1 every second and is cleared in onDestroy.
 */
package com.md.fhl.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.utils.WinToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.HttpHelper;
import unnamed.HttpHelper.ResponseCallback;
import unnamed.LoadingHandler;

public class ForgetActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this screen start from a context that is not an activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public EditText code_regist_et;

    public EditText password_regist_et;

    public TextView regist_get_code_tv;

    public TextView confirm_btn;

    public TextView regist_code_time_tv;

    public EditText tel_mobile_et;

    /**
     * Seconds left on the resend timer. Each sendCode resets it to 60.
     */
    public int countdown = 60;
    /**
     * Number saved by the last valid sendCode. resetPassword posts this value rather than the
     * field text, so it stays null until a code has been requested.
     */
    public String mobile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        initView();
        // sendCode and timerCallback both use handler, so it must exist before the first click.
        createHandler();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the timer cannot update views after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_forget;
    }

    @Override
    public int getTitleName() {
        return R.string.forget_password;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    public final void initView() {
        regist_get_code_tv.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        regist_code_time_tv.setText(countdown + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_get_code_tv:
                sendCode();
                break;
            case R.id.confirm_btn:
                checkAndReset();
                break;
        }
    }

    public final void sendCode() {

        String mobile = tel_mobile_et.getText().toString();
        // The number must be non-blank and exactly 11 characters long. Its characters are not
        // checked.
        if (mobile == null || mobile.trim().equals("") || mobile.length() != 11) {
            WinToast.showToast(this, R.string.input_correct_tel);
            return;
        }

        this.mobile = mobile;
        // The timer takes the place of the send button until the countdown ends or the request
        // fails.
        countdown = 60;
        regist_code_time_tv.setText(countdown + "");
        regist_code_time_tv.setVisibility(View.VISIBLE);
        regist_get_code_tv.setVisibility(View.GONE);

        //请求服务器发送短信
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "2");
        HttpHelper.post("/fhl/user/regCaptcha", params, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The send button comes back so that another code can be requested.
                regist_code_time_tv.setVisibility(View.GONE);
                regist_get_code_tv.setVisibility(View.VISIBLE);
                WinToast.showToast(ForgetActivity.this, msg);
            }
        });
        // Pending ticks are removed first so repeated sends never run two countdowns, which would
        // lower the count twice a second.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public final void checkAndReset() {
        String mobile = tel_mobile_et.getText().toString();
        if (mobile == null || mobile.trim().equals("") || mobile.length() != 11) {
            WinToast.showToast(this, R.string.input_correct_tel);
            return;
        }

        String password = password_regist_et.getText().toString();
        if (password == null || password.trim().equals("")) {
            WinToast.showToast(this, R.string.input_password);
            return;
        }
        // The password must be 6 to 16 characters, the same range LoginActivity checks.
        if (password.length() < 6 || password.length() > 16) {
            WinToast.showToast(this, R.string.input_correct_password);
            return;
        }

        String code = code_regist_et.getText().toString();
        if (code == null || code.trim().equals("")) {
            WinToast.showToast(this, R.string.input_code);
            return;
        }
        resetPassword(password, code);
    }

    public final void resetPassword(String password, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        HttpHelper.post("/fhl/user/resetPwd", params, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply is parsed as a UserInfo and saved before the main screen opens. Its
                // mobile and password are then passed to HxTools.loginHx.
                Type type = new TypeToken<UserInfo>() {
                }.getType();
                UserInfo info = new Gson().fromJson(data, type);
                UserManager.saveUserInfo(info);
                MainActivity.start(ForgetActivity.this);
                finish();
                HxTools.loginHx(info.mobile, info.password);
                WinToast.showToast(ForgetActivity.this, "设置成功");

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                WinToast.showToast(ForgetActivity.this, msg);
            }
        });
    }

    /************************************发送验证码************************************************/
    public LoadingHandler handler;

    public final void createHandler() {
        handler = new LoadingHandler(timerCallback);
    }

    public LoadingHandler.PollingCallback timerCallback = msg -> {
        if (msg.what == 1) {
            // Trace: sendCode shows 60, and each tick lowers the count by one and schedules the
            // next. After 60 seconds the display reads 0, and the following tick finds 0 and
            // brings the send button back.
            if (countdown > 0) {
                --countdown;
                regist_code_time_tv.setText(countdown + "");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                regist_code_time_tv.setVisibility(View.GONE);
                regist_get_code_tv.setVisibility(View.VISIBLE);
            }
        }
    };


}
