package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name from the package manager ("" if it can't be read).
 */
public class AppInfoUtils {

  public static String getVersionName(Context context) {
    try {
      String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      return name == null ? "" : name;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
