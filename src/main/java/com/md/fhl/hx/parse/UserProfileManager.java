/*
 * Keeps the signed-in chat user's profile by reading nickname and avatar from UserManager, falling
 * back to the saved preferences, and caching them on one EaseUser. Values fetched or changed
 * through ParseManager are written back to both that object and the preferences. It also holds a
 * contact-sync listener list, which exists only once init has run.
 */
package com.md.fhl.hx.parse;

import android.content.Context;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.md.fhl.hx.utils.ChatHelper;
import com.md.fhl.hx.utils.PreferenceManager;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class UserProfileManager {

	public Context appContext = null;
	public EaseUser currentUser;
	public boolean sdkInited = false;
	public boolean isSyncingContactInfosWithServer = false;
	/**
	 * Created in init; the add, remove and notify methods dereference it, so they need init to
	 * have run first.
	 */
	public List<ChatHelper.DataSyncListener> syncContactInfosListeners;

	
	/**
	 * Prefers the UserManager nickname; the saved preference is read only when that lookup throws,
	 * so a null from UserManager is returned as is.
	 */
	private String getCurrentUserNick() {
		try {
			return UserManager.getNickName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PreferenceManager.getInstance().getCurrentUserNick();
	}
	
	private String getCurrentUserAvatar() {
		try {
			return UserManager.getAvatarUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PreferenceManager.getInstance().getCurrentUserAvatar();
	}
	/**
	 * Null and duplicate listeners are ignored, so each listener is notified at most once per
	 * notifyContactInfosSyncListener call.
	 */
	public void addSyncContactInfoListener(ChatHelper.DataSyncListener listener) {
		if (listener == null) {
            return;
        }
		if (!syncContactInfosListeners.contains(listener)) {
            syncContactInfosListeners.add(listener);
        }
	}

	/**
	 * On success the fetched nickname and avatar go through the setters into the cached user and
	 * the preferences; a null user or an error leaves both unchanged.
	 */
	public void asyncGetCurrentUserInfo() {
		ParseManager.getInstance().asyncGetCurrentUserInfo(new EMValueCallBack<EaseUser>() {

            @Override
            public void onSuccess(final EaseUser user) {
                if (user != null) {
                    UserProfileManager.this.setCurrentUserNick(user.getNickname());
					UserProfileManager.this.setCurrentUserAvatar(user.getAvatar());
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
            }

        });
	}

	public void asyncGetUserInfo(String username,EMValueCallBack<EaseUser> callback) {
		ParseManager.getInstance().asyncGetUserInfo(username, callback);
	}

	/**
	 * Builds the cached user lazily from the Hyphenate login name, then refreshes nickname and
	 * avatar on every call; a null nickname becomes an empty string, while a null avatar is kept.
	 */
	public synchronized EaseUser getCurrentUserInfo() {
		if (currentUser == null) {
			String username = EMClient.getInstance().getCurrentUser();
			currentUser = new EaseUser(username);
		}
		
		String nickname = getCurrentUserNick();
		currentUser.setNickname((nickname != null) ? nickname : "");
		currentUser.setAvatar(getCurrentUserAvatar());
		return currentUser;
	}

	/**
	 * A second call returns true without reinitialising ParseManager or replacing the listener
	 * list, so registered listeners survive.
	 */
	public synchronized boolean init(Context context) {
		if(sdkInited){
			return true;
		}
		ParseManager.getInstance().onInit(context);
		syncContactInfosListeners = new ArrayList<ChatHelper.DataSyncListener>();

		sdkInited = true;
		return true;
	}

	public boolean isSyncingContactInfoWithServer() {
		return isSyncingContactInfosWithServer;
	}
	
	public void notifyContactInfosSyncListener(boolean success){
	    for (ChatHelper.DataSyncListener listener : syncContactInfosListeners) {
            listener.onSyncComplete(success);
        }
	}
	
	public void removeSyncContactInfoListener(ChatHelper.DataSyncListener listener) {
		if (listener == null) {
            return;
        }
		if (syncContactInfosListeners.contains(listener)) {
            syncContactInfosListeners.remove(listener);
        }
	}

	/**
	 * The next getCurrentUserInfo rebuilds the user; sdkInited and the listener list are left as
	 * they are.
	 */
	public synchronized void reset() {
		isSyncingContactInfosWithServer = false;
		currentUser = null;
		PreferenceManager.getInstance().removeCurrentUserInfo();
	}
	/**
	 * Because getCurrentUserInfo re-reads UserManager first, the value saved here is only seen
	 * later when that lookup throws.
	 */
	public void setCurrentUserAvatar(String avatar) {
        getCurrentUserInfo().setAvatar(avatar);
        PreferenceManager.getInstance().setCurrentUserAvatar(avatar);
	}

	public void setCurrentUserNick(String nickname) {
        getCurrentUserInfo().setNickname(nickname);
        PreferenceManager.getInstance().setCurrentUserNick(nickname);
	}

	public boolean updateCurrentUserNickName(final String nickname) {
		if (ParseManager.getInstance().updateParseNickName(nickname)) {
		    setCurrentUserNick(nickname);
            return true;
		}else{
            return false;
        }
	}
	
	/**
	 * A null URL means the upload failed; the current avatar is then left untouched.
	 */
	public String uploadUserAvatar(byte[] data) {
	    String avatarUrl = ParseManager.getInstance().uploadParseAvatar(data);
	    if(avatarUrl != null){
	        setCurrentUserAvatar(avatarUrl);
        }
        return avatarUrl;
	}

	public void updateUserInfo() {
	}
}
