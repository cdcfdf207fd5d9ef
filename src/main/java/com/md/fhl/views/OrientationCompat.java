package com.md.fhl.views;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

/**
 * Locks a screen to portrait. Android 8.0 throws when a translucent activity asks for a fixed
 * orientation, so there the request is left out.
 */
public class OrientationCompat {

    public static void setOrientationPortrait(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
