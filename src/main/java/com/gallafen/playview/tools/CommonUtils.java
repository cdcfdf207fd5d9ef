/*
 * Static helpers that read the screen size in pixels and format a millisecond duration as a clock
 * string.
 */
package com.gallafen.playview.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

public class CommonUtils {

    /**
     * 获取设备屏幕的DisplayMetrics信息
     *
     * @param context Activity
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A null context or window service surfaces as a NullPointerException, which becomes a
        // null result; the size getters below turn that into 0.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            return dm;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 将毫秒时间转换为 hh:mm:ss 格式的时间字符串
     *
     * @param duration 要转换的毫秒时间
     * @return 转换好的时间字符串
     */
    public static String convertTime(int duration) {
        // Minutes and seconds are taken modulo 60, but hours are not wrapped and can exceed two
        // digits. Example: 3725000 ms gives 01:02:05.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * 获取屏幕高度
     *
     * @param ctx Activity Context
     * @return 屏幕高度(px)
     */
    public static int getScreenHeight(Context ctx) {
        DisplayMetrics metrics = getDisplayMetrics(ctx);
        // Returns 0 when the metrics could not be read.
        if (metrics == null) return 0;
        else return metrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param ctx Activity Context
     * @return 屏幕宽度(px)
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics metrics = getDisplayMetrics(ctx);
        if (metrics == null) return 0;
        else return metrics.widthPixels;
    }
}
