package com.pribevan.xsb.loginregister.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public class AppLaunchHelper {

    private static Intent addNewTaskFlag(Intent intent, boolean newTask) {
        // NEW_TASK is needed when the intent is started from a non-activity context.
        return newTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }

    /**
     * Return the application's launcher intent.
     *
     * @param packageName The name of the package.
     * @return the launcher intent
     */
    public static Intent getLaunchIntent(@NonNull Context context, String packageName) {
        return getLaunchIntentWithFlag(context, packageName, false);
    }


    /**
     * Return the application's launcher intent.
     *
     * @param packageName The name of the package.
     * @return the launcher intent
     */
    public static Intent getLaunchIntentWithFlag(@NonNull Context context, String packageName, boolean newTask) {
        // Returns null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return null;
        return addNewTaskFlag(intent, newTask);
    }

}
