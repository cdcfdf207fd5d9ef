// Stand-in for OPPO push (the HeyTap push SDK can't be had): this device does not support it, so
// nothing registers.
package unnamed;

import android.content.Context;

public class OppoPushManager {

    public static boolean isSupportPush() {
        return false;
    }

    public static void init(Context context, boolean debug) {
    }

    public static void requestNotificationPermission() {
    }
}
