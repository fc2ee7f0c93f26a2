/*
 * Checks runtime permissions through ContextCompat and stops at the first one that is not granted.
 */
package com.pribevan.umeng_tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** True when every given permission is granted. */
    public static boolean checkPermission(Context context, String... permissions) {
        // A null array counts as nothing to check; an empty array also gives true because the loop
        // never runs.
        if (permissions == null) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
