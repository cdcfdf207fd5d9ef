/*
 * Logs a user in by phone number and password, or hands off to the WX login helper. The buttons
 * lead to registration, password reset, the privacy page or login. validateAndLogin requires the
 * privacy box to be ticked and the fields to pass their checks; doLogin then keeps the credentials
 * and posts them. loginCallback saves the credentials and the returned user, starts a message sync
 * and closes the screen. On failure it only shows the server message.
 */
package com.md.fhl.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.utils.UserManager;
import com.md.fhl.utils.WinToast;
import com.md.fhl.wxapi.LoginByWX;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.HttpHelper;
import unnamed.HttpHelper.ResponseCallback;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;
import unnamed.WeChatHelper;

public class LoginActivity extends AbsBaseActivity implements View.OnClickListener {

    //跳转方法
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing login screen forward instead of stacking a second
        // one.
        starter.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(starter);
    }


    public EditText password_login_et;

    public EditText tel_login_et;

    public TextView login_btn;

    public TextView ysxy_protocol;

    public TextView regist_btn_login;

    public TextView forget_password_textview;

    public LinearLayout login_view;

    public ImageView login_weixin_btn;

    public CheckBox ty_cb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public int getTitleName() {
        // The title string comes from com.hyphenate.easeui's R, not from this app's R.
        return com.hyphenate.easeui.R.string.login;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    /**
     * Follows ty_cb through its change listener, and login is refused while it is false. It starts
     * false whatever the box's initial state in the layout.
     */
    public boolean agreedPrivacy = false;

    public final void initView() {
        //点击事件
        login_btn.setOnClickListener(this);
        regist_btn_login.setOnClickListener(this);
        forget_password_textview.setOnClickListener(this);
        login_weixin_btn.setOnClickListener(this);
        ysxy_protocol.setOnClickListener(this);
        ty_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreedPrivacy = isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_btn_login: //注册
                //跳转至注册
                RegistActivity.start(this);
                break;
            case R.id.login_btn: //登录

                validateAndLogin();

                break;

            case R.id.ysxy_protocol:
                //跳转至隐私协议
                 WebViewActivity2.start(this, "隐私政策","http://www.docs-host.example:8090/solo/articles/2021/06/10/1623314406922.html");
                break;

            case R.id.forget_password_textview:
                //跳转至忘记密码
                ForgetActivity.start(this);
                break;

            case R.id.login_weixin_btn:
                // finish runs straight after the hand-off, so this screen does not stay open for
                // the WX login result.
                LoginByWX.login(WeChatHelper.mInstance, this);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key press is handled here. With an unspecified soft input mode it hides
        // the keyboard; otherwise it closes the screen. Both paths consume the event, and other
        // keys and the key release go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                int softInputMode = getWindow().getAttributes().softInputMode;
                if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    hideSoftInput();
                    return true;//软键盘状态返回
                } else {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public final void validateAndLogin() {
        // The keyboard is hidden first, so even a refused attempt closes it.
        hideSoftInput();//隐藏软键盘

        if (!agreedPrivacy) {
            WinToast.showToast(this, "请同意隐私协议！");
            return;
        }
        /*1.校验手机号码*/
        String tel = tel_login_et.getText().toString();
        // The phone number is only checked for blankness, unlike the 11-character check in
        // ForgetActivity.
        if (tel == null || tel.trim().equals("")) {
            WinToast.showToast(this, R.string.input_correct_tel);
            return;
        }

        /*2.校验密码*/
        String password = password_login_et.getText().toString();
        if (password == null || password.trim().equals("")) {
            WinToast.showToast(this, R.string.input_password);
            return;
        }
        // The password must be 6 to 16 characters, counted before trimming.
        if (password.length() < 6 || password.length() > 16) {
            WinToast.showToast(this, R.string.input_correct_password);
            return;
        }
        //登录
        doLogin(tel, password);
    }

    /**
     * Credentials from the last doLogin, kept so loginCallback can save them once the server
     * accepts the login.
     */
    public String username;
    public String password;

    /**
     * 请求登录
     */
    public final void doLogin(final String username, final String password) {
        this.username = username;
        this.password = password;
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        HttpHelper.post("/fhl/user/login", params, loginCallback);
    }

    public ResponseCallback loginCallback = new ResponseCallback() {
        @Override
        public void onFailure(int errorCode, String msg) {
            disLoadingDialog();
            ToastUtils.showShort(LoginActivity.this, msg);
        }

        @Override
        public void onSuccess(String data) {
            disLoadingDialog();
            // load_msg_time is reset to 0 on every successful reply, before the user data is
            // parsed.
            PreferenceUtils.putLong("load_msg_time", 0L);

            Type type = new TypeToken<UserInfo>() {
            }.getType();
            UserInfo info = new Gson().fromJson(data, type);

            // A reply that parses to null leaves the screen open with no message, because the
            // dialog is already dismissed.
            if (info != null) {
                //保存登录信息
                UserManager.saveLoginInfo(username, password);
                //保存用户信息
                UserManager.saveUserInfo(info);

                //同步聊天信息
                UserManager.loadMessages(null);

                finish();
            }
        }
    };


}
