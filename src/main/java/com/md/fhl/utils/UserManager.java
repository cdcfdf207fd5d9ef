/*
 * Holds the signed-in user's session in static fields and restores it from storage when needed.
 * mUserInfo caches the user in memory, and the Local store plus the "userId" and "token"
 * preferences keep it across restarts. getUserInfo restores the cache lazily. saveUserInfo and
 * clearUser write or reset all three stores together. autoLogin replays the stored username and
 * encrypted password against the login endpoint. checkLogin ties these together: it decides
 * whether to re-login, then calls loadMessages, which fetches the unread count into msgCount at
 * most once per minute.
 */
package com.md.fhl.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.AppParam;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.bean.vip.VipVo;
import com.md.fhl.localDb.Local;
import com.md.fhl.tools.HxTools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.PreferenceUtils;

public class UserManager {

    /**
     * Unread-message count as returned by the server; null or empty means none, and haveNewMsg
     * reads it that way. Only loadMessages and clearMsg write it.
     */
    public static String msgCount = null;
    /**
     * In-memory copy of the current user. It stays null until getUserInfo restores it or
     * saveUserInfo/updateUserInfo sets it, and clearUser resets it to null.
     */
    public static UserInfo mUserInfo;
    public static final String LOGIN_TIME = "login_time";
    /**
     * Server-provided parameters; while null, showAd defaults to true.
     */
    public static AppParam mAppParam;

    /**
     * 登录环信
     */
    public static void loginHX(UserInfo u) {
        HxTools.loginHx(HxTools.id2huanxinName(u.getUserId()), u.password);
    }

    public static void setAppParams(AppParam appParams) {
        mAppParam = appParams;
    }

    public static boolean showAd() {
        if (mAppParam == null) {
            return true;
        }
        return mAppParam.showAd;
    }

    /**
     * 是否使用自家的登录系统和聊天系统
     */
    public static boolean useMdFhl() {
        return true;
    }

    /**
     * Codes 401 and 501 count as an expired session: the login screen is opened and true is
     * returned. Any other code returns false with no side effect.
     */
    public static boolean isTokenOutTime(int code, Context context) {
        boolean flag = false;
        if (code == 501 || code == 401) {
            flag = true;
            LoginActivity.start(context);
        }
        return flag;
    }

    /**
     * Can restore the user from storage as a side effect. The user counts as logged out when there
     * is no user or the token is null or empty.
     */
    public static boolean isNotLogin() {
        if (mUserInfo == null) {
            getUserInfo();
        }
        return mUserInfo == null || mUserInfo.getToken() == null || mUserInfo.getToken().equals("");
    }

    /**
     * Reads only the cache and does not restore from storage, so it returns 0 until something has
     * populated mUserInfo. isSuper depends on this.
     */
    public static long getUserId() {
        return mUserInfo != null ? mUserInfo.getUserId() : 0;
    }

    /**
     * Falls back to the saved "token" preference only when nothing is cached; it does not call
     * getUserInfo.
     */
    public static String getToken() {
        return mUserInfo != null ? mUserInfo.getToken() : PreferenceUtils.get("token", "");
    }

    public static boolean isVip() {
        return mUserInfo != null && mUserInfo.vip != null && mUserInfo.vip.vipLevel > 0;
    }

    public static int getVipLevel() {
        int vipLevel = 0;
        if (mUserInfo != null && mUserInfo.vip != null && mUserInfo.vip.vipLevel > 0) {
            vipLevel = mUserInfo.vip.vipLevel;
        }
        return vipLevel;
    }

    /**
     * When the cache is empty, getUserInfo is called for its side effect of filling mUserInfo,
     * which is then read. The result is "" when no user is stored; getAvatarUrl and getUserName
     * follow the same pattern.
     */
    public static String getNickName() {
        if (mUserInfo != null) {
            return mUserInfo.getNickName();
        } else if (getUserInfo() != null) {
            return mUserInfo.getNickName();
        }
        return "";
    }

