/*
 * Stores and reads simple values in one private SharedPreferences file named by saveFileName,
 * using the public key constants below. Each save method opens the file, writes through an editor
 * and commits synchronously. Each getter returns a fixed default when the key is absent. Logout
 * goes through deletePersonInfoInPreference, which removes only the session id.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PreUtils {

    /**
     * Every method here reads and writes this one file, so changing the name makes values stored
     * earlier unreachable.
     */
    public static String saveFileName = "distribution";
    /**
     * Key strings for the getters and setters; stored data is found only by these exact strings.
     */
    public static String MOBILE = "mobile";

    public static String PASSWORD = "password";

    public static String NAME = "name";

    public static String PORTRAIT = "portrait";

    public static String IDENTITY_CARD = "identity_card";

    public static String CUSTOMERTEL = "customer_tel";

    public static String PAY_PASSWORD = "pay_password";



    public static String PROVINCE_ID = "province_id";
    public static String PROVICE ="province";
    public static String CITY_ID="city_id";
    public static String CITY="city";
    public static String COUNTY_ID="county_id";
    public static String COUNTY ="county";
    public static String IDENT_CARD_IMG="identity_card_img";
    public static String APKNAME="apkname";
    public static String APKURL="apkurl";
    public static String APKINFO ="apkinfo";
    public static String SCORE="score";
    public static String AMOUNT="amount";
    public static String STATUS="status";
    public static String POSTION_TIME="postion_time";
    public static String ORDER_TYPE="order_type";
    public static String HAS_NEW_MESSAGE="has_new_message";

    public static String REMARKS="remarks";
    public static String INCOME_DES="income_des";

    public static String PUSH_CODE="push_code";
    public static String WORK_STATUS="work_status";
    public static String Apkver="apkver";
    public static String SESSIONID = "sessionid";
    public static String TOKEN = "token";

    //引导图界面 是否是第一次进入app
    public static String isFirstIn ="isfirstin";



    /**
     * 删除SharePreferences数据
     *
     * @param context
     */
    public static void deletePersonInfoInPreference(Context context) {
        // Writing null as a value removes the key from SharedPreferences, so afterwards the
        // session id reads back as the empty default.
        HashMap<String, String> map = new HashMap<>();
        //不清除密码  清除sessionid
        map.put(PreUtils.SESSIONID,null);
        saveHashMap2Preference(context, map);
    }
    /**
     * parameters <key, value>
     *
     * @param context
     * @param map
     */
    public static void saveHashMap2Preference(Context context,
                                              HashMap<String, String> map) {
        // All entries go through one editor and one commit, so they are stored together; an empty
        // map commits with no change.
        SharedPreferences setting = context.getSharedPreferences(saveFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> en = it.next();
            // A null value deletes that key rather than storing null.
            editor.putString(en.getKey(), en.getValue());
        }
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }
    /**
     * parameters get <key, value>
     *
     * @param context
     * @param key
     * @return String, "" if absent
     */
    public static String getStringPreference(Context context, String key) {
        SharedPreferences setting = context.getSharedPreferences(saveFileName,
                Context.MODE_PRIVATE);
        // An absent key returns an empty string, so callers cannot tell a missing value from a
        // stored empty one.
        return setting.getString(key, "");
    }
    public static void saveIntPreference(Context context, String key,
                                         int value) {
        SharedPreferences setting = context.getSharedPreferences(saveFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * parameters get <key, value>
     *
     * @param context
     * @param key
     * @return int
     */
    public static int getIntPreference(Context context, String key) {
        SharedPreferences setting = context.getSharedPreferences(saveFileName,
                Context.MODE_PRIVATE);
        // The default 0 means an absent key cannot be told apart from a stored zero.
        return setting.getInt(key, 0);
    }

    /**
     * parameters <key, value>
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveStringPreference(Context context, String key,
                                            String value) {
        SharedPreferences setting = context.getSharedPreferences(saveFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBooleanPreference(Context context, String key,
                                             boolean value) {
        SharedPreferences setting = context.getSharedPreferences(saveFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPreference(Context context, String key) {
        SharedPreferences setting = context.getSharedPreferences(saveFileName,
                Context.MODE_PRIVATE);
        // An absent key reads as false, so a flag that was never written, such as isFirstIn, looks
        // the same as one saved as false.
        return setting.getBoolean(key, false);
    }

    /**
     * 账号退出清除个人信息
     * @param context
     */
    public static void logout(Context context){

        // Every stored value other than the session id survives logout.
        deletePersonInfoInPreference(context);

    }

}
