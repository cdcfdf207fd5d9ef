// Stand-in for Huawei app gallery's log adaptor (can't be had here): writes to android.util.Log.
package com.huawei.appgallery.log;

import android.util.Log;

public class LogAdaptor {
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