    public static String getAvatarUrl() {
        if (mUserInfo != null) {
            return mUserInfo.getAvatarUrl();
        } else if (getUserInfo() != null) {
            return mUserInfo.getAvatarUrl();
        }
        return "";
    }

    public static String getUserName() {
        if (mUserInfo != null) {
            return mUserInfo.getUserName();
        } else if (getUserInfo() != null) {
            return mUserInfo.getUserName();
        }
        return "";
    }

    /**
     * Only user ids 1 to 5 qualify; 0 (no cached user) is excluded by the lower bound.
     */
    public static boolean isSuper() {
        long userId = getUserId();
        return userId <= 5 && userId > 0;
    }

    public static boolean isChecker() {
        return mUserInfo != null && mUserInfo.isChecker;
    }

    public static boolean haveNewMsg() {
        return msgCount != null && !msgCount.equals("");
    }

    /**
     * A user without a birthday yields "", just like having no user; getSgnature follows the same
     * pattern.
     */
    public static String getBirthday() {
        if (mUserInfo != null && mUserInfo.birthday != null) {
            return mUserInfo.birthday;
        } else if (getUserInfo() != null && mUserInfo.birthday != null) {
            return mUserInfo.birthday;
        }
        return "";
    }

    public static String getSgnature() {
        if (mUserInfo != null && mUserInfo.signature != null) {
            return mUserInfo.signature;
        } else if (getUserInfo() != null && mUserInfo.signature != null) {
            return mUserInfo.signature;
        }
        return "";
    }

