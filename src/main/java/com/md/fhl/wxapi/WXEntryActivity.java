/*
 * Receives WeChat callback intents and routes them: a reply whose state matches the login request
 * is handled as a login, and any other reply as a share. A successful login sends the
 * authorization code to the server, which answers with user data. A known user is saved and a
 * login-state broadcast goes out, while an unknown user is sent to registration with its openId.
 * Every path ends by finishing the activity.
 */
package com.md.fhl.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.activity.user.RegistActivity;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.utils.Md5StringUtil;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.OrientationCompat;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ShareSheetHelper;
import unnamed.ToastUtils;
import unnamed.WeChatHelper;

public class WXEntryActivity extends BaseActivity {
    public static final String TAG = "wxLogin";

    /**
     * Exchanges the WeChat code for user data at the server; the failure callback finishes the
     * activity and toasts the server's message.
     */
    private void bandWx(final String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        ApiClient.post("/fhl/user/wxLogin", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                WXEntryActivity.this.finish();
                ToastUtils.showShort(WXEntryActivity.this, msg);
            }

            @Override
            public void onSuccess(final String data) {
                Type type = new TypeToken<UserInfo>() {
                }.getType();
                UserInfo loginUser = new Gson().fromJson(data, type);
                // A null parse result returns here without reaching the finish call below.
                if (loginUser == null) return;
                // A positive userId with a non-empty userName counts as a registered account;
                // anything else, such as userId 0, goes to registration with the openId and
                // nickname from the reply.
                if (loginUser.userId > 0 && !Md5StringUtil.isEmpty(loginUser.userName)) {//登陆成功，通知更新登录状态
                    UserManager.saveWxLoginInfo();
                    UserManager.saveUserInfo(loginUser);
                    Intent intent = new Intent();
                    intent.setAction("action_update_login_state");
                    WXEntryActivity.this.sendBroadcast(intent);
                } else {
                    RegistActivity.startWithOpenId(WXEntryActivity.this, loginUser.openId, loginUser.nickName);
                }
                WXEntryActivity.this.finish();
            }
        });

    }

    private void handleIntent(Intent intent) {
        // handleIntent here only decides whether the SDK accepts the intent; its handlers are
        // empty, so the reply is parsed again below.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WeChatHelper.appId);
        boolean verified = api != null && api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
            }
        });
        // A null handle or an intent the SDK rejects closes the activity at once.
        if (!verified) {
            finish();
            return;
        }
        // The extras are read as an auth response even for shares; routing depends only on state.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        if (LoginByWX.WEIXIN_STATE.equals(resp.state)) {
            handleWeixinLoginResp(resp);
        } else {
            handleWeixinShareResp(resp);
        }
    }

    /**
     * Only ERR_OK starts the server exchange; cancel, denial and any unlisted error code just log
     * or fall through to the final finish.
     */
    private void handleWeixinLoginResp(SendAuth.Resp resp) {
        Log.d("login", " resp.state " + resp.state);
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "用户同意 ";
                // Always true here, because handleIntent routes only matching states to this
                // method.
                if (LoginByWX.WEIXIN_STATE.equals(resp.state)) {
                    Log.d("login", "code --->" + resp.code);
                    bandWx(resp.code);
                }
                Log.d("login", result);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消 ";
                Log.d("login", result);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "用户拒绝授权 ";
                Log.d("login", result);
                finish();
                break;
        }
        // Runs on every path, so ERR_OK finishes the activity right after the exchange request is
        // started, and the cancel and denial cases call finish twice.
        finish();
    }

    /**
     * Reports a share result; error codes other than the three listed are ignored before
     * finishing.
     */
    private void handleWeixinShareResp(SendAuth.Resp resp) {
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a successful reply notifies ShareSheetHelper.
                ShareSheetHelper.onShareSuccess();
                result = "用户同意 ";
                Log.d("login", result);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消 ";
                Log.d("login", result);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "用户拒绝授权 ";
                Log.d("login", result);
                break;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationCompat.setOrientationPortrait(this);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

}
