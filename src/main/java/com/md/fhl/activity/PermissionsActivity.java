/*
 * Serves as an abstract base that routes the permission result for request code 276 to one of two
 * abstract callbacks. onPermissionsGranted runs only when that code comes back with every result
 * granted; any other code, any denial or an empty result goes to onPermissionsDenied.
 */
package com.md.fhl.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.md.fhl.utils.PermissionsChecker;

import unnamed.ImmersiveBar;

public abstract class PermissionsActivity extends BaseActivity {

    /**
     * For example, [GRANTED, GRANTED] returns true, while [GRANTED, DENIED] returns false at the
     * second entry.
     */
    public final boolean allPermissionsGranted(@NonNull int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Subclasses should request with this code; a result with any other code counts as denied.
     */
    protected static final int PERMISSION_REQUEST_CODE = 276;

    public abstract void onPermissionsGranted();

    public abstract void onPermissionsDenied();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is added, so this runs before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersiveBar immersiveBar = ImmersiveBar.with(this);
        immersiveBar.statusBarDarkFont(true, 0.2f);//状态栏深色字体
        immersiveBar.init();
        super.onCreate(savedInstanceState);
        new PermissionsChecker(this); // 权限检测器
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && allPermissionsGranted(grantResults)) {
            // 权限都申请了
            onPermissionsGranted();
        } else {
            // 至少有一个权限未赋予
            onPermissionsDenied();
        }
    }
}
