/*
 * Runtime permission helpers for Android M and later that accept either an Activity or an AndroidX
 * Fragment as the caller. toActivity resolves the caller to an Activity, getDeniedPermissions
 * finds the permissions not yet granted, and requestPermissions asks only for those. The request
 * goes through the original object so the result is delivered to it. A lazily created shared
 * instance logs denied answers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static PermissionUtils instance;

    /**
     * Synchronized so that two threads calling at first use cannot each create an instance.
     */
    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /** The answers of the system's permission dialog, handed on by an activity: each one denied is logged. */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Loops only to the shorter of the two arrays, so mismatched lengths do not throw.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                android.util.Log.w("PermissionUtils", "denied: " + permissions[i]);
            }
        }
    }

    public static boolean isAndroidMOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int res = activity.checkSelfPermission(permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermissions(Object object, String... permissions) {
        Activity activity = toActivity(object);
        List<String> deniedPermission = getDeniedPermissions(activity, permissions);
        // True when every permission is already granted, and also when no permissions are passed.
        return deniedPermission == null || deniedPermission.size() == 0;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Object object, int requestCode, String[] permissions) {
        Activity activity = toActivity(object);
        // The activity is needed only for the check. The request itself is sent through the
        // original object.
        if (activity == null) {
            throw new IllegalArgumentException(object.getClass().getName() + " is not supported or not attached");
        }
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);

        // When all permissions are already granted nothing is requested, so no dialog appears and
        // no result callback follows.
        if (deniedPermissions.size() > 0) {
            if (object instanceof Activity) {
                ((Activity)object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else if (object instanceof Fragment){
                ((Fragment) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else {
                throw new IllegalArgumentException(object.getClass().getName() + " is not supported");
            }
        }
    }

    public static Activity toActivity(Object object) {
        Activity activity;
        if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else if (object instanceof Activity) {
            activity = ((Activity) object);
        } else {
            activity = null;
        }
        return activity;
    }
}
