package com.md.fhl.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.shici.DayShiciActivity;
import com.md.fhl.bean.fhl.DayShiciVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ApiClient;

/**
 * The daily poem: fetched from the backend and shown once a day, and the bundled picture that
 * goes with it when the poem brings none (one for the morning, one for the afternoon).
 */
public class DayShiciTools {
    public static final String TAG = "DayShiciTools";
    public static final String URL = "/fhl/shici/day";
    public static final String PREFS = "day_shici";
    public static final String KEY_SHOWN_DATE = "shown_date";

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Asks for today's poem and opens it, unless it has been shown today already.
     */
    public static void getDayShici(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        final String today = today();
        if (today.equals(prefs.getString(KEY_SHOWN_DATE, null))) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("date", today);
        ApiClient.post(URL, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (data == null || data.equals("") || activity.isFinishing()) {
                    return;
                }
                DayShiciVo vo = new Gson().fromJson(data, DayShiciVo.class);
                if (vo == null) {
                    return;
                }
                prefs.edit().putString(KEY_SHOWN_DATE, today).apply();
                DayShiciActivity.start(activity, vo);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "day shici failed: " + code + " " + msg);
            }
        });
    }

    /**
     * The picture for the time of day now: before noon the morning one.
     */
    public static int getPic() {
        return getPic(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 0 : 1);
    }

    /**
     * timeType 0 is the morning, anything else the afternoon.
     */
    public static int getPic(int timeType) {
        return timeType == 0 ? R.drawable.day_shici_am : R.drawable.day_shici_pm;
    }
}
