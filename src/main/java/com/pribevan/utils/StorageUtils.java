/*
 * Picks the app's storage root directory.
 */
package com.pribevan.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage root: its external files directory when there is one, else its internal
 * files directory.
 */
public class StorageUtils {

    public static String getRootPath(Context context) {
        // getExternalFilesDir gives null when shared storage is not available. The internal
        // directory is used then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The absolute path, with no trailing separator.
        return dir.getAbsolutePath();
    }
}
