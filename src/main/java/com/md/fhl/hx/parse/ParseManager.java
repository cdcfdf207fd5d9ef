package com.md.fhl.hx.parse;

import android.content.Context;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.hx.utils.ChatManager;
import com.md.fhl.utils.UserManager;

/**
 * Where chat users' profiles come from: the signed-in user's from the app's login, other users'
 * from the app's backend (/fhl/user/getUserInfo). There is no separate profile server, so a new
 * nickname is kept only on this device and an avatar can't be uploaded (null).
 */
public class ParseManager {

    private static final ParseManager instance = new ParseManager();

    public Context appContext;

    private ParseManager() {
    }

    public static ParseManager getInstance() {
        return instance;
    }

    public void onInit(Context context) {
        appContext = context.getApplicationContext();
    }

    public boolean updateParseNickName(String nickname) {
        return nickname != null && EMClient.getInstance().getCurrentUser() != null;
    }

    public String uploadParseAvatar(byte[] data) {
        return null;
    }

    public void asyncGetCurrentUserInfo(EMValueCallBack<EaseUser> callback) {
        String username = EMClient.getInstance().getCurrentUser();
        if (username == null || UserManager.isNotLogin()) {
            callback.onError(201, "not signed in");
            return;
        }
        EaseUser user = new EaseUser(username);
        user.setNickname(UserManager.getNickName());
        user.setAvatar(UserManager.getAvatarUrl());
        callback.onSuccess(user);
    }

    public void asyncGetUserInfo(final String username, final EMValueCallBack<EaseUser> callback) {
        ChatManager.getUserInfo(username, new ChatManager.OnGetUserListener() {
            @Override
            public void onGetUser(UserInfo userInfo) {
                EaseUser user = ChatManager.getEaseUser(userInfo);
                if (user == null) {
                    callback.onError(204, "no user " + username);
                } else {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        });
    }
}
