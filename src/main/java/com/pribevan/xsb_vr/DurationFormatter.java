/*
 * Two stateless static helpers shared by the players. format turns a millisecond time into a
 * label, rounded to the nearest second. showBufferAnim starts or clears an endless spin on an
 * image view. The private constructor keeps the class from being built.
 */
package com.pribevan.xsb_vr;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Time labels of the video players ("mm:ss", or "h:mm:ss" from an hour on, as the player's own
 * position label shows them) and the spinning buffering image of the VR player.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** Milliseconds as "mm:ss" or "h:mm:ss"; a negative or unknown time shows as "00:00". */
    public static String format(long timeMs) {
        if (timeMs < 0) timeMs = 0;
        // Adding 500 before dividing rounds to the nearest second: 1499 ms gives 1 s and 1500 ms
        // gives 2 s. 3599500 ms rounds to 3600 s and so shows 1:00:00.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Shows the buffering image spinning, or stops and hides it. */
    public static void showBufferAnim(ImageView image, boolean show) {
        if (image == null) return;
        if (show) {
            image.setVisibility(View.VISIBLE);
            // The pivot sits at half the view's own width and height, so the image turns about its
            // centre, once per second, linearly and without end.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            image.startAnimation(rotate);
        } else {
            image.clearAnimation();
            image.setVisibility(View.GONE);
        }
    }
}
