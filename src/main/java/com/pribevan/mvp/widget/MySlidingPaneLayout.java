/*
 * Wraps a page so that it can be closed by swiping it to the right. The constructor adds a
 * transparent view as the first child, the left pane. addView(layoutId, swipeBack) then inflates
 * the page as the second child, the sliding pane. Touches are intercepted only while swipeBack and
 * intercept are both true. The OnSwipeBackListener is told when a swipe may start, how far the
 * pane has slid, and when the pane is fully opened.
 */
package com.pribevan.mvp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

/**
 * 侧滑返回容器：页面布局是可滑动的右侧面板，左侧是透明面板；滑到底即打开（页面随之关闭）
 */
public class MySlidingPaneLayout extends SlidingPaneLayout implements SlidingPaneLayout.PanelSlideListener {
    private OnSwipeBackListener listener;
    private boolean swipeBack;
    private boolean intercept = true;

    public MySlidingPaneLayout(Context context) {
        super(context);
        // A transparent fade colour keeps the page from dimming as it slides.
        setSliderFadeColor(Color.TRANSPARENT);
        setPanelSlideListener(this);
        View behind = new View(context);
        behind.setBackgroundColor(Color.TRANSPARENT);
        // Added first, so it is the pane that is uncovered behind the page as it slides.
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static MySlidingPaneLayout getMySlidingPaneLayout(Activity activity) {
        return new MySlidingPaneLayout(activity);
    }

    public MySlidingPaneLayout setListener(OnSwipeBackListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 填入页面布局
     *
     * @param swipeBack false 时不响应侧滑
     */
    public MySlidingPaneLayout addView(int layoutId, boolean swipeBack) {
        // Stored for the touch overrides; calling this again replaces the flag and adds another
        // child.
        this.swipeBack = swipeBack;
        // Inflated without attaching; it is added just below with full-size params.
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * 内容自身要处理横向滑动时设为false，此时不侧滑
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With either flag off the layout never intercepts, so child views get the whole gesture.
        if (!swipeBack || !intercept) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            // Fired on every down event that passes the flag check, before the base class decides
            // whether to start dragging.
            listener.tryCaptureViewListener(this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swipeBack off, every event is reported as not handled and never reaches
        // SlidingPaneLayout.
        return swipeBack && super.onTouchEvent(ev);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (listener != null) listener.onPanelSlide(panel, slideOffset);
    }

    @Override
    public void onPanelOpened(View panel) {
        if (listener != null) listener.onPanelOpened(panel);
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    /**
     * For the panel calls, view is the sliding pane; tryCaptureViewListener gets this layout.
     */
    public interface OnSwipeBackListener {
        void onPanelOpened(View view);

        void onPanelSlide(View view, float v);

        /** 侧滑手势开始前 */
        void tryCaptureViewListener(View view);
    }
}
