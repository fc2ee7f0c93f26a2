package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The draggable time bar of the video controls: ExoPlayer's DefaultTimeBar (2.19.1), under the
 * name VideoTimeBar extends.
 */
public class DefaultTimeBar extends com.google.android.exoplayer2.ui.DefaultTimeBar {

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the height of the drawn bar in pixels. ExoPlayer's DefaultTimeBar reads it once from its
     * attributes and has no setter, so the value is set on its bar-height field and the bar is
     * drawn again.
     */
    public void setBarHeight(int barHeight) {
        try {
            java.lang.reflect.Field field = com.google.android.exoplayer2.ui.DefaultTimeBar.class.getDeclaredField("barHeight");
            field.setAccessible(true);
            field.setInt(this, barHeight);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        invalidate();
    }
}
