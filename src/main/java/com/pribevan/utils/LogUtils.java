/*
 * Writes debug-level messages under the tag "LogUtils".
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * Debug log used by the channel editor.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }
}
