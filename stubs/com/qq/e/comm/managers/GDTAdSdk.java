// Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had: init only records that it ran.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
