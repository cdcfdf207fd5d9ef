package com.md.fhl.views.stickygridheaders;

/**
 * Debug log of the sticky grid and of the template screens that import it: android.util.Log's
 * debug line.
 */
public class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
