/*
 * Writes messages under the single tag "XSB" at info (log), debug (d) or verbose (l) level.
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * Debug log of the app, written under one tag.
 */
public class Logger {
    private static final String TAG = "XSB";

    public static void log(String msg) {
        // String.valueOf keeps a null message from reaching Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void l(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
