/*
 * Gives the current width in pixels from the context's display metrics, so it follows the
 * resources' orientation.
 */
package com.pribevan.utils;

import android.content.Context;

/**
 * Screen width for the channel editor's grid.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
