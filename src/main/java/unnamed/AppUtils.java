package unnamed;

import android.content.Context;

/**
 * The app's package name.
 */
public class AppUtils {

  public static String getPackageName(Context context) {
    return context.getPackageName();
  }
}
