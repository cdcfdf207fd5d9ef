/*
 * Decides whether push through the service package can be used and stores the answer in one lazily
 * created, process-wide instance for isHmsAvailable to read. The check needs an Activity for its
 * package manager, so callers must run getHMSToken first; until then isHmsAvailable is false.
 */
package com.md.fhl.hx;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hyphenate.util.EMLog;

/**
 * Huawei push: on a Huawei device with HMS Core, the push token comes to HMSPushService, which hands
 * it to chat. Elsewhere there is nothing to do.
 */
public class HMSPushHelper {

    private static final String TAG = "HWHMSPush";
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private static HMSPushHelper instance;

    private boolean isHmsAvailable;

    private HMSPushHelper() {
    }

    public static synchronized HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    public boolean isHmsAvailable() {
        return isHmsAvailable;
    }

    public void getHMSToken(Activity activity) {
        // Reset first, so a skipped or failed check never leaves an earlier true in place.
        isHmsAvailable = false;
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            EMLog.d(TAG, "not a Huawei device, no HMS push");
            return;
        }
        try {
            // Throws NameNotFoundException when the package is absent, which leaves the flag
            // false; the returned package info is not used.
            activity.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            isHmsAvailable = true;
            EMLog.d(TAG, "HMS Core found; the token comes to HMSPushService");
        } catch (PackageManager.NameNotFoundException e) {
            EMLog.e(TAG, "HMS Core is not installed, no HMS push");
        }
    }
}
