/*
 * Writes info and error messages to android.util.Log with a fixed prefix on every tag; debug calls
 * produce no output.
 */
package unnamed;

import android.util.Log;

public class TaggedLog {
    /**
     * For example, tag("Net") returns "SecurityComp10105306: Net".
     */
    public static String tag(String str) {
        return "SecurityComp10105306: " + str;
    }

    // Debug output is disabled.
    public static void debug(String str, String str2) {
    }

    public static void info(String str, String str2) {
        Log.i(tag(str), str2);
    }

    public static void error(String str, String str2) {
        Log.e(tag(str), str2);
    }
}
