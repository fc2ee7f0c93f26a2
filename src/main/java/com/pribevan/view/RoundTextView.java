/*
 * Keeps the colour, radius and outline flag as fields so the background can be rebuilt whenever
 * setRoundBg changes them. applyBackground makes a new GradientDrawable each time, while
 * onSizeChanged only refreshes the corner of the current one. A radius below 0 means half the
 * view's height, which is 0 until the first layout, so the size callback is what makes the ends
 * round. Two text helpers sit beside this: one cuts text to a length with an ellipsis, the other
 * shrinks the text size to fit a width.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Text view on a rounded background. The background colour, corner radius and outline come from
 * the attributes rtv_roundBg, rtv_radius and rtv_isStroke (views_attrs.xml) or from setRoundBg;
 * without a radius the ends are fully round. No colour means no background of its own.
 */
public class RoundTextView extends AppCompatTextView {
    private int roundBg;
    /**
     * -1 marks "no radius given"; 0 and up is a fixed radius in px.
     */
    private float radius = -1;
    private boolean stroke;
    /**
     * 1 dp converted to px from the display metrics; the outline uses it rounded, at least 1 px.
     */
    private float strokeWidth;
    /**
     * The text size in px first seen by setTextWithScale, -1 until then. Later calls scale from
     * it, not from the size an earlier call left behind.
     */
    private float originalTextSize = -1;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // The one-argument constructor passes null attrs, so no attribute is read and roundBg
        // stays 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
            roundBg = a.getColor(R.styleable.RoundTextView_rtv_roundBg, 0);
            radius = a.getDimension(R.styleable.RoundTextView_rtv_radius, -1);
            stroke = a.getBoolean(R.styleable.RoundTextView_rtv_isStroke, false);
            a.recycle();
        }
        // Without a colour no background is set here and the theme's own stays.
        if (roundBg != 0) {
            applyBackground();
        }
    }

    public void setRoundBg(int color) {
        setRoundBg(color, false);
    }

    /**
     * Fills the rounded background with color, or with stroke only outlines it in color.
     */
    public void setRoundBg(int color, boolean stroke) {
        this.roundBg = color;
        this.stroke = stroke;
        applyBackground();
    }

    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (stroke) {
            // A transparent fill, so only the outline in roundBg shows.
            drawable.setColor(0);
            drawable.setStroke(Math.max(1, Math.round(strokeWidth)), roundBg);
        } else {
            drawable.setColor(roundBg);
        }
        // Before layout getHeight is 0, so an automatic radius starts at 0 and is corrected in
        // onSizeChanged.
        drawable.setCornerRadius(cornerRadius(getHeight()));
        setBackground(drawable);
    }

    private float cornerRadius(int height) {
        return radius >= 0 ? radius : height / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A fixed radius already sits on the drawable, so only the height-based one needs
        // updating. The instanceof check also skips backgrounds of other types.
        if (radius < 0 && getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(cornerRadius(h));
        }
    }

    /**
     * Shows at most maxLength characters; a longer text is cut and ends in "…".
     */
    public void setText(String text, int maxLength) {
        // Example: "abcdef" with maxLength 4 becomes "abcd…". Null text or a negative maxLength
        // leaves the text as is.
        if (text != null && maxLength >= 0 && text.length() > maxLength) {
            text = text.substring(0, maxLength) + "\u2026";
        }
        setText(text);
    }

    /**
     * Sets the text and shrinks the text size, when needed, so the text fits into width px
     * (padding included); text that fits keeps the original size.
     */
    public void setTextWithScale(String text, int width) {
        if (originalTextSize < 0) {
            originalTextSize = getTextSize();
        }
        // Resets the paint so measureText measures at the original size, not at the shrunk size of
        // an earlier call.
        getPaint().setTextSize(originalTextSize);
        float available = width - getPaddingLeft() - getPaddingRight();
        float textWidth = text == null ? 0 : getPaint().measureText(text);
        float size = originalTextSize;
        // Example: original size 40 px and width 220 with 10 px padding on each side leave 200 px
        // available. Text 250 px wide gives a size of 40·200/250 = 32 px. With zero or negative
        // room the original size is kept.
        if (available > 0 && textWidth > available) {
            size = originalTextSize * available / textWidth;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setText(text);
    }
}
