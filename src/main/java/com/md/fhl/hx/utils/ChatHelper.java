/*
 * Central singleton that starts the Hyphenate chat SDK and EaseUI, keeps an in-memory contact
 * cache backed by HxLocal, and reacts to SDK events. init builds the SDK options and installs the
 * EaseUI providers for profile lookup, settings, emoji and notification text. It then registers
 * the connection, message, group, contact and multi-device listeners, so init must run before any
 * listener or broadcast code can work. Contact, group and blacklist syncs share paired flags: an
 * isSyncing flag blocks overlapping fetches, and an isSynced flag tells the connection listener
 * what still needs fetching; reset clears both. Disconnect error codes travel through a
 * LoadingHandler message to onUserException, which clears the user and opens the login screen.
 */
package com.md.fhl.hx.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.bean.EmojiconExampleGroupData;
import com.md.fhl.hx.bean.HxGroupInfo;
import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.bean.RobotUser;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.hx.parse.UserProfileManager;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BackgroundTask;
import unnamed.LoadingHandler;
import unnamed.BackgroundTaskRunner;
import unnamed.OppoPushManager;
import unnamed.LogUtil;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

/**
 * Holds all chat state for the process through the single instance returned by getInstance. Fields
 * are public and read directly by the inner listener classes, so the contact map, flags and
 * broadcastManager seen by callbacks are the same objects that init, reset and the fetch methods
 * change.
 */
public class ChatHelper {
    public static final String TAG = "ChatHelper";
    /**
     * Set inside init only when EaseUI accepts the options. Notification text, toasts and the
     * login intent all read it, so it stays null if init was skipped or failed.
     */
    public Context appContext;
    /**
     * In-memory contact cache keyed by chat username. Read it through getContactMap, which loads
     * it lazily from HxLocal. saveContact, updateContactList and the message listener write to the
     * field directly, so it must already be loaded before they run.
     */
    public Map<String, EaseUser> contactMap;
    /**
     * Robot cache loaded lazily by getRobotMap; unlike the contact cache it can be returned as
     * null.
     */
    public Map<String, RobotUser> robotMap;
    /**
     * Created by initHandler on a caller-supplied Looper; while it is null, showToast parks text
     * in msgQueue instead of posting it.
     */
    public Handler handler;
    /**
     * Guards registerGroupAndContactListener so the group, contact and multi-device listeners are
     * added to the SDK once per registration cycle; reset sets it back to false.
     */
    public boolean isGroupAndContactListenerRegisted;
    /**
     * Lazily created by the synchronized getInstance; constructing ChatHelper directly would give
     * a second object with its own flags and maps.
     */
    public static ChatHelper instance = null;
    public static Class mHomeClass;

