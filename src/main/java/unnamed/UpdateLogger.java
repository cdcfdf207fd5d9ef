package unnamed;

import android.util.Log;

/**
 * Simple Logger that log to Logcat.
 */
public final class UpdateLogger {

    /**
     * Print debug
     * @param pattern    - Format string
     * @param parameters - Format parameters
     */
    public static void debug(final String pattern, final Object... parameters) {
        if (enabled) {
            // Formatting happens only when enabled, so disabled calls skip it.
            Log.d("UpdatePluginLog", String.format(pattern, parameters));
        }
    }

    /**
     * Print error
     * @param throwable  - Exception
     * @param pattern    - Format string
     * @param parameters - Format parameters
     */
    public static void error(
            final Throwable throwable, final String pattern,
            final Object... parameters) {
        if (enabled) {
            Log.e("UpdatePluginLog", String.format(pattern, parameters), throwable);
        }
    }

    /**
     * Shared switch, true by default; clearing it silences both methods.
     */
    public static boolean enabled = true;

}
