/*
 * Sends a WeChat SendAuth login request with fixed scope and state when the API handle exists and
 * the app is installed; otherwise it shows a tip or returns.
 */
package com.md.fhl.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.md.fhl.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class LoginByWX {

    public static String code;

    public static final boolean isLog=true;
    public static final String WEIXIN_SCOPE="snsapi_userinfo";
    /**
     * WXEntryActivity treats replies echoing this state as logins, and all others as shares.
     */
    public static final String WEIXIN_STATE="wechat_sdk_fhl";

    public static void login(IWXAPI api, Context context){
        if(api==null) return;

        if((!api.isWXAppInstalled())){
            Toast.makeText(context,R.string.dialog_wx_tip,Toast.LENGTH_SHORT).show();
            return;
        }

        final SendAuth.Req req= new SendAuth.Req();
        req.scope = WEIXIN_SCOPE;
        req.state = WEIXIN_STATE;
        api.sendReq(req);
    }
}