    /**
     * Restore order: first the record matching the saved "userId" preference (skipped when it is
     * 0), then the first record in the local store. The result is null only if both fail, and the
     * next call tries again.
     */
    public static UserInfo getUserInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }
        long userId = PreferenceUtils.get("userId", 0L);
        if (userId > 0) {
            mUserInfo = Local.getInstance().getUserInfo(userId);
        }
        if (mUserInfo == null) {
            List<UserInfo> userInfoList = Local.getInstance().getUserInfo();
            if (userInfoList != null && !userInfoList.isEmpty()) {
                mUserInfo = userInfoList.get(0);
            }
        }
        return mUserInfo;
    }

    /**
     * Refreshes the cache and the local record only; unlike saveUserInfo it leaves the preferences
     * untouched and does not log in to chat.
     */
    public static void updateUserInfo(UserInfo u) {
        mUserInfo = u;
        Local.getInstance().saveUserInfo(u);
    }

    /**
     * Writes the preferences first so that a later getUserInfo can find this record by id. Then it
     * sets the cache and logs in to chat; a null user is ignored.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        PreferenceUtils.put("userId", userInfo.getUserId());
        PreferenceUtils.put("token", userInfo.getToken());
        Local.getInstance().saveUserInfo(userInfo);
        mUserInfo = userInfo;
        //登录环信
        loginHX(userInfo);
    }

    /**
     * 清除token和用户id
     */
    public static void clearUser() {
        // The local record is deleted only if the user is cached. The preferences are reset to 0
        // and "" so that isNotLogin and getToken treat the session as gone.
        if (mUserInfo != null) {
            Local.getInstance().delUser(mUserInfo.userId);
        }
        PreferenceUtils.put("userId", 0L);
        PreferenceUtils.put("token","");
        mUserInfo = null;
    }

    /**
     * The password is stored encrypted and autoLogin decrypts it. Recording the time and clearing
     * the WeChat flag lets needAutoLogin apply its five-hour rule.
     */
    public static void saveLoginInfo(String userName, String password) {
        PreferenceUtils.put("username", userName);
        PreferenceUtils.put("password", AESCryptor.encrypt(password));
        PreferenceUtils.put("is_wx_login",false);
        PreferenceUtils.put(LOGIN_TIME, System.currentTimeMillis());
    }

    /**
     * 微信登录应该在登陆成功后立即调用，记录登陆方式是微信
     */
    public static void saveWxLoginInfo() {
        PreferenceUtils.put("is_wx_login",true);
        PreferenceUtils.put(LOGIN_TIME, System.currentTimeMillis());
    }

    /**
     * With empty credentials, autoLogin reports failure immediately; the login time and WeChat
     * flag are left as they are.
     */
    public static void clearLoginInfo() {
        PreferenceUtils.put("username", "");
        PreferenceUtils.put("password", "");
    }

    /**
     * A logged-out user always needs a login, and a WeChat login never triggers one. Otherwise the
     * limit is 5 * 1000 * 60 * 60 = 18,000,000 ms; a negative gap, such as after the clock was set
     * back, also triggers a login.
     */
    public static boolean needAutoLogin() {
        if (isNotLogin()) {
            return true;
        }
        if(PreferenceUtils.get("is_wx_login",false)){
            return false;
        }
        long oldTime = PreferenceUtils.get(LOGIN_TIME, 0L);
        long tempTime = System.currentTimeMillis() - oldTime;
        //大于5个小时或为负数时，需要重新登录获取一下最新的User信息
        return tempTime < 0 || tempTime > 5 * 1000 * 60 * 60;
    }

    /**
     * Missing or empty stored credentials report false without a request. On success, the parsed
     * user is saved through saveLoginInfo and saveUserInfo, which also refreshes the login time.
     */
    public static void autoLogin(final OnLoginListener listener) {
        final String username = PreferenceUtils.get("username", null);
        String encryptPassword = PreferenceUtils.get("password", null);
        if (username == null || encryptPassword == null || username.isEmpty() || encryptPassword.isEmpty()) {
            if (listener != null) {
                listener.onLogin(false);
            }
            return;
        }
        final String password = AESCryptor.decrypt(encryptPassword);
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        ApiClient.post("/fhl/user/login", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (listener != null) {
                    listener.onLogin(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<UserInfo>() {
                }.getType();
                UserInfo user = gson.fromJson(result, type);
                if (user != null) {
                    UserManager.saveLoginInfo(username, password);
                    UserManager.saveUserInfo(user);
                }
                if (listener != null) {
                    listener.onLogin(true);
                }
            }
        });
    }

    public interface OnLoginListener {
        void onLogin(boolean success);
    }

    /**
     * Without a re-login, it goes straight to loading messages. With one, a failed login opens the
     * login screen and a successful one loads messages.
     */
    public static void checkLogin(final Context c, final OnLoadMessageListener listener) {
        if (!needAutoLogin()) {
            loadMessages(listener);
            return;
        }
        autoLogin(new OnLoginListener() {
            @Override
            public void onLogin(boolean success) {
                if (!success) {
                    LoginActivity.start(c);
                } else {
                    loadMessages(listener);
                }
            }
        });
    }


    /**
     * Does nothing when logged out or within 60,000 ms of the last attempt. The timestamp is
     * written before the request, so a failed request also counts toward the throttle; onFailure
     * clears the count but does not notify the listener.
     */
    public static void loadMessages(final OnLoadMessageListener listener) {
        if (isNotLogin()) {
            return;
        }
        long oldTime = PreferenceUtils.get("load_msg_time", 0L);
        long tempTime = System.currentTimeMillis() - oldTime;
        if (tempTime < 1 * 1000 * 60) {
            return;
        }
        PreferenceUtils.put("load_msg_time", System.currentTimeMillis());
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiClient.post("/fhl/message/getNmc", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String msg) {
                clearMsg();
            }

            @Override
            public void onSuccess(String result) {

                // null, "" and "0" all mean no unread messages. The listener still receives the
                // raw result, including "0".
                if (result == null || result.equals("") || result.equals("0")) {
                    clearMsg();
                } else {
                    msgCount = result;
                }
                if (listener != null) {
                    listener.onGetMessage(result);
                }
            }
        });

    }

    public static void clearMsg() {
        msgCount = null;
    }


    public interface OnLoadMessageListener {
        void onGetMessage(String msgCount);
    }

}
