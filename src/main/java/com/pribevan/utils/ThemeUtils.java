/*
 * Reads the theme's colorAccent once, when the instance is made, and gives a compound button a
 * text colour list in which the checked state uses that accent.
 */
package com.pribevan.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.widget.CompoundButton;

/**
 * Gives a button the accent colour of the context's theme for its checked state.
 */
public class ThemeUtils {
    private final int accentColor;

    private ThemeUtils(Context context) {
        // AppCompat's colorAccent attribute is read from the given context's theme. Each call to
        // from reads it again, so a themed context gets its own accent.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        // If the theme does not set the attribute, the default is 0. applyTheme treats 0 as having
        // no accent.
        accentColor = a.getColor(0, 0);
        // The TypedArray must be recycled once the value is read.
        a.recycle();
    }

    public static ThemeUtils from(Context context) {
        return new ThemeUtils(context);
    }

    /**
     * Checked text in the accent colour, other states keep the button's own text colour. Nothing
     * changes when the theme has no accent.
     */
    public void applyTheme(CompoundButton button) {
        if (accentColor == 0 || button == null) return;
        // The button's current default text colour becomes the colour for every state that is not
        // checked.
        int normal = button.getTextColors().getDefaultColor();
        // Checked is listed first because the first matching state set wins, and the empty set
        // matches every state.
        button.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{accentColor, normal}));
    }
}
