/*
 * Gives the channel editor a handle for applying the user's font to text views. The font choice is
 * left to ViewStyleUtils.
 */
package com.pribevan.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Entry point of the channel editor for ViewStyleUtils: the user's font on a view's text.
 */
public class ViewStyleHelper {
    private final ViewStyleUtils styleUtils;

    private ViewStyleHelper(Context context) {
        // Every helper wraps the same process-wide ViewStyleUtils, so the font cache is shared.
        styleUtils = ViewStyleUtils.getInstance(context);
    }

    public static ViewStyleHelper get(Context context) {
        // A new light helper is made on each call. Only the wrapped instance is shared.
        return new ViewStyleHelper(context);
    }

    public void applyStyle(TextView view) {
        styleUtils.applyStyle(view);
    }
}
