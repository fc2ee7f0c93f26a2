/*
 * Static wrappers over one private SharedPreferences file. Reads return null for an absent key.
 * Writes and removals use apply.
 */
package com.welbelio;

import android.content.Context;

/**
 * String values of the count rules, in their own preferences file.
 */
final class SpUtil {
    /**
     * DeviceConfig reads limitMode from this same file.
     */
    static final String NAME = "welbelio_count_rule";

    private SpUtil() {
    }

    static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but the write can be lost if the process dies first.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static void remove(Context context, String key) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
