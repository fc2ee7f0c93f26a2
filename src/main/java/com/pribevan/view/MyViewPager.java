/*
 * Advances a ViewPager by itself with a Runnable posted on the view. Each run checks canLoop,
 * moves one page on from currentPos (wrapping to 0 after the last) and reposts itself. schedule
 * removes any pending post first, so at most one is queued. currentPos is kept up to date by the
 * setCurrentItem overrides and by a page-change listener, so swipes by the user count too.
 * Attaching to a window, lifting a finger and enabling looping each reschedule, which restarts the
 * full interval.
 */
package com.pribevan.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can turn its pages by itself (banners): once looping is on (setCanLoop(true) or
 * startLoop) it moves to the next page every LOOP_INTERVAL ms while attached, pauses while a
 * finger is down and stops with stopLoop. Pointer errors of zooming children are swallowed.
 */
public class MyViewPager extends ViewPager {
    static final long LOOP_INTERVAL = 4000;
    private boolean canLoop;
    private boolean touching;
    private int currentPos;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Returning without reposting ends the loop until setCanLoop(true) is called.
            if (!canLoop) return;
            // With fewer than two pages, or a finger down, this tick skips the move but keeps the
            // loop going.
            if (!touching && adapter != null && adapter.getCount() >= 2) {
                int next = currentPos + 1;
                // Example: with 3 pages at position 2, next is 3, so the pager scrolls smoothly to
                // page 0.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
            }
            schedule();
        }
    };

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPos = position;
            }
        });
    }

    private void schedule() {
        // Removing first keeps at most one tick pending, so repeated calls do not speed the loop
        // up.
        removeCallbacks(loopRunnable);
        if (canLoop) {
            postDelayed(loopRunnable, LOOP_INTERVAL);
        }
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (canLoop) schedule();
        else removeCallbacks(loopRunnable);
    }

    public void startLoop() {
        setCanLoop(true);
    }

    public void stopLoop() {
        setCanLoop(false);
    }

    /**
     * The page the loop counts on from (it follows page changes by itself afterwards).
     */
    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        currentPos = item;
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        currentPos = item;
        super.setCurrentItem(item);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after the view is attached again. schedule posts nothing while canLoop
        // is false.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching, so no tick runs while the view is off the window.
        removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // Lifting the finger restarts the full interval, so the page does not turn right after
            // the user lets go.
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
