/*
 * Reads facts about the app's own installed package, namely its icon, label, package name, version
 * code and version name. Each method looks up the PackageInfo for application.getPackageName()
 * with flags 0. A lookup that throws NameNotFoundException or returns null yields null, or -1 for
 * the version code, and the stack trace is printed.
 */
package com.pribevan.xsb.settings.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 获取安装包应用信息工具类
 */
public class AppInfoUtils {

    /*** 获取应用图标 */
    public static Drawable getAppIcon(Application application) {
        try {
            PackageManager pm = application.getPackageManager();
            // Looks up the app's own package, so NameNotFoundException is unexpected, but it is
            // still caught.
            PackageInfo info = pm.getPackageInfo(getPackageName(application), 0);
            // loadIcon goes through the PackageManager, so it returns the installed icon drawable
            // and not a resource id.
            return info != null ? info.applicationInfo.loadIcon(pm) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*** 获取应用名称*/
    public static String getAppName(Application application) {
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(application), 0);
            // loadLabel returns a CharSequence, which is converted to String here.
            return info != null ? info.applicationInfo.loadLabel(pm).toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*** 获取包名 */
    public static String getPackageName(Application application) {
        return application.getPackageName();
    }

    /** 获取版本号*/
    public static int getVersionCode(Application application) {
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(application), 0);
            // The fallback is -1, whereas AboutUsPresenter.getVersionCode falls back to 10000000.
            return info != null ? info.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /*** 获取版本名称*/
    public static String getVersionName(Application application) {
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(application), 0);
            return info != null ? info.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


}
