/*
 * Reads the colour, radius and outline flag once in the constructor. It builds a GradientDrawable
 * background only when a colour is given. onSizeChanged then sets that drawable's corner radius,
 * using half the height when no radius was set.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text on a rounded background, set by the same attributes as RoundTextView (rtv_roundBg,
 * rtv_radius, rtv_isStroke); without a radius the ends are fully round.
 */
public class RoundEditTextView extends AppCompatEditText {
    private GradientDrawable background;
    /**
     * -1 means no radius attribute; any value from 0 up is used as a fixed corner radius in px.
     */
    private float radius = -1;

    public RoundEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        int color = a.getColor(R.styleable.RoundTextView_rtv_roundBg, 0);
        radius = a.getDimension(R.styleable.RoundTextView_rtv_radius, -1);
        boolean stroke = a.getBoolean(R.styleable.RoundTextView_rtv_isStroke, false);
        a.recycle();
        // A colour of 0, the default when the attribute is absent, leaves the theme's background
        // in place and keeps background null, so onSizeChanged skips it.
        if (color != 0) {
            background = new GradientDrawable();
            if (stroke) {
                // The outline width is the display density rounded, at least 1 px, so about 1 dp.
                background.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
            } else {
                background.setColor(color);
            }
            setBackground(background);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (background != null) {
            // Example: a height of 48 px with no radius gives 24 px corners, a pill shape.
            background.setCornerRadius(radius >= 0 ? radius : h / 2f);
        }
    }
}
