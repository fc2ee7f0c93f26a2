package com.pribevan.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The draggable time bar of the video controls: ExoPlayer's DefaultTimeBar (2.19.1), under the
 * name VideoTimeBar extends.
 */
public class DefaultTimeBar extends com.google.android.exoplayer2.ui.DefaultTimeBar {
    /** Corner radius of the drawn bar in pixels; 0 draws square ends. */
    private float round;
    private final Path roundClip = new Path();

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the height of the drawn bar in pixels. ExoPlayer's DefaultTimeBar reads it once from its
     * attributes and has no setter, so the value is set on its bar-height field and the bar is
     * laid out again, where its rectangle takes the height.
     */
    public void setBarHeight(int barHeight) {
        try {
            java.lang.reflect.Field field = com.google.android.exoplayer2.ui.DefaultTimeBar.class.getDeclaredField("barHeight");
            field.setAccessible(true);
            field.setInt(this, barHeight);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        requestLayout();
    }

    /**
     * Rounds the ends of the drawn bar with the given radius in pixels (at most half the bar's
     * height). The scrubber is drawn whole.
     */
    public void setRound(float round) {
        this.round = round;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect bar = barRect("progressBar");
        Rect played = barRect("scrubberBar");
        if (round <= 0 || bar == null || played == null || bar.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        float radius = Math.min(round, bar.height() / 2f);
        int half = getHeight() / 2;
        roundClip.reset();
        roundClip.addRoundRect(new RectF(bar), radius, radius, Path.Direction.CW);
        roundClip.addRect(0, 0, getWidth(), bar.top, Path.Direction.CW);
        roundClip.addRect(0, bar.bottom, getWidth(), getHeight(), Path.Direction.CW);
        roundClip.addRect(played.right - half, 0, played.right + half, getHeight(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(roundClip);
        super.onDraw(canvas);
        canvas.restore();
    }

    private Rect barRect(String name) {
        try {
            java.lang.reflect.Field field = com.google.android.exoplayer2.ui.DefaultTimeBar.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Rect) field.get(this);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
