// Stand-in for DBFlow's FlowLog (com.raizlabs.android.dbflow, not served by Maven Central):
// only the log tag that the app's code names.
package com.raizlabs.android.dbflow.config;

public class FlowLog {
    public static final String TAG = FlowLog.class.getSimpleName();
}
