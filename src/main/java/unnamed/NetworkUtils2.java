package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The player's network checks, beside {@link NetworkUtils}: the active network, whether one is
 * connected, and its kind (no network, Wi-Fi, or mobile for any other).
 */
public class NetworkUtils2 extends NetworkUtils {

  public enum NetworkType {
    NONE, WIFI, MOBILE
  }

  public static NetworkInfo getNetworkInfo(Context context) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return manager == null ? null : manager.getActiveNetworkInfo();
  }

  public static boolean isNetworkAvailable(Context context) {
    NetworkInfo info = getNetworkInfo(context);
    return info != null && info.isConnected();
  }

  public static NetworkType getNetworkType(Context context) {
    NetworkInfo info = getNetworkInfo(context);
    if (info == null || !info.isConnected()) {
      return NetworkType.NONE;
    }
    return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
  }
}
