/*
 * Registers itself with the decor view's tree observer in the constructor, so it starts watching
 * as soon as create() returns. Listening stops only after release(). Each layout pass measures the
 * visible frame, but the listener is called only when the shown state flips, not on every resize.
 * shown starts false, so nothing is reported until the keyboard first appears.
 */
package com.pribevan.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of the screen the keyboard counts as shown, with that shrink as its
 * height. The listener hears each change once.
 */
public class KeyboardMonitor implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    /**
     * A single Rect is reused for every layout pass to avoid allocating in onGlobalLayout.
     */
    private final Rect visible = new Rect();
    private KeyboardChangeListener listener;
    /**
     * The last reported state; comparing against it is what limits the listener to one call per
     * change.
     */
    private boolean shown;

    public interface KeyboardChangeListener {
        void onKeyboardChange(boolean isPopup, int height);
    }

    private KeyboardMonitor(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // The observer is attached at once, so an instance that is never released keeps the
        // activity's decor view listening.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardMonitor create(Activity activity) {
        return new KeyboardMonitor(activity);
    }

    /**
     * The listener can be set or replaced at any time, and a change that happens while it is null
     * is recorded but never reported.
     */
    public void setListener(KeyboardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the observer and drops the listener; after this, onGlobalLayout is no longer called.
     */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // For example, a 2000 px root with a visible bottom of 1200 gives 800. That is above 2000
        // / 4 = 500, so the keyboard counts as shown, with height 800. A visible bottom of 1900
        // gives 100, which counts as hidden.
        int keyboardHeight = screenHeight - visible.bottom;
        // A root height of 0, before the first layout, always counts as hidden.
        boolean nowShown = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                // A hide is reported with height 0, not with the last measured shrink.
                listener.onKeyboardChange(nowShown, nowShown ? keyboardHeight : 0);
            }
        }
    }
}
