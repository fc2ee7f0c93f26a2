/*
 * Screen size in pixels and dp/px conversions, all read from the context's display metrics.
 */
package com.pribevan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversions. Conversions round the same way as dimension resources
 * ((int) (dp * density + 0.5)), so a size made here equals the same dp from a layout.
 */
public class ScreenUtils2 {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /**
     * dip2px, dpToPx and dipToPx are the same conversion as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        // The inverse rounding. For example, 28 px at density 2.75 gives 10.18 + 0.5, so 10 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }
}
