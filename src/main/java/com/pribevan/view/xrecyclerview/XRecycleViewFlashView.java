/*
 * Image view that shows one frame of an AnimationDrawable picked from a progress value, and can
 * also play the whole animation. The animation comes either from the drawable set in XML, which
 * only the attribute constructor reads, or from setImageAndAnimation. setProgress replaces the
 * image with a single frame, so start sets the full AnimationDrawable back before running it.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Description : 自定义控件 支持 按进度显示帧 播放 停止
 */

public class XRecycleViewFlashView extends AppCompatImageView {
    AnimationDrawable animationDrawable;
    int imgCount;
    /**
     * When false, setProgress does nothing and the current image stays in place.
     */
    boolean isNeedSetProgress = true;

    public XRecycleViewFlashView(Context context) {
        super(context);
    }

    public XRecycleViewFlashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimationDrawable();
    }

    public void initAnimationDrawable() {
        Drawable drawable = getDrawable();
        // Only the first AnimationDrawable found is kept; later calls don't replace it.
        if (animationDrawable == null && drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
            imgCount = animationDrawable.getNumberOfFrames();
        }
    }

    public void setImageAndAnimation(AnimationDrawable animation) {
        if (animation == null) return;
        animationDrawable = animation;
        imgCount = animationDrawable.getNumberOfFrames();
    }

    public void setNeedSetProgress(boolean needSetProgress) {
        isNeedSetProgress = needSetProgress;
    }

    /**
     * @param progress 当前高度
     * @param max
     */
    public void setProgress(int progress, int max) {
        if (animationDrawable == null || imgCount == 0 || !isNeedSetProgress)
            return;
        // Twelve is subtracted and the rest is divided by the step max/imgCount, using integer
        // math: with max 120 and 10 frames the step is 12, so progress 60 gives 48/12 = frame 4.
        int p = (progress - 12) / (max / imgCount);
        // Clamping keeps p within 0..imgCount-1; for example, progress 200 with the values above
        // gives 15, which is shown as frame 9.
        if (p < 0) p = 0;
        if (p >= imgCount) {
            p = imgCount - 1;
        }

        setImageDrawable(animationDrawable.getFrame(p));

    }

    public void start() {
        // A GONE view is never started.
        if (animationDrawable == null || getVisibility() == GONE) return;
        if (!animationDrawable.isRunning()) {
            setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    public void stop() {
        if (animationDrawable == null) return;
        animationDrawable.stop();
        clearAnimation();
    }

}
