/*
 * Runs a one-shot float animation from start to end over duration milliseconds and relays it to an
 * optional callback: onStart when it begins, onUpdate with each interpolated value, and onEnd when
 * it finishes.
 */
package com.pribevan.xsb_splash.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.pribevan.xsb_splash.listener.SplashCallback;

public class AnimUtils {

    public static void createValueAnim(float start, float end, long duration, final SplashCallback<Float> callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For an ofFloat animator the animated value is a boxed Float, so the cast unboxes
                // it; with start 0 and end 1 the reported values climb from 0 to 1.
                final float value = (float) animation.getAnimatedValue();
                if (callback != null) callback.onUpdate(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (callback != null) callback.onEnd();
                // The listener parameter shadows the local animator, so this cancels the instance
                // that just ended.
                if (animator != null) animator.cancel();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }
}
