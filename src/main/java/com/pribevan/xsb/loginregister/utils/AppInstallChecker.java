/*
 * Checks, without throwing, whether an app with a given package name is installed.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether an app (the third-party login apps) is installed on the device.
 */
public class AppInstallChecker {

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or an empty package name answers false before the package manager is
        // asked.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 ask for no extra package details; only whether the lookup throws matters
            // here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
