/*
 * Keeps one process-wide SharedPreferences file and editor, created once by init, and reads or
 * writes the current user's nickname and avatar under two fixed keys. The setters and
 * removeCurrentUserInfo go through the shared editor with apply, so the getters see new values at
 * once while the disk write happens later.
 */
package com.md.fhl.hx.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in chat user's own nickname and avatar, kept in the "saveInfo" preferences. init must
 * run (ChatHelper.init) before getInstance is used.
 */
public class PreferenceManager {
    public static final String PREFERENCE_NAME = "saveInfo";
    private static final String SHARED_KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String SHARED_KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";

    @SuppressLint("StaticFieldLeak")
    private static PreferenceManager mPreferencemManager;
    /**
     * Static, so every instance method works on the same file and the same reused editor; each
     * apply writes whatever is pending on that editor.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private PreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Calls after the first are ignored, so the context given first is the one used.
     */
    public static synchronized void init(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManager(cxt);
        }
    }

    /**
     * Throws a RuntimeException until init has run.
     */
    public synchronized static PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferencemManager;
    }

    public void setCurrentUserNick(String nick) {
        editor.putString(SHARED_KEY_CURRENTUSER_NICK, nick);
        editor.apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        editor.putString(SHARED_KEY_CURRENTUSER_AVATAR, avatar);
        editor.apply();
    }

    public String getCurrentUserNick() {
        // Returns null when no nickname was ever set or after removeCurrentUserInfo.
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_NICK, null);
    }

    public String getCurrentUserAvatar() {
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_AVATAR, null);
    }

    /**
     * Both keys are removed in one apply.
     */
    public void removeCurrentUserInfo() {
        editor.remove(SHARED_KEY_CURRENTUSER_NICK);
        editor.remove(SHARED_KEY_CURRENTUSER_AVATAR);
        editor.apply();
    }
}
