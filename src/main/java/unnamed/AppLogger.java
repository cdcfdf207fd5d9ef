/*
 * Routes info, warning and error messages either to the AppGallery LogAdaptor or to
 * android.util.Log. The choice is made once in the constructor by probing whether the LogAdaptor
 * class can be loaded, and each of the four methods then checks that flag.
 */
package unnamed;

import android.util.Log;

import com.huawei.appgallery.log.LogAdaptor;

public class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();
    public boolean hasLogAdaptor;

    public AppLogger() {
        try {
            // Class.forName only tests whether the class is on the classpath. If it is missing,
            // the flag stays false and calls never touch LogAdaptorHolder, logging through
            // android.util.Log with the same tag and message instead.
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            this.hasLogAdaptor = true;
        } catch (ClassNotFoundException unused) {
            this.hasLogAdaptor = false;
        }
    }

    public void info(String str, String str2) {
        if (this.hasLogAdaptor) {
            ((LogAdaptor) LogAdaptorHolder.adaptor).i(str, str2);
        } else {
            Log.i(str, str2);
        }
    }

    public void warn(String str, String str2) {
        if (this.hasLogAdaptor) {
            ((LogAdaptor) LogAdaptorHolder.adaptor).w(str, str2);
        } else {
            Log.w(str, str2);
        }
    }

    public void errorWithThrowable(String str, String str2, Throwable th) {
        if (this.hasLogAdaptor) {
            ((LogAdaptor) LogAdaptorHolder.adaptor).e(str, str2, th);
        } else {
            Log.e(str, str2, th);
        }
    }

    public void error(String str, String str2) {
        if (this.hasLogAdaptor) {
            ((LogAdaptor) LogAdaptorHolder.adaptor).e(str, str2);
        } else {
            Log.e(str, str2);
        }
    }
}
