/*
 * Logs the user into the chat service through EMClient, and maps numeric user ids to chat
 * usernames and back. loginHx saves the credentials in preferences and then logs in, so
 * autoLoginHx can replay them later. Both paths go through doLoginHx, whose success callback loads
 * all groups and conversations into memory. The name helpers are pure string conversions and need
 * no login state.
 */
package com.md.fhl.tools;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import unnamed.PreferenceUtils;

public class HxTools {
    public static final String NAME_PRE = "mall_fhl_";
    /**
     * The credentials are stored before the login is attempted, so they are kept even when this
     * login fails, and autoLoginHx will try them again.
     */
    public static void loginHx(String hxUserName, String hxPwd) {
        PreferenceUtils.put("hxUserName", hxUserName);
        PreferenceUtils.put("hxPwd", hxPwd);
        doLoginHx(hxUserName, hxPwd);
    }
    /**
     * Does nothing unless an earlier loginHx stored both the username and the password.
     */
    public static void autoLoginHx(){

        String hxUserName = PreferenceUtils.get("hxUserName",null);
        String hxPwd = PreferenceUtils.get("hxPwd",null);
        if(hxUserName!=null && hxPwd!=null){
            doLoginHx(hxUserName, hxPwd);
        }
    }

    /**
     * The login runs asynchronously. Its outcome reaches only this callback, which just logs it,
     * so callers get no success or failure signal.
     */
    public static void doLoginHx(String hxUserName, String hxPwd) {

        //登录环信聊天服务器
        EMClient.getInstance().login(hxUserName, hxPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                // 加载所有会话到内存
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("main", status);
            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    public static void loginOutHx(){
        // Both callbacks are empty, so the caller is never told whether logout worked.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onProgress(int progress, String status) {}
            @Override
            public void onError(int code, String message) {

            }
        });
    }


    /**
     * Pads the id to ten digits after the prefix: 123 gives mall_fhl_0000000123. A null id gives
     * an empty string.
     */
    public static String id2huanxinName(Long uid) {
        if(uid==null){
            return "";
        }
        return NAME_PRE + String.format("%010d", uid);
    }



    public static Long huanxinName2id(String username) {
        Long uid = 0L;
        if(username==null){
            return uid;
        }
        // Keeps the text after the last underscore, trims it and strips leading zeros. For
        // example, mall_fhl_0000000123 becomes 123. An all-zero tail becomes an empty string.
        String temp = username.substring(username.lastIndexOf("_") + 1).trim().replaceFirst("^0*", "");
        try {
            // Long.valueOf throws on an empty or non-numeric tail. The exception is caught, so uid
            // keeps its starting value of 0, the same value a null username returns.
            uid = Long.valueOf(temp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uid;
    }
}
