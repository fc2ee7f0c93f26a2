/*
 * Stateless colour helpers built on android.graphics.Color and GradientDrawable. Alpha inputs are
 * fractions that are clamped to 0..1 before use.
 */
package com.pribevan.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Colour helpers: alpha changes and rounded-rectangle backgrounds.
 */
public class ColorUtils {

    /**
     * The colour with its alpha set to alpha (0..1) of full opacity; the colour's own alpha is
     * replaced.
     */
    public static int getColorWithAlpha(int color, float alpha) {
        return Color.argb(toByte(alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getAlphaColor(int color, float alpha) {
        // Gives the same result as getColorWithAlpha.
        return getColorWithAlpha(color, alpha);
    }

    /**
     * Scales the colour's own alpha by factor (0..1).
     */
    public static int applyAlpha(int color, float factor) {
        // A colour alpha of 200 with factor 0.5 gives 100; factors outside 0..1 are clamped, so a
        // factor of 2 keeps 200.
        return Color.argb(Math.round(Color.alpha(color) * clamp(factor)), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A rectangle filled with color (or, with stroke, outlined in strokeColor at strokeWidth px),
     * its corners rounded top-left, top-right, bottom-right, bottom-left.
     */
    public static GradientDrawable createRoundRectDrawable(int color, boolean stroke, int strokeColor, float strokeWidth,
                                                           float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        if (stroke) {
            // The width is truncated to whole pixels, so 1.5 becomes 1.
            drawable.setStroke((int) strokeWidth, strokeColor);
        }
        // Each corner takes an x and a y radius, so each value is written twice, in the order
        // top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    private static float clamp(float f) {
        // Values outside 0..1 snap to the nearer end.
        return f < 0f ? 0f : f > 1f ? 1f : f;
    }

    private static int toByte(float alpha) {
        // An alpha of 0.5 gives round(127.5) = 128 as the alpha byte.
        return Math.round(clamp(alpha) * 255);
    }
}
