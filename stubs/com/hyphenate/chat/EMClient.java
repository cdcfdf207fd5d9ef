// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): the client, signed
// in to the in-memory chat service (EMChatService). Any user name with a password signs in.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMultiDeviceListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static EMClient instance;
    private final EMChatService service = new EMChatService();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    final List<EMMultiDeviceListener> multiDeviceListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;
    private String pushToken;

    public static synchronized EMClient getInstance() {
        if (instance == null) instance = new EMClient();
        return instance;
    }

    EMChatService service() {
        return service;
    }

    EMOptions options() {
        return options;
    }

    public void init(Context context, EMOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        if (options != null) this.options = options;
    }

    public Context getContext() {
        return context;
    }

    public void setDebugMode(boolean debugMode) {
        com.hyphenate.util.EMLog.debugMode = debugMode;
    }

    /**
     * Unlike the SDK, where login runs asynchronously and reports back on another thread, this
     * stub does all its checks and calls both the listeners and the callback on the caller's
     * thread before login returns. Pending messages and friend requests are delivered only after
     * onSuccess has run.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            if (callback != null) callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            if (callback != null) callback.onError(EMError.GENERAL_ERROR, "invalid password");
            return;
        }
        if (currentUser != null && !currentUser.equals(username)) {
            if (callback != null) callback.onError(EMError.USER_ALREADY_LOGIN, "already signed in as " + currentUser);
            return;
        }
        currentUser = username;
        for (EMConnectionListener l : connectionListeners) l.onConnected();
        if (callback != null) callback.onSuccess();
        chatManager.deliverPending();
        contactManager.deliverPending();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) callback.onSuccess();
    }

    public int logout(boolean unbindToken) {
        if (unbindToken) pushToken = null;
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * In the SDK this says whether an earlier sign-in can be reused after the app restarts. Here
     * it only reflects the in-memory sign-in, so it is false in every new process.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * In the SDK this reports the live server connection. Here it is simply the same test as being
     * signed in.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        if (listener != null) multiDeviceListeners.add(listener);
    }

    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }

    public String getPushToken() {
        return pushToken;
    }
}
