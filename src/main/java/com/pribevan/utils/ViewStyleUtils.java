/*
 * Puts the Typeface from FontUtils on a TextView. A single instance shares the FontUtils
 * singleton, and with it the loaded font.
 */
package com.pribevan.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies the user's chosen font (FontUtils) to a text view; with the system font nothing changes.
 */
public class ViewStyleUtils {
    private static ViewStyleUtils instance;
    private final FontUtils fontUtils;

    private ViewStyleUtils(Context context) {
        // FontUtils is taken once, and both are singletons, so later contexts are ignored.
        fontUtils = FontUtils.getInstance(context);
    }

    public static synchronized ViewStyleUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ViewStyleUtils(context);
        }
        return instance;
    }

    public void applyStyle(TextView textView) {
        // The font file is checked on every call, so a font removed since the last call leaves the
        // view unchanged.
        Typeface typeface = fontUtils.getTypeface();
        if (typeface != null && textView != null) {
            // The view's current style, such as bold or italic, is kept on the new typeface. A
            // view with no typeface gets NORMAL.
            textView.setTypeface(typeface, textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle());
        }
    }
}
