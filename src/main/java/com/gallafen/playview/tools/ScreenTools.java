/*
 * Reports whether the context's current configuration is landscape; any other orientation,
 * including undefined, gives false.
 */
package com.gallafen.playview.tools;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenTools {
    /**
     * 判断当前设备是否在横屏状态
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
