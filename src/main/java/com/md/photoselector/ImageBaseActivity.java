/*
 * Base activity that turns a runtime-permission result into one of two callback calls. It looks
 * only at the first result and at whether Android would show a rationale for the stored permission
 * field.
 */
package com.md.photoselector;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

public class ImageBaseActivity extends FragmentActivity {
    public boolean permissionRequested;
    // 该activity请求的权限
    public String permission;
    public PermissionCallback callback;

    public interface PermissionCallback {
        /**
         * @param isAnyApplyFailure  是否有任意权限的授权失败
         */
        void onPermissionDenied(boolean isAnyApplyFailure, boolean isShowGoSetting);

        /**
         * 权限申请结果
         */
        void onPermissionResult(String appliedPermission, boolean success, boolean isShowGoSetting);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (callback == null || permissions == null || permissions.length <= 0 || grantResults == null || grantResults.length <= 0) {
            return;
        }
        boolean isSuccess = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Uses the stored permission field, not permissions[0], so that field must be set before
        // the request is made.
        boolean isShowGoSetting = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        // A denial with no rationale shown, for example after don't-ask-again, goes to
        // onPermissionDenied with a true setting flag; every other case reports through
        // onPermissionResult, also with true.
        if (!isSuccess && !isShowGoSetting) {
            callback.onPermissionDenied(permissionRequested, !isShowGoSetting);
        } else {
            callback.onPermissionResult(permissions[0], isSuccess, true);
        }
    }
}
