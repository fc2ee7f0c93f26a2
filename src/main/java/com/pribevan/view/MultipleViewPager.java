/*
 * Extends ViewPager in two ways. For vertical paging, a page transformer moves each page along the
 * vertical axis. swapXY also swaps the touch coordinates, so the base class, which handles
 * horizontal drags only, reads vertical finger movement as horizontal. dispatchTouchEvent sees
 * every gesture before the pager does. On the last page, a pull past the touch slop is taken over:
 * the pager is sent a cancel, and its translation follows half the finger's distance. The loading
 * flag blocks new pulls from onFlash until onLoadComplete.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * ViewPager that pages horizontally or, with mvp_isVertical, vertically (full-screen video
 * feeds). Pulling on past the last page moves the pager aside by up to PULL_DP to uncover what
 * lies beneath (a "load more" hint); released past half of that it stays there and calls
 * OnViewPagerFlashListener.onFlash, until onLoadComplete moves it back.
 */
public class MultipleViewPager extends ViewPager {
    static final int PULL_DP = 50;
    private final boolean vertical;
    private final int touchSlop;
    private final int maxPull;
    private OnViewPagerFlashListener flashListener;
    private float downPos;
    private boolean pulling;
    private boolean loading;

    public MultipleViewPager(Context context) {
        this(context, null);
    }

    public MultipleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean v = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleViewPager);
            v = a.getBoolean(R.styleable.MultipleViewPager_mvp_isVertical, false);
            a.recycle();
        }
        vertical = v;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // PULL_DP converted to pixels and rounded: 50 dp at density 3 gives 150 px.
        maxPull = (int) (PULL_DP * getResources().getDisplayMetrics().density + 0.5f);
        if (vertical) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Cancels the horizontal slide and moves the page vertically instead.
                    page.setTranslationX(page.getWidth() * -position);
                    // The page is then placed position page heights below the current one, or
                    // above it when position is negative.
                    page.setTranslationY(position * page.getHeight());
                }
            });
        }
    }

    /**
     * Listener for the pull past the last page; onLoadMore is for pagers whose adapter asks for
     * more near the end.
     */
    public static abstract class OnViewPagerFlashListener {
        public void onFlash() {
        }

        public void onLoadMore() {
        }
    }

    /**
     * A listener that only loads more: the pull past the last page loads more too.
     */
    public static abstract class OnLoadMoreListener extends OnViewPagerFlashListener {
        @Override
        public void onFlash() {
            onLoadMore();
        }

        @Override
        public abstract void onLoadMore();
    }

    public void setOnViewPagerFlashListener(OnViewPagerFlashListener flashListener) {
        this.flashListener = flashListener;
    }

    /**
     * Ends the load started by a pull and moves the pager back.
     */
    public void onLoadComplete() {
        loading = false;
        animateOffset(0);
    }

    private boolean atLastPage() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() > 0 && getCurrentItem() == adapter.getCount() - 1;
    }

    private float mainAxis(MotionEvent ev) {
        return vertical ? ev.getRawY() : ev.getRawX();
    }

    private float offset() {
        return vertical ? getTranslationY() : getTranslationX();
    }

    private void setOffset(float offset) {
        if (vertical) setTranslationY(offset);
        else setTranslationX(offset);
    }

    private void animateOffset(float offset) {
        if (vertical) animate().translationY(offset).setDuration(200).start();
        else animate().translationX(offset).setDuration(200).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = mainAxis(ev);
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float delta = mainAxis(ev) - downPos;
                // Only a movement toward a next page (a negative delta) on the last page starts a
                // pull. It also needs a non-empty adapter and no load in progress.
                if (!pulling && !loading && atLastPage() && delta < -touchSlop) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The synthetic cancel ends the drag the pager had begun, so the pager does
                    // not also scroll or fling for the rest of this gesture.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    // Adding back the slop makes the offset start near 0 when the pull begins, and
                    // halving the distance gives resistance. The result is clamped to -maxPull..0.
                    // Example: with slop 24 and delta -124, the offset is (-124 + 24) / 2 = -50.
                    setOffset(Math.max(-maxPull, Math.min(0, (delta + touchSlop) / 2)));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Past half the maximum, the pager parks fully pulled out and asks for more.
                    // With maxPull 150, a release at offset -80 triggers a load, while -60 snaps
                    // back.
                    if (-offset() >= maxPull / 2f) {
                        loading = true;
                        animateOffset(-maxPull);
                        if (flashListener != null) flashListener.onFlash();
                    } else {
                        animateOffset(0);
                    }
                    // The UP or CANCEL that ends a pull is consumed and never reaches the pager.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        if (w > 0 && h > 0) {
            // Swaps the coordinates, each scaled to the other axis's size, so a point at the top
            // of a 1080x1920 pager lands on its left edge. The event is changed in place.
            ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back because the same event object goes on to the children after interception has
        // been checked.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }
}
