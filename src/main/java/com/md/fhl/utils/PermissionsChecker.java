/*
 * Wraps ContextCompat permission checks, reporting whether any of several permissions is denied
 * and which ones are.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {

    /**
     * 上下文
     */
    public final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeping only the application context means the checker holds no reference to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public List<String> checkPermissions(String... permissions){
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission:permissions)
            if (lacksPermission(permission))
                needRequestPermissionList.add(permission);

        return needRequestPermissionList;
    }

    /**
     * Returns at the first denied permission; an empty argument list returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean lacksPermission(String permission) {

        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
