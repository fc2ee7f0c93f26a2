/*
 * Wraps JumpUtils.activityJump so Mine pages can open other pages by path. Each method passes its
 * arguments straight through and adds nothing. The overloads differ only in where the jump starts
 * (a Context, an Activity or a Fragment) and in whether a Bundle or a request code goes along.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * Opens the Mine pages' targets by path or address.
 */
public class PageNavigator {

    public static void navigate(Context context, String path) {
        JumpUtils.activityJump(context, path);
    }

    public static void navigate(Context context, String path, Bundle bundle) {
        JumpUtils.activityJump(context, path, bundle);
    }

    /**
     * Makes the same call as the three-argument navigate.
     */
    public static void navigateWithBundle(Context context, String path, Bundle bundle) {
        JumpUtils.activityJump(context, path, bundle);
    }

    public static void openActivity(Activity activity, String path) {
        JumpUtils.activityJump(activity, path);
    }

    /**
     * Makes the same call as navigate with a bundle, but starts from an Activity.
     */
    public static void openActivityWithBundle(Activity activity, String path, Bundle bundle) {
        JumpUtils.activityJump(activity, path, bundle);
    }

    /**
     * Only the Fragment forms take a request code.
     */
    public static void openForResult(Fragment fragment, String path, int requestCode) {
        JumpUtils.activityJump(fragment, path, requestCode);
    }

    public static void openForResultWithBundle(Fragment fragment, String path, Bundle bundle, int requestCode) {
        JumpUtils.activityJump(fragment, path, bundle, requestCode);
    }

    /**
     * Starts from a Fragment with a bundle but no request code.
     */
    public static void openFromFragment(Fragment fragment, String path, Bundle bundle) {
        JumpUtils.activityJump(fragment, path, bundle);
    }
}
