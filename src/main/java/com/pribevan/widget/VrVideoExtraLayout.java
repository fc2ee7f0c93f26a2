/*
 * Clickable, and always returning true from onTouchEvent, this layer consumes every touch that
 * reaches it, so no event falls through to views behind. The super call still runs normal click
 * handling.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layer over a VR video that takes every touch for its own click (a prompt with its actions),
 * so the player below does not react while it is shown.
 */
public class VrVideoExtraLayout extends FrameLayout {

    public VrVideoExtraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
