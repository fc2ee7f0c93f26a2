/*
 * Starts an endless downward translation on the given line view; nothing in this class stops it.
 */
package com.pribevan.scanner.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * The scan line that runs down the scanning frame again and again.
 */
public final class ScanLineHelper {
    private ScanLineHelper() {
    }

    public static void startScanLineAnimation(ImageView lineView) {
        // X stays at 0, and Y moves from the parent's top to 95% of its height. For a 400 px tall
        // parent, the line travels from 0 to 380 px.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.95f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        // RESTART jumps back to the top at the end of each cycle, so the line only ever moves
        // down, at constant speed once every 1500 ms.
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        lineView.startAnimation(animation);
    }
}
