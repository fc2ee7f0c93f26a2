/*
 * Turns the user's font choice from FontUtils into what a web page template needs. One shared
 * instance is re-read from the font setting every time it is fetched.
 */
package com.pribevan.utils;

import android.content.Context;
import android.support.v4.util.Pair;

/**
 * What a web page template needs to show the user's font: enabled when a font is chosen,
 * fontPath the file URL of the font, and the pair (CSS font family, display name).
 */
public class WebPageConfig {
    private static final String FONT_FAMILY = "xsbUserFont";
    /**
     * A shared instance whose public fields are rewritten by each getInstance. A caller holding it
     * sees the values from the latest refresh.
     */
    private static WebPageConfig instance;

    private final FontUtils fontUtils;
    public boolean enabled;
    public String fontPath;
    private Pair<String, String> pair;

    private WebPageConfig(Context context) {
        fontUtils = FontUtils.getInstance(context);
    }

    /**
     * The config, read again from the font setting on every call.
     */
    public static synchronized WebPageConfig getInstance(Context context) {
        if (instance == null) {
            instance = new WebPageConfig(context);
        }
        // The refresh runs on every call, not only the first, so a font change or a deleted font
        // file shows up the next time the config is fetched.
        instance.refresh();
        return instance;
    }

    private void refresh() {
        String path = fontUtils.getFontPath();
        enabled = path != null;
        fontPath = enabled ? "file://" + path : null;
        // The pair's first value is the CSS family name "xsbUserFont", and the second is the
        // stored display name.
        pair = enabled ? new Pair<>(FONT_FAMILY, fontUtils.getCurrentFont()) : null;
    }

    public Pair<String, String> getPair() {
        return pair;
    }
}
