/*
 * Wraps the support LinearSmoothScroller with a factory that fixes the target at position 0, and
 * with a hook that passes onStop on to a caller's listener.
 */
package com.pribevan.widget;

import android.content.Context;

/**
 * Smooth scroll back to the first item of a list, its top at the list's top; the listener hears
 * when the scroll has stopped.
 */
public class LinearSmoothScroller extends android.support.v7.widget.LinearSmoothScroller {
    private final ScrollerListener listener;

    private LinearSmoothScroller(Context context, ScrollerListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface ScrollerListener {
        void onStop();
    }

    /**
     * The constructor is private, so this factory is the only way to get a scroller, always aimed
     * at position 0.
     */
    public static LinearSmoothScroller getScroller(Context context, ScrollerListener listener) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context, listener);
        scroller.setTargetPosition(0);
        return scroller;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // super runs first, so the scroller's own stop handling is finished before the listener
        // hears of it; a null listener is allowed.
        if (listener != null) listener.onStop();
    }
}
