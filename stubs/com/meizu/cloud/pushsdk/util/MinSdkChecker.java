// Stand-in for the Meizu push SDK (can't be had here): platform level checks.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MinSdkChecker {
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= 11;
    }
}
