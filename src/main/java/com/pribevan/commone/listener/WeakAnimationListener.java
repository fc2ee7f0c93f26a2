/*
 * Forwards only the end event of an Android Animation to an AnimationEndListener held through a
 * weak reference, so a running animation does not by itself keep that target reachable. Start and
 * repeat events are ignored. Instances are built only through of().
 */
package com.pribevan.commone.listener;

import android.view.animation.Animation;

import com.pribevan.listener.AnimationEndListener;
import com.pribevan.utils.MediaUtils;

import java.lang.ref.WeakReference;

public class WeakAnimationListener implements Animation.AnimationListener {

    private final WeakReference<AnimationEndListener> target;

    private WeakAnimationListener(WeakReference<AnimationEndListener> weakReference) {
        this.target = weakReference;
    }

    public static WeakAnimationListener of(AnimationEndListener target) {
        return new WeakAnimationListener(MediaUtils.weakRef(target));
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the target has already been collected, the end event is dropped without any effect.
        if (target.get() != null) {
            target.get().onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
