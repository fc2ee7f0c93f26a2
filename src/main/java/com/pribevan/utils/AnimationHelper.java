/*
 * Static animation helpers of three kinds. View Animations are loaded from resources and report
 * their end through the EndListener adapter. ObjectAnimators change scale or translation. Int
 * ValueAnimators rewrite one LayoutParams value per frame through a LayoutSetter and call
 * setLayoutParams. The layout animators and slideView start themselves and return the animator so
 * the caller can cancel it or add listeners; likeAnimator returns an unstarted set.
 */
package com.pribevan.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.pribevan.listener.AnimationEndListener;
import com.pribevan.listener.AnimationProgressListener;

/**
 * View animations used across the app. The value animators report each frame to an
 * AnimationProgressListener as (animation type, current value, end value), so a listener sees the
 * end of the animation when the last two are equal.
 */
public class AnimationHelper {
    /**
     * slideView's direction for a horizontal slide (translationX); any other value slides
     * vertically.
     */
    private static final int SLIDE_HORIZONTAL = 1;

    /**
     * The "like" pop: the view grows to 1.3 times its size and springs back.
     */
    public static Animator likeAnimator(View view) {
        // Three keyframes, 1 to 1.3 and back to 1, run on both axes together so the view keeps its
        // proportions.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        // The set is not started here, so the caller must call start().
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(400);
        return set;
    }

    public static void startAnimation(Context context, View view, int animRes) {
        // A null view is ignored, and nothing runs.
        if (view == null) return;
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /**
     * Runs animRes for duration ms; the view keeps the end state, and listener hears the end.
     */
    public static void startAnimation(Context context, View view, int animRes, long duration, final AnimationEndListener listener) {
        if (view == null) {
            // A null view still reports the end at once, with a null Animation, so a caller that
            // waits on the listener still continues.
            if (listener != null) listener.onAnimationEnd(null);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setDuration(duration);
        // Without fillAfter, the view would snap back to its original look when the animation
        // stops.
        animation.setFillAfter(true);
        animation.setAnimationListener(new EndListener(listener));
        view.startAnimation(animation);
    }

    public static void showWithAnimation(Context context, View view, int animRes) {
        // Same as the three-argument startAnimation: no duration override, no fill and no
        // listener.
        startAnimation(context, view, animRes);
    }

    public static void hideWithAnimation(Context context, View view, int animRes, AnimationEndListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // fillAfter is not set, so the view returns to its untransformed look at the end unless
        // the listener changes it then.
        animation.setAnimationListener(new EndListener(listener));
        view.startAnimation(animation);
    }

    /**
     * Animates the view's width from start to end (px) and starts at once.
     */
    public static ValueAnimator createWidthAnimator(final View view, final int type, int start, final int end, int duration,
                                                    final AnimationProgressListener listener) {
        // With start 0, end 200 and duration 300, the width climbs to 200 px over 300 ms, and the
        // last update reports (type, 200, 200).
        return animateLayout(view, type, start, end, duration, listener, (lp, value) -> lp.width = value);
    }

    /**
     * Animates the view's height from start to end (px).
     */
    public static ValueAnimator animateHeight(final View view, final int type, int start, final int end, long duration,
                                              final AnimationProgressListener listener) {
        // duration is a long here, while createWidthAnimator takes an int; both reach
        // animateLayout as a long.
        return animateLayout(view, type, start, end, duration, listener, (lp, value) -> lp.height = value);
    }

    /**
     * Animates the bottom margin (the view's parent must use MarginLayoutParams).
     */
    public static ValueAnimator animateBottomMargin(final View view, final int type, int start, final int end, long duration,
                                                    final AnimationProgressListener listener) {
        return animateLayout(view, type, start, end, duration, listener,
                (lp, value) -> ((ViewGroup.MarginLayoutParams) lp).bottomMargin = value);
    }

    /**
     * Writes the animated value into one field of the LayoutParams, which lets the three layout
     * animators share animateLayout.
     */
    private interface LayoutSetter {
        void set(ViewGroup.LayoutParams lp, int value);
    }

    /** Animates one layout value from start to end, reporting each frame, and starts at once. */
    private static ValueAnimator animateLayout(final View view, final int type, int start, final int end, long duration,
                                               final AnimationProgressListener listener, final LayoutSetter setter) {
        // ofInt yields whole pixels, so the listener sees int values running from start to end.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The params are read fresh on each frame, so changes made elsewhere to their
                // other fields are kept.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                setter.set(lp, value);
                // Setting the params back requests a new layout; changing the field alone would
                // not make the view resize.
                view.setLayoutParams(lp);
                // The final frame gives value == end, which is how a listener can tell the
                // animation is complete.
                if (listener != null) listener.onAnimationIng(type, value, end);
            }
        });
        animator.setDuration(duration);
        // Started before returning, and the returned animator lets the caller cancel it.
        animator.start();
        return animator;
    }

    /**
     * Slides the view from one translation to another: horizontally for orientation 1, else
     * vertically.
     */
    public static ObjectAnimator slideView(View view, int orientation, float from, float to, long duration) {
        // from and to are translation offsets in px from the view's laid-out position, not
        // absolute coordinates.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                orientation == SLIDE_HORIZONTAL ? View.TRANSLATION_X : View.TRANSLATION_Y, from, to);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * Adapter that passes on only the end of a view Animation. Start and repeat are ignored, and
     * with a null listener it does nothing.
     */
    private static class EndListener implements Animation.AnimationListener {
        private final AnimationEndListener listener;

        EndListener(AnimationEndListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Passes on the finished Animation so the listener can tell which animation ended.
            if (listener != null) listener.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
