/*
 * Checks one runtime permission through ContextCompat; getInstance hands out the single instance
 * created when the class loads.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionHelper {

  private static final PermissionHelper INSTANCE = new PermissionHelper();

  public static PermissionHelper getInstance() {
    return INSTANCE;
  }

  public boolean hasPermission(Context context, String permission) {
    // Any result other than granted, such as denied, gives false.
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }
}