    /**
     * Marks every conversation held by the SDK chat manager as read in one call, with no server
     * round trip shown here.
     */
    public static void clearUnReadMsg(){
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    /**
     * Builds the SDK options used by init. Friend invitations and group invitations are not
     * accepted automatically, read and delivery acks are off, and the SDK logs in again by itself
     * on the next start. A chatroom owner may leave, and leaving a group deletes its local
     * messages.
     */
    private EMOptions initChatOptions(Context context) {
        Log.d(TAG, "init HuanXin Options");
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(false);
        options.setRequireDeliveryAck(false);
        options.setAutoLogin(true);
        options.allowChatroomOwnerLeave(true);
        options.setDeleteMessagesAsExitGroup(true);
        options.setAutoAcceptGroupInvitation(false);
        // Enables the vendor push channels through the EMPushConfig builder; the app id and key
        // strings passed here go straight to the SDK, and FCM is turned off afterwards so it is
        // not used alongside them.
        EMPushConfig.Builder builder = new EMPushConfig.Builder(context);
        builder.enableVivoPush()
                .enableMeiZuPush("YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .enableHWPush();
        options.setPushConfig(builder.build());
        options.setUseFCM(false);
        return options;
    }



    /**
     * Registers the EaseUI settings provider. The three checks read user switches from
     * PreferenceUtils and default to true when a key was never written, so a fresh install gets
     * notification, sound and vibration on. The speaker check always answers false.
     */
    private void initSet(){
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return PreferenceUtils.getBoolean("HX_NOTIFY_SET", true);
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return PreferenceUtils.getBoolean("HX_SOUND_SET", true);
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return PreferenceUtils.getBoolean("HX_VIBRATE_SET", true);
            }

            @Override
            public boolean isSpeakerOpened() {
                return false;
            }
        });
    }

    /**
     * Compares a user id against the one UserManager holds now. The fetch methods capture the id
     * before a blocking server call and test it afterwards, so results that arrive after the app
     * user changed are dropped instead of being written into the new account's cache.
     */
    private boolean isCurrentUser(long userId){
        return userId == UserManager.getUserId();
    }

    /**
     * new message listener
     */
    public EMMessageListener messageListener = null;

    /**
     * Sync state flags. Each isSyncing flag is set when a fetch starts and cleared when it ends on
     * the paths that update it, so a second request during a fetch returns at once. Each isSynced
     * flag records the last outcome and is read by the connection listener on reconnect.
     */
    public boolean isSyncingGroupsWithServer = false;
    public boolean isSyncingContactsWithServer = false;
    public boolean isSyncingBlackListWithServer = false;
    public boolean isGroupsSyncedWithServer = false;
    public boolean isContactsSyncedWithServer = false;
    public boolean isBlackListSyncedWithServer = false;

    /**
     * Set outside this class; while either is true, getLaunchIntent returns an intent with no user
     * id or chat type extras.
     */
    public boolean isVoiceCalling;
    public boolean isVideoCalling;
    public UserProfileManager userProManager;
    /**
     * The what value of the Message that onDisconnected posts to mMyHandler; the handler ignores
     * any other value.
     */
    public static final int MSG_ON_USER_EXPTION = 1;
    public String username;
    /**
     * Thread-safe holding queue for toast text produced before initHandler runs; initHandler
     * drains it in arrival order.
     */
    public Queue<String> msgQueue = new ConcurrentLinkedQueue<String>();
    /**
     * Cached thread pool behind execute; multi-device group events run on it so their local writes
     * leave the SDK callback thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Observer lists for the three syncs. setGlobalListeners creates them, so the add and remove
     * methods below need init to have run first. They are plain ArrayLists, so notification and
     * registration from different threads are not coordinated here.
     */
    public List<DataSyncListener> syncGroupsListeners;
    public List<DataSyncListener> syncContactsListeners;
    public List<DataSyncListener> syncBlackListListeners;
    public EMConnectionListener connectionListener;
    public LocalBroadcastManager broadcastManager;

    /**
     * Built in the constructor with mOnHandleMessage; onDisconnected posts error codes to it so
     * the account handling runs on that handler's thread instead of the SDK callback thread.
     */
    public LoadingHandler mMyHandler = null;

    /**
     * Maps a disconnect error code in arg1 to an exception label and calls onUserException. Only
     * the five listed codes act; any other code is logged and dropped. Example:
     * onDisconnected(206) posts arg1 = 206, which reaches onUserException("conflict") and also
     * shows a short toast on appContext.
     */
    public LoadingHandler.PollingCallback mOnHandleMessage = new LoadingHandler.PollingCallback() {
        @Override
        public void handleMessage(Message msg) {

            Log.d(TAG, "handleMessage Thread-->" + Thread.currentThread().getName());

            switch (msg.what) {
                case MSG_ON_USER_EXPTION:

                    final int errorCode = msg.arg1;

                    if (errorCode == 207) {
                        onUserException("account_removed");
                    } else if (errorCode == 206) {
                        onUserException("conflict");
                        ToastUtils.showShort(appContext,"您的账号在另一台设备上登录！");
                    } else if (errorCode == 305) {
                        onUserException("user_forbidden");
                    } else if (errorCode == 216) {
                        onUserException("kicked_by_change_password");
                    } else if (errorCode == 217) {
                        onUserException("kicked_by_another_device");
                    }
                    break;
            }

        }
    };

    /**
     * Field initializers run before this body, so mOnHandleMessage is already set when the
     * LoadingHandler is built around it.
     */
    public ChatHelper() {
        mMyHandler = new LoadingHandler(mOnHandleMessage);
    }

    /**
     * Clears local sync state and caches first, then asks the SDK to log out with no callback, so
     * callers get no report of the outcome. The two-argument overload below resets only after the
     * SDK replies.
     */
    public void logout(boolean unbindDeviceToken){
        reset();
        EMClient.getInstance().logout(unbindDeviceToken,null);
    }

    /**
     * Callback for the three sync lists; it receives true when the server list was read and
     * cached, false when the fetch failed or no one was logged in.
     */
    public interface DataSyncListener{
        void onSyncComplete(boolean success);
    }

    /**
     * Synchronized on the class so two threads racing on the first call cannot each build an
     * instance.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * One-time setup. Everything after the EaseUI check runs only when EaseUI.init reports
     * success; on false, appContext, listeners and broadcastManager all stay unset. The order
     * matters: appContext is set before the providers that read it, and broadcastManager is
     * created last, so listener callbacks that broadcast rely on it existing by the time the SDK
     * delivers events.
     */
    public void init(Context context){

        EMOptions options = initChatOptions(context);

        if(EaseUI.getInstance().init(context,options)){

            appContext = context;

            // Turns off SDK and EMLog debug output for both the client and the static log switch.
            EMClient.getInstance().setDebugMode(false);
            EMLog.debugMode = false;
            setEaseUIProviders();

            initPush(context);

            // Prepares preference storage and the user profile manager before the listeners can
            // fire and read them.
            PreferenceManager.init(context);
            getUserProfileManager().init(context);

            setGlobalListeners();
            broadcastManager = LocalBroadcastManager.getInstance(appContext);
        }

    }

    /**
     * Runs only in the app's main process, as EaseUI decides, so a second process started by the
     * app does not set up vendor push again. The listener only logs push errors and leaves push
     * support checks to the default behaviour.
     */
    public void initPush(Context context){
        if(EaseUI.getInstance().isMainProcess(context)){
            OppoPushManager.init(context,true);
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }

                @Override
                public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
                    return super.isSupportPush(pushType, pushConfig);
                }
            });

        }
    }

    /**
     * Asks for notification permission only when the SDK chose the Oppo push channel and the Oppo
     * helper reports push support; on every other channel it does nothing.
     */
    public void showNotificationPermissionDialog(){
        if(EMPushHelper.getInstance().getPushType() == EMPushType.OPPOPUSH){
            if(OppoPushManager.isSupportPush()){
                OppoPushManager.requestNotificationPermission();
            }
        }
    }

    /**
     * Installs every EaseUI customisation in one place: round or square avatar shape 0, profile
     * lookup, settings switches, emoji lookup and notification text. init calls it before
     * listeners are registered, so the first incoming message already sees these providers.
     */
    public void setEaseUIProviders() {
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(0);
        EaseUI.getInstance().setAvatarOptions(avatarOptions);

        setUserProfileProvider();

        initSet();

        setEmojiconInfoProvider();

        setNotify();
    }

    /**
     * Resolves an emoji code to a big-emoji entry by a linear scan of EmojiconExampleGroupData; an
     * unknown code or missing group data yields null. No text-to-emoji mapping is offered, so
     * getTextEmojiconMapping returns null.
     */
    private void setEmojiconInfoProvider() {
        EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                EaseEmojiconGroupEntity data = EmojiconExampleGroupData.getData();
                if (data != null) {
                    for (EaseEmojicon emojicon : data.getEmojiconList()) {
                        if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                            return emojicon;
                        }
                    }
                }
                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                return null;
            }
        });
    }

    /**
     * Supplies notification content to the EaseUI notifier. Only getDisplayedText and
     * getLaunchIntent give values here; null title, zero icon and null latest text leave those
     * parts to EaseUI.
     */
    private void setNotify() {
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                //you can update title here
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                //you can update icon here
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // be used on notification bar, different text according the message type.
                String digest = EaseCommonUtils.getMessageDigest(message, appContext);
                // For text messages, any bracketed run of two or three characters is replaced with
                // a fixed label. Example: "hi [ab] there" becomes "hi [表情] there", while "[a]"
                // (one character) and "[abcd]" (four) are left as they are.
                if (message.getType() == EMMessage.Type.TXT) {
                    digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // Prefers the cached nickname for the sender; without a cached user the raw sender
                // id is shown instead. Example: sender "u1" with nickname "Ann" gives "Ann:
                // hello"; with no cache entry it gives "u1: hello".
                EaseUser user = getUserInfoFromCache(message.getFrom());
                if (user != null) {
                    String nickname = user.getNickname();
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        // In an @-me notification, a missing nickname or one that starts with
                        // "mall_fhl_" is replaced by a fixed label before formatting
                        // at_your_in_group, so raw account ids are not shown in that text.
                        if (nickname == null || nickname.startsWith("mall_fhl_")) {
                            nickname = "有人";
                        }
                        return String.format(appContext.getString(R.string.at_your_in_group), nickname);
                    }
                    return nickname + ": " + digest;
                }else{
                    // Same @-me rule applied to the raw sender id when no cached profile exists.
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        String from = message.getFrom();
                        if (from == null || from.startsWith("mall_fhl_")) {
                            from = "有人";
                        }
                        return String.format(appContext.getString(R.string.at_your_in_group), from);
                    }
                    return message.getFrom() + ": " + digest;
                }

            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // here you can customize the text.
                return null;
            }

            // Tapping a notification opens ChatActivity. The intent carries extras only when no
            // voice or video call is flagged; during a call the activity receives none.
            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // you can set what activity you want display when user click the notification
                Intent intent = new Intent(appContext, ChatActivity.class);

                if (!isVideoCalling && !isVoiceCalling) {
                    EMMessage.ChatType chatType = message.getChatType();
                    // Chat type codes for ChatActivity: a one-to-one chat uses the sender as
                    // userId and code 1; otherwise the recipient, which is the group or room id,
                    // is used, with 2 for a group and 3 for any other type.
                    if (chatType == EMMessage.ChatType.Chat) {
                        intent.putExtra("userId", message.getFrom());
                        intent.putExtra("chatType", 1);
                    } else {
                        intent.putExtra("userId", message.getTo());
                        if (chatType == EMMessage.ChatType.GroupChat) {
                            intent.putExtra("chatType", 2);
                        } else {
                            intent.putExtra("chatType", 3);
                        }
                    }
                }

                return intent;
            }
        });
    }

    /**
     * EaseUI asks this provider for profiles while drawing lists and chats. getUser is answered
     * from the cache only, with no network call. The two async hooks start background fetches with
     * no callback, so their results arrive through the sync listener lists.
     */
    private void setUserProfileProvider() {
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfoFromCache(username);
            }


            @Override
            public void asyncFetchedContacts() {
                Log.d(TAG,"asyncFetchedContacts thread---->"+ Thread.currentThread().getName());
                asyncFetchGroupsFromServer(null);
                asyncFetchContactsFromServer(null);
            }

            @Override
            public void asyncFetchedGroups() {
                Log.d(TAG,"asyncFetchedGroups thread---->"+ Thread.currentThread().getName());
                asyncFetchGroupsFromServer(null);
            }
        });
    }

    /**
     * Resolution order: the logged-in chat user gets the profile manager's own info; a contact is
     * used only if unexpired and has both a nickname and an avatar; otherwise the HxLocal temp
     * contact is returned, which may itself be null or expired.
     */
    private EaseUser getUserInfoFromCache(String username) {

        if (TextUtils.isEmpty(username)) {
            LogUtil.log(TAG, "username is null");
        }

        // the current user (self)
        if (username.equals(EMClient.getInstance().getCurrentUser())) {

            return getUserProfileManager().getCurrentUserInfo();

        }

        // getContactMap may load the contact list from HxLocal on first use, or return an empty
        // map when nobody is logged in.
        EaseUser user = getContactMap().get(username);

        if (user != null && !user.isExpTime() && user.getNickname()!=null && user.getAvatar()!=null){
            return user;
        }

        return HxLocal.getInstance().getTempContact(username);
    }

    /**
     * Delivers a profile to the listener, from the cache when it is fresh and complete, otherwise
     * from ChatManager. An expired cache entry is deleted from HxLocal before the remote lookup. A
     * fresh entry missing a nickname or avatar is kept and the remote lookup runs. The listener
     * may be called on whichever thread ChatManager uses.
     */
    public void getUserInfo(String hxUserName, final OnGetEaseUserListener listener) {

        EaseUser userInfoFromCache = getUserInfoFromCache(hxUserName);

        if (userInfoFromCache!=null){
            if (!userInfoFromCache.isExpTime()){
                if (userInfoFromCache.getNickname()!=null && userInfoFromCache.getAvatar()!=null){
                    if (listener!=null){
                        listener.onGetEaseUser(userInfoFromCache);
                    }
                    return;
                }
            } else {
                HxLocal.getInstance().deleteTempContact(hxUserName);
            }
        }

        // On success the remote profile is converted, handed to the listener and saved as a temp
        // user, so the next call can hit the cache. A null user info is silently dropped, and the
        // listener is not called in that case. A failure passes null to the listener.
        ChatManager.getUserInfo(hxUserName, new ChatManager.OnGetUserListener() {
            @Override
            public void onGetUser(UserInfo userInfo) {
                if (userInfo != null) {
                    EaseUser easeUser = ChatManager.getEaseUser(userInfo);
                    if (listener!=null){
                        listener.onGetEaseUser(easeUser);
                    }
                    HxLocal.getInstance().saveTempUser(easeUser);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener!=null){
                    listener.onGetEaseUser(null);
                }
            }
        });
    }

    /**
     * Lazily created and never cleared, so reset keeps the same manager object and only calls its
     * reset.
     */
    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * Loads the cache from HxLocal only while the SDK reports a previous login. When the field is
     * still null, a new empty Hashtable is returned on each call and changes to it are not kept.
     */
    public Map<String, EaseUser> getContactMap() {
        if (isLoggedIn() && contactMap == null) {
            contactMap = HxLocal.getInstance().getContactList();
        }

        return (contactMap == null) ? new Hashtable<String,EaseUser>() : contactMap;
    }

    /**
     * Creates the three sync listener lists, then registers the connection listener, the group,
     * contact and multi-device listeners and the message listener. Calling it twice replaces the
     * lists, dropping earlier observers, and adds another connection and message listener to the
     * SDK.
     */
    public void setGlobalListeners() {
        syncGroupsListeners = new ArrayList<DataSyncListener>();
        syncContactsListeners = new ArrayList<DataSyncListener>();
        syncBlackListListeners = new ArrayList<DataSyncListener>();

        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {

                // On reconnect, refetches only what did not sync. The blacklist check sits inside
                // the outer test, so it refetches only when groups or contacts also need it.
                // Example: groups and contacts synced but the blacklist not leads to no fetch at
                // all.
                if (!isGroupsSyncedWithServer || !isContactsSyncedWithServer) {
                    if (!isGroupsSyncedWithServer) {
                        asyncFetchGroupsFromServer(null);
                    }

                    if (!isContactsSyncedWithServer) {
                        asyncFetchContactsFromServer(null);
                    }

                    if (!isBlackListSyncedWithServer) {
                        asyncFetchBlackListFromServer(null);
                    }
                }

            }

            @Override
            public void onDisconnected(int error) {
                // Any disconnect code is forwarded; mOnHandleMessage decides which codes need
                // account handling.
                Message msg = Message.obtain();
                msg.arg1 = error;
                msg.what = MSG_ON_USER_EXPTION;
                mMyHandler.sendMessage(msg);
            }

        };

        // Order matters: the connection listener is added before the other listeners so a connect
        // during registration still triggers the catch-up fetches.
        EMClient.getInstance().addConnectionListener(connectionListener);

        registerGroupAndContactListener();

        registerMessageListener();

    }

    /**
     * Starts a blacklist fetch unless one is already running. The flag check and set are not
     * locked, unlike the contact and group variants. Calls made from a thread whose name contains
     * "main" are moved to BackgroundTaskRunner; calls from any other thread block on the server
     * request in place.
     */
    public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
        if (isSyncingBlackListWithServer) {
            return;
        }
        isSyncingBlackListWithServer = true;

        if (Thread.currentThread().getName().contains("main")) {
            BackgroundTaskRunner.execute(new BackgroundTask() {

                @Override
                public Object doInBackground() {
                    return asyncFetchBlackList(callback);
                }
                @Override
                public void onResultUI(Object o) {
                }
            });

        }else {
            asyncFetchBlackList(callback);
        }
    }

    /**
     * Blocking worker for the blacklist fetch. The server list is discarded if the SDK reports no
     * login once the request returns. Success marks the blacklist synced, notifies the observers
     * and then the callback. On a HyphenateException the flags are cleared and the callback gets
     * the SDK error code.
     */
    public Object asyncFetchBlackList(EMValueCallBack<List<String>> callback){

        try {
            List<String> usernames = EMClient.getInstance().contactManager().getBlackListFromServer();
            // Checked after the request because a logout can happen while the server call is in
            // flight.
            if (!isLoggedIn()) {
                isBlackListSyncedWithServer = false;
                isSyncingBlackListWithServer = false;
                notifyBlackListSyncListener(false);
                return null;
            }

            isBlackListSyncedWithServer = true;
            isSyncingBlackListWithServer = false;
            notifyBlackListSyncListener(true);
            if(callback != null){
                callback.onSuccess(usernames);
            }
        } catch (HyphenateException e) {
            isBlackListSyncedWithServer = false;
            isSyncingBlackListWithServer = false;
            e.printStackTrace();
            if(callback != null){
                callback.onError(e.getErrorCode(), e.toString());
            }
        }
        return null;
    }

    /**
     * The flag check-and-set is locked on ChatHelper.class so two threads cannot both start a
     * contact fetch. The fetch itself runs outside the lock, in the background when called from
     * the main thread, or inline otherwise.
     */
    public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
        synchronized (ChatHelper.class) {
            if (isSyncingContactsWithServer) {
                return;
            }
            isSyncingContactsWithServer = true;
        }

        if (Thread.currentThread().getName().contains("main")) {
            BackgroundTaskRunner.execute(new BackgroundTask() {

                @Override
                public Object doInBackground() {
                    return asyncFetchContacts(callback);
                }
                @Override
                public void onResultUI(Object o) {
                }
            });

        }else {
            asyncFetchContacts(callback);
        }

    }

    /**
     * Blocking worker that replaces the contact cache with the server list. Each username becomes
     * a bare EaseUser with its initial letter set, so nicknames and avatars from earlier caching
     * are not carried over. The map is cleared and refilled, saved to HxLocal, the synced flag is
     * set, and then the observers and the callback are told.
     */
    public Object asyncFetchContacts(EMValueCallBack<List<String>> callback) {

        try {

            // Captured before the server call so the isCurrentUser check below can tell whether
            // the app user changed during the request.
            long userId = UserManager.getUserId();

            List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();

            if (!isLoggedIn()) {
                isContactsSyncedWithServer = false;
                isSyncingContactsWithServer = false;
                notifyContactsSyncListener(false);
                return null;
            }


            if (!isCurrentUser(userId)){
                return null;
            }

            Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
            for (String username : usernames) {
                EaseUser user = new EaseUser(username);
                EaseCommonUtils.setUserInitialLetter(user);
                userlist.put(username, user);
            }

            // Both calls go through getContactMap, which returns the field itself here because the
            // login check above passed and loaded it.
            getContactMap().clear();
            getContactMap().putAll(userlist);

            List<EaseUser> datas = new ArrayList<>(userlist.values());

            HxLocal.getInstance().saveContactList(datas);

            isContactsSyncedWithServer = true;
            isSyncingContactsWithServer = false;
            notifyContactsSyncListener(true);

            if(callback != null){
                callback.onSuccess(usernames);
            }
        } catch (HyphenateException e) {
            isContactsSyncedWithServer = false;
            isSyncingContactsWithServer = false;
            notifyContactsSyncListener(false);
            e.printStackTrace();
            if(callback != null){
                callback.onError(e.getErrorCode(), e.toString());
            }

        }
        return null;
    }

    /**
     * Synchronized on the instance, as is asyncFetchGroups. When the caller is not the main thread
     * the worker runs inline while this lock is held, so other group-fetch calls wait for the
     * whole server request.
     */
    public synchronized void asyncFetchGroupsFromServer(final EMCallBack callback) {

        if (isSyncingGroupsWithServer) {
            return;
        }

        isSyncingGroupsWithServer = true;
        try {
            // A thread whose name contains "main" hands the work to BackgroundTaskRunner so the
            // blocking SDK call does not run on it.
            if (Thread.currentThread().getName().contains("main")) {
                BackgroundTaskRunner.execute(new BackgroundTask() {

                    @Override
                    public Object doInBackground() {
                        asyncFetchGroups(callback);
                        return null;
                    }
                    @Override
                    public void onResultUI(Object o) {
                    }
                });
            }else{
                asyncFetchGroups(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking worker for the joined-group list. The login and current-user checks match the
     * contact fetch. On success the observers and the callback are told before the groups are
     * converted to HxGroupInfo and saved, so code reacting to the callback may still read the old
     * saved groups.
     */
    public synchronized Object asyncFetchGroups(EMCallBack callback) {
        try {
            long userId = UserManager.getUserId();
            List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            if (!isLoggedIn()) {
                isGroupsSyncedWithServer = false;
                isSyncingGroupsWithServer = false;
                noitifyGroupSyncListeners(false);
                return null;
            }

            if (!isCurrentUser(userId)){
                return null;
            }

            isGroupsSyncedWithServer = true;
            isSyncingGroupsWithServer = false;

            noitifyGroupSyncListeners(true);

            if(callback != null){
                callback.onSuccess();
            }

            List<HxGroupInfo> groupInfoList = HxGroupInfo.getList(groups);

            HxLocal.getInstance().saveGroups(groupInfoList);

        } catch (HyphenateException e) {
            isGroupsSyncedWithServer = false;
            isSyncingGroupsWithServer = false;
            noitifyGroupSyncListeners(false);
            if(callback != null){
                callback.onError(e.getErrorCode(), e.toString());
            }
        }
        return null;
    }

    /**
     * Calls every registered group observer in list order on the current thread.
     */
    public void noitifyGroupSyncListeners(boolean success) {
        for (DataSyncListener listener : syncGroupsListeners) {
            listener.onSyncComplete(success);
        }
    }

    public void notifyBlackListSyncListener(boolean success){
        for(DataSyncListener listener : syncBlackListListeners){
            listener.onSyncComplete(success);
        }
    }

    public void notifyContactsSyncListener(boolean success) {
        for (DataSyncListener listener : syncContactsListeners) {
            listener.onSyncComplete(success);
        }
    }



    public boolean isSyncingGroupsWithServer() {
        return isSyncingGroupsWithServer;
    }

    public boolean isSyncingContactsWithServer() {
        return isSyncingContactsWithServer;
    }

    public boolean isSyncingBlackListWithServer() {
        return isSyncingBlackListWithServer;
    }

    public boolean isGroupsSyncedWithServer() {
        return isGroupsSyncedWithServer;
    }

    public boolean isContactsSyncedWithServer() {
        return isContactsSyncedWithServer;
    }

    public boolean isBlackListSyncedWithServer() {
        return isBlackListSyncedWithServer;
    }

    /**
     * Null is ignored and a listener already in the list is not added twice, so repeated
     * registration yields one callback per sync.
     */
    public void addSyncGroupListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (!syncGroupsListeners.contains(listener)) {
            syncGroupsListeners.add(listener);
        }
    }

    /**
     * Null and unregistered listeners are ignored; the contains check keeps removal a no-op for
     * unknown objects.
     */
    public void removeSyncGroupListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (syncGroupsListeners.contains(listener)) {
            syncGroupsListeners.remove(listener);
        }
    }

    public void addSyncBlackListListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (!syncBlackListListeners.contains(listener)) {
            syncBlackListListeners.add(listener);
        }
    }

    public void removeSyncBlackListListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (syncBlackListListeners.contains(listener)) {
            syncBlackListListeners.remove(listener);
        }
    }

    public void addSyncContactListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (!syncContactsListeners.contains(listener)) {
            syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (syncContactsListeners.contains(listener)) {
            syncContactsListeners.remove(listener);
        }
    }

    /**
     * Relies on the SDK's remembered login, which can be true before the auto-login connection has
     * finished.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Runs the task on the shared cached pool; tasks have no ordering between them.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Ends any call first, then logs out through the SDK. Local state is reset on both success and
     * error, so a failed logout still leaves the caches and sync flags cleared. The caller's
     * callback is forwarded afterwards, and progress updates are passed through unchanged.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        endCall();
        Log.d(TAG, "logout: " + unbindDeviceToken);
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "logout: onSuccess");
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "logout: onSuccess");
                reset();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });

    }

    /**
     * Clears every sync flag and cached map and resets the profile manager. Clearing
     * isGroupAndContactListenerRegisted lets registerGroupAndContactListener add a fresh set;
     * listeners already handed to the SDK are not removed here.
     */
    public synchronized void reset() {
        isSyncingGroupsWithServer = false;
        isSyncingContactsWithServer = false;
        isSyncingBlackListWithServer = false;
        isGroupsSyncedWithServer = false;
        isContactsSyncedWithServer = false;
        isBlackListSyncedWithServer = false;
        isGroupAndContactListenerRegisted = false;
        // Through setContactMap, passing null empties the existing map in place and keeps the
        // object, so later getContactMap calls return this empty map without reading HxLocal
        // again.
        setContactMap(null);
        setRobotMap(null);
        getUserProfileManager().reset();
    }

    /**
     * Writes to the field directly, so the contact map must already be loaded; the contact is then
     * saved to HxLocal.
     */
    public void saveContact(EaseUser user) {
        contactMap.put(user.getUsername(), user);
        HxLocal.getInstance().saveContact(user);
    }

    /**
     * Loads robots from HxLocal on first use while logged in; when nobody is logged in and nothing
     * was loaded, null is returned to the caller.
     */
    public Map<String, RobotUser> getRobotMap() {
        if (isLoggedIn() && robotMap == null) {
            robotMap = HxLocal.getInstance().getRobotList();
        }
        return robotMap;
    }

    public void setRobotMap(Map<String, RobotUser> robotList) {
        robotMap = robotList;
    }

    /**
     * Null with an existing map clears that map instead of replacing it, so code holding a
     * reference sees it emptied; any non-null argument replaces the field.
     */
    public void setContactMap(Map<String, EaseUser> contactList) {
        if (contactList == null && contactMap != null) {
            contactMap.clear();
            return;
        }

        contactMap = contactList;
    }

    /**
     * Adds a new group change listener, contact listener and multi-device listener to the SDK the
     * first time after start or reset; later calls do nothing until reset clears the flag.
     */
    public void registerGroupAndContactListener() {
        if (!isGroupAndContactListenerRegisted) {
            EMClient.getInstance().groupManager().addGroupChangeListener(new MyGroupChangeListener());
            EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
            EMClient.getInstance().addMultiDeviceListener(new MyMultiDeviceListener());

            isGroupAndContactListenerRegisted = true;
        }
    }

    /**
     * Builds the message listener and adds it to the SDK chat manager. Regular messages refresh
     * cached profiles from sender extension attributes and trigger a notification when no activity
     * is in front. Command messages handle two fixed actions and ignore any other.
     */
    public void registerMessageListener(){
        messageListener = new EMMessageListener() {
            public BroadcastReceiver broadCastReceiver = null;

            @Override
            public void onMessageReceived(List<EMMessage> messages) {

                for (EMMessage message : messages) {

                    // Sender profile fields ride on each message as the "key_user_nick" and
                    // "key_user_avatar" attributes; an absent attribute yields an empty string.
                    String nickname = message.getStringAttribute("key_user_nick","");

                    String avatar = message.getStringAttribute("key_user_avatar","");

                    String from = message.getFrom();

                    EaseUser easeUser = new EaseUser(from);
                    easeUser.setAvatar(avatar);
                    easeUser.setNickname(nickname);

                    // Called for its side effect of loading contactMap before the direct field
                    // access below.
                    getContactMap();

                    // A known contact with a non-empty nickname is replaced by the new user and
                    // saved as a contact; an unknown sender is saved as a temp user instead. An
                    // empty nickname saves nothing. Example: a message from "u1" with nick "Ann"
                    // updates u1's contact entry only if u1 is already in the map.
                    if (contactMap.containsKey(from) && !TextUtils.isEmpty(nickname)){
                        contactMap.put(from, easeUser);
                        HxLocal.getInstance().saveContact(easeUser);
                    } else if (!TextUtils.isEmpty(nickname)){
                        HxLocal.getInstance().saveTempUser(easeUser);
                    }

                    // in background, do not refresh UI, notify it in notification bar
                    if (!EaseUI.getInstance().hasForegroundActivies()) {
                        // The notifier handles the notification only while the app has no
                        // foreground activity; in the foreground, EaseUI screens show new messages
                        // themselves.
                        EaseNotifier notifier = getNotifier();
                        if (notifier != null) {
                            notifier.onNewMsg(message);
                        }
                    }

                }
            }

            // Command actions are matched by exact string. The conference action shows the
            // message's "em_apns_ext" attribute as a toast. CMD_GROUP_INVITE_MSG saves the carried
            // group name and id to HxLocal.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmdMsgBody.action();

                    boolean hasForegroundActivies = EaseUI.getInstance().hasForegroundActivies();

                    if (action.equals("__Call_ReqP2P_ConferencePattern")){
                        String rtc_name = message.getStringAttribute("em_apns_ext", "conference call");
                        showToast(rtc_name);
                    }

                    if (action.equals("CMD_GROUP_INVITE_MSG")) {

                        HxGroupInfo info = new HxGroupInfo();

                        // getStringAttribute without a default throws when the attribute is
                        // missing; the catch skips saving that group and moves on to the next
                        // message.
                        try {
                            String groupName = message.getStringAttribute("groupName");
                            String groupId = message.getStringAttribute("groupId");

                            info.groupName = groupName;
                            info.groupId = groupId;

                            HxLocal.getInstance().saveGroup(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * Routes text to the toast handler, or queues it while no handler exists. Example: a group
     * invitation arriving before initHandler sits in msgQueue and shows once initHandler runs.
     */
    public void showToast(final String message) {
        Log.d(TAG, "receive invitation to join the group：" + message);
        if (handler == null){
            msgQueue.add(message);
        }else{
            Message msg = Message.obtain(handler, 0, message);
            handler.sendMessage(msg);
        }
    }

    /**
     * The handler is assigned before the queue is drained, so each queued text goes through
     * showToast straight to the new handler in the order it arrived. Toasts use appContext and are
     * shown on the thread of the given Looper.
     */
    public void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                String str = (String) msg.obj;
                Toast.makeText(appContext, str, Toast.LENGTH_LONG).show();
            }
        };

        // in case there are messages pending in the queue
        while (!msgQueue.isEmpty()) {
            showToast(msgQueue.remove());
        }
    }

    /**
     * Called at the start of the two-argument logout; it has no body here, so nothing runs at that
     * point.
     */
    public void endCall(){

    }

    /**
     * update contact list
     */
    public void updateContactList(List<EaseUser> contactList) {
        // Merges the given contacts into the cache by username, replacing entries that share a
        // name. The whole cache is then saved, not just the new entries. Example: cache {A, B}
        // updated with {B', C} saves A, B' and C. The contact map must already be loaded.
        for (EaseUser u : contactList) {
            contactMap.put(u.getUsername(), u);
        }
        ArrayList<EaseUser> mAppContactList = new ArrayList<>();
        mAppContactList.addAll(contactMap.values());
        // save the contact list to database

        HxLocal.getInstance().saveContactList(mAppContactList);
    }

    /**-----------------------listeners----------------------------*/

    public class MyContactListener implements EMContactListener {

        /**
         * Looks up the new contact's profile remotely. On a non-null result it is saved to HxLocal
         * only if not already cached, then put into the cache and announced with
         * action_contact_changed. The toast runs whenever a user info arrives, even when
         * conversion gives null; a lookup failure does nothing.
         */
        @Override
        public void onContactAdded(final String username) {
            // save contact
            final Map<String, EaseUser> localUsers = getContactMap();
            final Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();

            ChatManager.getUserInfo(username, new ChatManager.OnGetUserListener() {
                @Override
                public void onGetUser(UserInfo userInfo) {

                    EaseUser easeUser = ChatManager.getEaseUser(userInfo);

                    if (easeUser != null){

                        if (!localUsers.containsKey(username)) {
                            HxLocal.getInstance().saveContact(easeUser);
                        }

                        toAddUsers.put(username, easeUser);
                        localUsers.putAll(toAddUsers);
                        broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                    }

                    showToast("onContactAdded:" + username);

                }

                @Override
                public void onFailure(int code, String message) {

                }
            });

        }

        /**
         * Removes every local trace of the contact: cache entry, stored contact, stored invite
         * records and the SDK conversation, keeping its messages on the server side since the flag
         * is false, then announces the change.
         */
        @Override
        public void onContactDeleted(final String username) {

            ChatHelper.getInstance().getContactMap().remove(username);
            HxLocal.getInstance().deleteContact(username);
            HxLocal.getInstance().deleteMessage(username);
            EMClient.getInstance().chatManager().deleteConversation(username, false);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
            showToast("onContactDeleted:" + username);
        }

        /**
         * Drops earlier stored friend invitations from the same user, identified by a null group
         * id, so the list keeps one record per requester. A new BEINVITEED record is then built
         * and handed to notifyNewInviteMessage, which decides whether to store it.
         */
        @Override
        public void onContactInvited(String username, String reason) {
            Log.d(TAG, "onContactInvited--->" + username);
            List<InviteMessage> messages = HxLocal.getInstance().getMessagesList();

            // deleteMessage is keyed by username, so matching records are removed through that key
            // rather than one by one.
            for (InviteMessage message : messages) {
                if (message.getGroupId() == null && message.getFrom().equals(username)) {
                    HxLocal.getInstance().deleteMessage(username);
                }
            }
            // save invitation as messages
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);

            showToast(username + "apply to be your friend,reason: " + reason);
            // set invitation status
            msg.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        /**
         * Returns at once if any stored invite record, group or friend, already came from this
         * user. Otherwise it fetches the user's profile and, on success, records a BEAGREED entry
         * and announces the contact change; a profile error drops the event.
         */
        @Override
        public void onFriendRequestAccepted(String username) {

            List<InviteMessage> messages = HxLocal.getInstance().getMessagesList();

            for (InviteMessage message1 : messages) {
                if (message1.getFrom().equals(username)) {
                    return;
                }
            }

            final InviteMessage msg = new InviteMessage();
            msg.setFrom(username);

            ChatHelper.getInstance().getUserProfileManager().asyncGetUserInfo(username, new EMValueCallBack<EaseUser>() {
                @Override
                public void onSuccess(EaseUser easeUser) {
                    msg.setTime(System.currentTimeMillis());
                    showToast(username + " accept your to be friend");
                    msg.setStatus(InviteMessage.InviteMessageStatus.BEAGREED);
                    notifyNewInviteMessage(msg);
                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                }

                @Override
                public void onError(int errCode, String errMsg) {

                }
            });

        }

        @Override
        public void onFriendRequestDeclined(String username) {
            // your request was refused
            showToast(username + " refused to be your friend");
        }
    }

    /**
     * Stores an invitation record and plays the notifier's vibration and tone only when its sender
     * starts with "mall_fhl"; records from any other sender are dropped. Example: a record from
     * "mall_fhl_42" is saved, while one from "guest1" is not.
     */
    private void notifyNewInviteMessage(InviteMessage msg) {
        Log.d(TAG,"STATUS--->"+msg.getStatus());
        String from = msg.getFrom();
        if (from!=null && from.startsWith("mall_fhl")){
            HxLocal.getInstance().saveMessage(msg);
            // 提示新消息
            getNotifier().vibrateAndPlayTone(null);
        }

    }

    /**
     * Shortcut to the EaseUI notifier shared by message notifications and invitation alerts.
     */
    public EaseNotifier getNotifier(){
        return EaseUI.getInstance().getNotifier();
    }
    /**
     * The account has been forcibly logged off
     */
    public void onUserException(String exception) {
        // Clears the stored app user and opens the login screen from the activity given to
        // setActivity. The label passed by the handler is not read in this body.
        UserManager.clearUser();
        LoginActivity.start(mActivity);
    }

    /**
     * Handles group events from the SDK. Invitation and join-request events become InviteMessage
     * records or saved local chat messages and send action_group_changed. Most other events only
     * show a toast.
     */
    public class MyGroupChangeListener implements EMGroupChangeListener {
        private MyGroupChangeListener() {
        }

        /**
         * Replaces any earlier record for this group, keyed by group id, with a GROUPINVITATION
         * record. When the invite carries no group name, the name is taken from the local group
         * or, failing that, from a blocking server lookup; lookup errors leave the name empty.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

            InviteMessage msg = new InviteMessage();

            HxLocal.getInstance().deleteMessage(groupId);

            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            showToast("receive invitation to join the group：" + groupName);
            msg.setStatus(InviteMessage.InviteMessageStatus.GROUPINVITATION);
            if (TextUtils.isEmpty(groupName)){
                try {
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                    if (group == null){
                        group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    }
                    if (group != null){
                        msg.setGroupName(group.getGroupName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Acts only when the group is in the SDK's local group list; otherwise it returns after
         * deleting the earlier record, with no toast or broadcast. A found group gives a
         * GROUPINVITATION_ACCEPTED record named after the group.
         */
        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {

            HxLocal.getInstance().deleteMessage(groupId);

            List<EMGroup> groupList = EMClient.getInstance().groupManager().getAllGroups();

            EMGroup group = null;
            boolean hasGroup = false;
            for (EMGroup g : groupList) {
                if (g.getGroupId().equals(groupId)) {
                    group = g;
                    hasGroup = true;
                    break;
                }
            }
            if (!hasGroup){
                return;
            }

            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(group == null ? groupId : group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            if (group != null) {
                showToast(inviter + "Accept to join the group：" + group.getGroupName());
            } else {
                showToast(inviter + "Accept to join the group：" + groupId);
            }
            msg.setStatus(InviteMessage.InviteMessageStatus.GROUPINVITATION_ACCEPTED);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Same lookup as for an accepted invitation: an unknown group ends after the old record is
         * deleted. A known group is recorded as GROUPINVITATION_DECLINED and announced.
         */
        @Override
        public void onInvitationDeclined(String groupId, String inviter, String reason) {

            HxLocal.getInstance().deleteMessage(groupId);

            List<EMGroup> groupList = EMClient.getInstance().groupManager().getAllGroups();

            EMGroup group = null;
            for (EMGroup g : groupList) {
                if (g.getGroupId().equals(groupId)) {
                    group = g;
                    break;
                }
            }

            if (group == null){
                return;
            }

            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            showToast(inviter + "Declined to join the group：" + group.getGroupName());
            msg.setStatus(InviteMessage.InviteMessageStatus.GROUPINVITATION_DECLINED);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Writes a synthetic received text message into the group's conversation, as if sent by
         * the inviter, so the chat list shows the auto-join. The body starts with the inviter's
         * nickname when a valid profile exists; with no valid profile it starts with a space.
         */
        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            // your group invitation message has been accepted automatically
            String str = appContext.getString(R.string.Invite_you_to_join_a_group_chat);
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setFrom(inviter);
            message.setTo(groupId);
            message.setMsgId(UUID.randomUUID().toString());
            EaseUser userInfo = HxLocal.getInstance().getUserInfo(inviter);
            if (userInfo!=null && userInfo.isValid()){
                String nickname = userInfo.getNickname();
                // A valid profile whose nickname is null or starts with "mall_fhl_" ends the
                // handler here, so no message, alert, toast or broadcast follows.
                if (nickname!=null && !nickname.startsWith("mall_fhl_")){
                    message.addBody(new EMTextMessageBody(userInfo.getNickname() + " " + str));
                } else {
                    return;
                }
            }else{
                message.addBody(new EMTextMessageBody(" " + str));
            }

            // Marked SUCCESS before saving so the stored message is not treated as pending.
            message.setStatus(EMMessage.Status.SUCCESS);
            // save invitation as messages
            EMClient.getInstance().chatManager().saveMessage(message);
            getNotifier().vibrateAndPlayTone(message);
            showToast("auto accept invitation from groupId:" + groupId);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * The group list is refreshed through the broadcast only; no local records are deleted
         * here.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // 当前用户被移出群
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
            showToast("current user removed, groupId:" + groupId);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
            showToast("group destroyed, groupId:" + groupId);
        }

        /**
         * Stores a BEAPPLYED record whose sender is the applicant. notifyNewInviteMessage keeps it
         * only for applicant ids starting with "mall_fhl", but the broadcast is sent either way.
         */
        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyerId, String reason) {
            // 用户申请加入群
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyerId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            showToast(applyerId + " Apply to join group：" + groupId);
            msg.setStatus(InviteMessage.InviteMessageStatus.BEAPPLYED);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Saves a synthetic received text message from the accepter into the group conversation
         * and alerts with vibration and tone, so the approval appears in the chat itself; no
         * InviteMessage record is created.
         */
        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            String st4 = appContext.getString(R.string.Agreed_to_your_group_chat_application);
            // 加群申请被同意
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(accepter + " " + st4));
            msg.setStatus(EMMessage.Status.SUCCESS);
            // 保存同意消息
            EMClient.getInstance().chatManager().saveMessage(msg);
            // 提醒新消息
            getNotifier().vibrateAndPlayTone(msg);

            showToast("request to join accepted, groupId:" + groupId);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            // 加群申请被拒绝
            showToast("request to join declined, groupId:" + groupId);
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            // 设置群管理员
            showToast("onAdminAdded: " + administrator);
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            // 取消设置管理员
            showToast("onAdminRemoved: " + administrator);
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            // 群所有者变动
            showToast("onOwnerChanged new:" + newOwner + " old:" + oldOwner);

        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            // 群成员新加
            showToast("onMemberJoined: " + member);
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            //群成员退出群
            showToast("onMemberExited: " + member);
        }


        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            // 群公告变动
            showToast("onAnnouncementChanged, groupId" + groupId);

        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
            // 群文件新加
            showToast("onSharedFileAdded, groupId" + groupId);
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
            // 群文件删除
            showToast("onSharedFileDeleted, groupId" + groupId);
        }

        /**
         * Joins the muted names with a trailing comma for the toast. Example: ["a", "b"] shows
         * "onMuterListAdded: a,b,".
         */
        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
            // 群成员禁言
            StringBuilder builder = new StringBuilder();
            for (String name : mutes) {
                builder.append(name).append(",");
            }
            showToast("onMuterListAdded: " + builder.toString());
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            // 禁止群成员禁言
            StringBuilder builder = new StringBuilder();
            for (String name : mutes) {
                builder.append(name).append(",");
            }
            showToast("onMuterListRemoved: " + builder.toString());
        }

        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean muted) {
            //全员禁言状态变动
        }

        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {
        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {
        }
    }

    /**
     * Handles events made by the same account on another device, keeping this device's cache,
     * HxLocal records and conversations in line. Contact events run on the SDK callback thread;
     * group events are moved to the executor.
     */
    public class MyMultiDeviceListener implements EMMultiDeviceListener {

        @Override
        public void onContactEvent(int event, String target, String ext) {
            switch (event) {
                // Contact removed elsewhere: the same cleanup as onContactDeleted, ending with a
                // toast.
                case EMMultiDeviceListener.CONTACT_REMOVE: {
                    getContactMap().remove(target);
                    HxLocal.getInstance().deleteContact(target);
                    HxLocal.getInstance().deleteMessage(target);
                    EMClient.getInstance().chatManager().deleteConversation(target, false);
                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                    showToast("CONTACT_REMOVE");

                    break;
                }
                // Contact accepted elsewhere: a bare EaseUser is stored in HxLocal only if new,
                // while the cache entry is always replaced, and the matching invite record is set
                // to MULTI_DEVICE_CONTACT_ACCEPT.
                case EMMultiDeviceListener.CONTACT_ACCEPT: {
                    final Map<String, EaseUser> localUsers = getContactMap();
                    EaseUser easeUser = new EaseUser(target);
                    if (!localUsers.containsKey(target)) {
                        HxLocal.getInstance().saveContact(easeUser);
                    }
                    localUsers.put(target, easeUser);
                    updateContactNotificationStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_ACCEPT);
                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                    showToast("CONTACT_ACCEPT");
                    break;
                }

                case EMMultiDeviceListener.CONTACT_DECLINE: {
                    updateContactNotificationStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_DECLINE);
                    showToast("CONTACT_DECLINE");
                    break;
                }

                // The invite record is updated before the contact is removed from the cache and
                // database, and the conversation is deleted locally.
                case EMMultiDeviceListener.CONTACT_BAN: {
                    updateContactNotificationStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_BAN);
                    showToast("CONTACT_BAN");
                    ChatHelper.getInstance().getContactMap().remove(target);
                    HxLocal.getInstance().deleteContact(target);
                    HxLocal.getInstance().deleteMessage(target);
                    EMClient.getInstance().chatManager().deleteConversation(target, false);
                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                    break;
                }

                case EMMultiDeviceListener.CONTACT_ALLOW: {
                    updateContactNotificationStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_ALLOW);
                    showToast("CONTACT_ALLOW");
                    break;
                }
            }
        }

        /**
         * Each case records an InviteMessage through saveGroupNotification, some after deleting
         * earlier group records. Cases that read usernames.get(0) expect at least one name; an
         * empty list throws, the catch prints it, and the rest of that case is skipped.
         */
        @Override
        public void onGroupEvent(int event, String groupId, List<String> usernames) {
            execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String rs = groupId;
                        switch (event) {
                            case EMMultiDeviceListener.GROUP_CREATE: {
                                showToast("GROUP_CREATE");
                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_CREATE);
                                break;

                            }
                            case EMMultiDeviceListener.GROUP_DESTROY: {
                                showToast("GROUP_DESTROY");
                                HxLocal.getInstance().deleteGroupMessage(rs);
                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_DESTROY);
                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_JOIN: {
                                showToast("GROUP_JOIN");
                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_JOIN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_LEAVE: {
                                showToast("GROUP_LEAVE");
                                HxLocal.getInstance().deleteGroupMessage(rs);
                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_LEAVE);
                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_APPLY: {
                                showToast("GROUP_APPLY");
                                HxLocal.getInstance().deleteGroupMessage(rs);
                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_APPLY);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_APPLY_ACCEPT: {
                                showToast("GROUP_ACCEPT");
                                String applyer = usernames.get(0);
                                HxLocal.getInstance().deleteGroupMessage(rs, applyer);
                                saveGroupNotification(rs, "", applyer, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_APPLY_ACCEPT);
                                break;
                            }

                            case EMMultiDeviceListener.GROUP_APPLY_DECLINE: {
                                showToast("GROUP_APPLY_DECLINE");

                                String applyer = usernames.get(0);
                                HxLocal.getInstance().deleteGroupMessage(rs, applyer);
                                saveGroupNotification(rs, "", applyer, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_APPLY_DECLINE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_INVITE: {
                                showToast("GROUP_INVITE");
                                String applyer = usernames.get(0);
                                saveGroupNotification(rs, "", applyer, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_INVITE_ACCEPT: {
                                showToast("GROUP_INVITE_ACCEPT");
                                String str = appContext.getString(R.string.Invite_you_to_join_a_group_chat);
                                EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                message.setChatType(EMMessage.ChatType.GroupChat);
                                // The only case that checks the list: with no usernames the sender
                                // stays unset and the body begins with whatever getFrom returns
                                // for a new message.
                                if (usernames != null && usernames.size() > 0) {
                                    message.setFrom(usernames.get(0));
                                }
                                message.setTo(groupId);
                                message.setMsgId(UUID.randomUUID().toString());
                                // Synthetic received text from the inviting member, saved as
                                // SUCCESS into the group conversation before the old invite record
                                // is deleted.
                                message.addBody(new EMTextMessageBody(message.getFrom() + " " + str));
                                message.setStatus(EMMessage.Status.SUCCESS);
                                EMClient.getInstance().chatManager().saveMessage(message);

                                HxLocal.getInstance().deleteMessage(groupId);
                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE_ACCEPT);

                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_INVITE_DECLINE: {
                                showToast("GROUP_INVITE_DECLINE");
                                String member = usernames.get(0);
                                HxLocal.getInstance().deleteMessage(groupId);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE_DECLINE);
                                break;
                            }
                            // Kicks are recorded with the MULTI_DEVICE_GROUP_INVITE_DECLINE
                            // status.
                            case EMMultiDeviceListener.GROUP_KICK: {
                                showToast("GROUP_KICK");
                                String member = usernames.get(0);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE_DECLINE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_BAN: {
                                showToast("GROUP_BAN");
                                String member = usernames.get(0);

                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_BAN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ALLOW: {
                                showToast("GROUP_ALLOW");
                                String member = usernames.get(0);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ALLOW);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_BLOCK: {
                                showToast("GROUP_BLOCK");

                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_BLOCK);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_UNBLOCK: {
                                showToast("GROUP_UNBLOCK");
                                saveGroupNotification(rs, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_UNBLOCK);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ASSIGN_OWNER: {
                                showToast("GROUP_ASSIGN_OWNER");
                                String member = usernames.get(0);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ASSIGN_OWNER);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ADD_ADMIN: {
                                showToast("GROUP_ADD_ADMIN");
                                String member = usernames.get(0);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ADD_ADMIN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_REMOVE_ADMIN: {
                                showToast("GROUP_REMOVE_ADMIN");
                                String member = usernames.get(0);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_REMOVE_ADMIN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ADD_MUTE: {
                                showToast("GROUP_ADD_MUTE");
                                String member = usernames.get(0);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ADD_MUTE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_REMOVE_MUTE: {
                                showToast("GROUP_REMOVE_MUTE");
                                String member = usernames.get(0);
                                saveGroupNotification(rs, "", member, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_REMOVE_MUTE);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

        /**
         * Builds a group record whose sender is the group id. Since notifyNewInviteMessage checks
         * the sender prefix, the record is stored only for group ids starting with "mall_fhl".
         */
        private void saveGroupNotification(String groupId, String groupName, String inviter, String reason, InviteMessage.InviteMessageStatus status) {
            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            Log.d(TAG, "receive invitation to join the group：" + groupName);
            msg.setStatus(status);
            notifyNewInviteMessage(msg);
        }

        /**
         * Updates the first stored record from this user in place by id, saving the status
         * ordinal. If none matches, a new record is built and passed to notifyNewInviteMessage. An
         * empty or null stored list returns without doing either, so no record is created.
         */
        private void updateContactNotificationStatus(String username, String reason, InviteMessage.InviteMessageStatus status) {

            List<InviteMessage> messageList = HxLocal.getInstance().getMessagesList();
            if (messageList == null || messageList.size() == 0) {
                return;
            }

            InviteMessage message = null;

            for (InviteMessage msg : messageList) {
                if (msg.getFrom().equals(username)) {
                    message = msg;
                    break;
                }
            }
            if (message != null) {
                message.setStatus(status);
                HxLocal.getInstance().updateMessageStatus(message.getId(), message.getStatus().ordinal());
            } else {
                InviteMessage msg = new InviteMessage();
                msg.setFrom(username);
                msg.setTime(System.currentTimeMillis());
                msg.setReason(reason);
                msg.setStatus(status);
                notifyNewInviteMessage(msg);
            }
        }

        /**
         * Looks for the first stored record whose group id equals the given one and saves the new
         * status ordinal by id. The name, inviter and reason arguments are not written.
         */
        private void updateGroupNotificationStatus(String groupId, String groupName, String inviter, String reason, InviteMessage.InviteMessageStatus status) {

            InviteMessage message = null;

            for (InviteMessage msg : HxLocal.getInstance().getMessagesList()) {
                if (msg.getGroupId().equals(groupId)) {
                    message = msg;
                    break;
                }
            }
            if (message != null) {
                new ContentValues();
                message.setStatus(status);
                HxLocal.getInstance().updateMessageStatus(message.id, message.getStatus().ordinal());
            }
        }
    }

    /**
     * Binds a profile to a name view and an avatar view, either of which may be null. The name is
     * cleared for a missing profile or a "mall_fhl_" nickname. The avatar is loaded by Glide with
     * the default head for placeholder, error and null URL, or set directly when no avatar is
     * known.
     */
    public void getUserInfo(Context context, final String hxUserName, final ImageView avatorIv, final TextView nameTv){

        getInstance().getUserInfo(hxUserName, new ChatHelper.OnGetEaseUserListener() {
            @Override
            public void onGetEaseUser(final EaseUser easeUser) {

                if (nameTv!=null){
                    if (easeUser!=null && easeUser.getNickname()!=null && !easeUser.getNickname().startsWith("mall_fhl_")){
                        nameTv.setText(easeUser.getNickname());
                    }else{
                        nameTv.setText("");
                    }
                }

                if (avatorIv!=null){
                    if (easeUser != null && easeUser.getAvatar()!=null){
                        Glide.with(context).load(easeUser.getAvatar()).apply(mHeaderOptions).into(avatorIv);
                    }else{
                        avatorIv.setImageResource(R.drawable.default_head);
                    }
                }

            }
        });
    }


    /**
     * Receives a profile or null; getUserInfo passes null when the remote lookup fails.
     */
    public interface OnGetEaseUserListener {
        void onGetEaseUser(EaseUser easeUser);
    }

    /**
     * Shared Glide options: the default head shows while loading, on a load error and when the URL
     * is null.
     */
    public RequestOptions mHeaderOptions = new RequestOptions()
            .placeholder(R.drawable.default_head)
            .error(R.drawable.default_head)
            .fallback(R.drawable.default_head);

    /**
     * Supplies the activity that onUserException starts the login screen from; it should be
     * updated as activities change, since the field holds only the last one set.
     */
    public void setActivity(Activity activity){
        mActivity = activity;
    }

    public Activity mActivity;
}
