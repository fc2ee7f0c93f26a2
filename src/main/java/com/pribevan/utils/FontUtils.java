/*
 * Reads the user's font choice from private preferences and turns it into a Typeface. The stored
 * path is checked on every read, so a font file deleted from disk falls back to the system font
 * without the preferences changing. A single process-wide instance caches the last loaded
 * Typeface, keyed by its path.
 */
package com.pribevan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;

/**
 * The font the user picked for the app's text. It is kept in the "xsb_font" preferences as a
 * display name ("font_name") and the path of its font file ("font_path"); no entry means the
 * system font.
 */
public class FontUtils {
    static final String PREFS = "xsb_font";
    static final String KEY_NAME = "font_name";
    static final String KEY_PATH = "font_path";

    private static FontUtils instance;

    private final SharedPreferences prefs;
    private String loadedPath;
    private Typeface typeface;

    private FontUtils(Context context) {
        // The application context is used, so the singleton keeps no reference to the activity
        // that first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized FontUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FontUtils(context);
        }
        return instance;
    }

    /**
     * The chosen font's name, or null for the system font.
     */
    public String getCurrentFont() {
        // The stored name is reported only while the font file still exists, so a leftover name of
        // a deleted font reads as null.
        return getFontPath() == null ? null : prefs.getString(KEY_NAME, null);
    }

    /**
     * The chosen font's file when it exists, else null.
     */
    String getFontPath() {
        String path = prefs.getString(KEY_PATH, null);
        // An empty or missing path, or one that names a directory or an absent file, all give
        // null.
        return !TextUtils.isEmpty(path) && new File(path).isFile() ? path : null;
    }

    /**
     * The chosen font, loaded once per file, or null for the system font.
     */
    public synchronized Typeface getTypeface() {
        // Three cases. If there is no valid path, the cache is cleared. If the path is new, the
        // font is loaded and cached. If the path is unchanged, the cached font is returned.
        String path = getFontPath();
        if (path == null) {
            loadedPath = null;
            typeface = null;
        } else if (!path.equals(loadedPath)) {
            // The path is recorded before the load is tried. If createFromFile throws, the null
            // result is cached for that path and the load is not tried again until the path
            // changes.
            loadedPath = path;
            try {
                typeface = Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        return typeface;
    }
}
