/*
 * Scrolls adapter items upward in a loop, using two child rows that swap roles. setAdapter, or
 * attaching to a window, calls start. start builds both rows and both slide animations once,
 * guarded by isInit, then fills the first row and plays the first swap. Each swap writes the next
 * item into the incoming row and slides the other row out. The end of the incoming animation
 * triggers the next swap, so the loop keeps itself going, and isStart stops start from launching a
 * second loop.
 */
package com.pribevan.view.LooperVerticalView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 自动循环向上滚动播放的控件，内容由LooperVerticalAdapter提供
 */
public class LooperVerticalView extends FrameLayout {
    /**
     * Set by start and cleared on detach and by the adapter's setData.
     */
    public boolean isStart;

    //播放器轮流使用的两个view
    View tip_out;
    View tip_in;
    //动画
    Animation anim_out;
    Animation anim_in;

    /**
     * Counts the items written so far. Its parity picks which row is written next, and its value
     * modulo the item count picks the item.
     */
    int curTipIndex = 0;
    //防止快速切换，图画 画乱
    long lastTimeMillis;
    public boolean isInit = false;
    boolean looper = true;

    private void initAnimation() {
        if (!looper)
            return;
        if (adapter == null) {
            return;
        }
        // anim_out moves a row from its place to one own-height above. anim_in moves a row from
        // one height below into place.
        anim_out = newAnimation(0, -1);
        anim_in = newAnimation(1, 0);
        if (anim_in != null)
            anim_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Only the incoming animation drives the loop. Both animations start together
                    // with the same offset and duration, so its end marks the end of a swap.
                    updateTipAndPlayAnimationWithCheck();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
    }

    private void initTipFrame() {
        if (!looper)
            return;
        tip_out = newTextView();
        tip_in = newTextView();
        // tip_in is added first, so tip_out starts on top.
        if (tip_in != null)
            addView(tip_in);
        if (tip_out != null)
            addView(tip_out);
    }

    /**
     * Both parameters are Y deltas relative to the view's own height: from fromYValue to toYValue.
     * Returns null without an adapter, which initAnimation then skips.
     */
    private Animation newAnimation(float fromYValue, float toYValue) {
        if (adapter != null && looper) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, fromYValue,
                    Animation.RELATIVE_TO_SELF, toYValue
            );
            animation.setDuration(adapter.getANIM_DURATION());
            animation.setStartOffset(adapter.getANIM_DELAYED_MILLIONS());
            animation.setInterpolator(new DecelerateInterpolator());
            return animation;
        }

        return null;
    }

    private View newTextView() {
        if (!looper)
            return null;
        if (adapter == null)
            return null;
        if (adapter.getSize() == 0)
            return null;
        return adapter.getView(getContext(), this);
    }

    private void updateTip(View target) {
        if (adapter.getSize() == 0)
            return;
        if (!looper)
            return;
        // Post-increment: with three items, curTipIndex 4 writes item 1 and leaves 5.
        int index = (curTipIndex++) % adapter.getSize();
        Object item = adapter.getData().get(index);
        adapter.setViewData(item, target, index);
    }

    private void updateTipAndPlayAnimation() {
        if (adapter.getSize() == 0)
            return;
        if (!looper)
            return;
        // Trace: start first writes item 0 into tip_out, leaving index 1, so this call takes the
        // odd branch. It writes item 1 into tip_in, slides tip_out out and tip_in in. The next
        // call sees index 2 and swaps the roles.
        if (curTipIndex % 2 == 0) {
            updateTip(tip_out);
            tip_in.startAnimation(anim_out);
            tip_out.startAnimation(anim_in);
            bringChildToFront(tip_in);
        } else {
            updateTip(tip_in);
            tip_out.startAnimation(anim_out);
            tip_in.startAnimation(anim_in);
            bringChildToFront(tip_out);
        }
    }

    private void updateTipAndPlayAnimationWithCheck() {
        if (adapter == null)
            return;
        if (!looper)
            return;
        // Drops a call that arrives within 1000 ms of the last swap. A normal cycle of 3000 ms
        // offset plus 700 ms duration passes the check, and a dropped call starts no new
        // animation.
        if (System.currentTimeMillis() - lastTimeMillis < 1000)
            return;
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts playback here when the adapter was set before the view joined a window.
        start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears only the flag, so reattaching calls start again from the current index.
        isStart = false;
    }

    /**
     * Raw type, so items reach setViewData as Object.
     */
    LooperVerticalAdapter adapter;

    public void setAdapter(LooperVerticalAdapter adapter) {
        if (!looper)
            return;
        this.adapter = adapter;
        // Old children are dropped even when isInit is already true, in which case no new tips are
        // created here unless none were built yet; setData resets isInit to rebuild them.
        removeAllViews();
        if (adapter != null)
            adapter.setLooperVerticalView(this);
        if (adapter != null && adapter.getSize() > 0) {
            if (!isInit || tip_in == null || tip_out == null) {
                isInit = true;
                initTipFrame();
                initAnimation();
                // A non-null window token means the view is attached; otherwise onAttachedToWindow
                // starts it later.
                if (getWindowToken() != null)
                    start();
            }
        }
    }

    /**
     * With false, setAdapter and start return at once, and the loop stops at the next end of an
     * incoming animation.
     */
    public void setLooper(boolean looper) {
        this.looper = looper;
    }

    public void start() {
        if (!looper)
            return;
        // Builds rows lazily, so a start after setData rebuilds them.
        if (!isInit) {
            isInit = true;
            initTipFrame();
            initAnimation();
        }
        if (isStart)
            return;
        // The rows are null when the adapter had no items when they were built.
        if (tip_in == null || tip_out == null)
            return;
        if (adapter == null)
            return;
        if (adapter.getSize() <= 0)
            return;
        {
            isStart = true;
            tip_in.clearAnimation();
            tip_in.clearAnimation();
            // tip_out is filled first because the first swap, at an odd index, slides tip_out out
            // while filling tip_in.
            updateTip(tip_out);
            updateTipAndPlayAnimation();
        }


    }

    public LooperVerticalView(Context context) {
        super(context);
    }

    public LooperVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LooperVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
}
