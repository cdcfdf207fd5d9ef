/*
 * Static helpers that find which runtime permissions are not yet granted and request them from an
 * activity. On devices below API 23, checks return an empty list and requests are skipped, because
 * permissions are granted at install there.
 */
package com.md.fhl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Returns the permissions that are not granted, in input order; a null list gives an empty
     * result.
     */
    public static List<String> checkPermisson(Context context, List<String> permissions) {
        List<String> reqPermiss = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return reqPermiss;
        if (permissions != null) {
            for (int i = 0; i <= permissions.size() - 1; i++) {
                if (context.checkSelfPermission(permissions.get(i)) != PackageManager.PERMISSION_GRANTED)
                    reqPermiss.add(permissions.get(i));
            }
        }
        return reqPermiss;
    }

        /**
         * Varargs form of the same check; a permission given twice is checked twice and can appear
         * twice in the result.
         */
        public static List<String> checkPermissions(Context context,String... permissions) {
            List<String> reqPermiss = new ArrayList<>();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                return reqPermiss;
            for (int i = 0; i <= permissions.length - 1; i++) {
                if (context.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED)
                    reqPermiss.add(permissions[i]);
            }
            return reqPermiss;
        }

        /**
         * Does nothing for a null or empty list; the outcome comes back through the activity's
         * permission-result callback with this requestCode.
         */
        public static void requestPerms(Activity activity, int requestCode, List<String> permissions) {
        if (permissions == null || permissions.size() == 0)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity.requestPermissions(listToArray(permissions), requestCode);
    }
    public static List<String> arrToList(String[] permissions) {
        List<String> permList = new ArrayList<>();
        for (int i = 0; i <= permissions.length - 1; i++) {
            permList.add(permissions[i]);
        }
        return permList;
    }

    /**
     * Copies the list into an array of the same size, keeping order.
     */
    public static String[] listToArray(List<String> permissions) {
        String[] per = new String[permissions.size()];
        if (permissions != null) {
            for (int i = 0; i <= permissions.size() - 1; i++) {
                per[i] = permissions.get(i);
            }
        }
        return per;
    }
}
