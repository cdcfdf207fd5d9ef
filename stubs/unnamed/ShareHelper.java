// Stand-in for sharing to QQ (the Tencent QQ open SDK can't be had): every share tells the user
// that QQ is not available here and shares nothing.
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public class ShareHelper {

    /** The QQ SDK's instance in the real app; the stand-in has none. */
    public static Object shareHost;

    public static class Builder {
        public Builder() {
        }
    }

    public static boolean shareWeb(Activity activity, Object host, String title, String imageUrl, String url,
                                   String summary, String appUrl, boolean toFriend) {
        return unavailable(activity);
    }

    public static boolean shareImageFile(Activity activity, String path, boolean toFriend) {
        return unavailable(activity);
    }

    private static boolean unavailable(Activity activity) {
        Toast.makeText(activity, "QQ share is not available", Toast.LENGTH_SHORT).show();
        return false;
    }
}
