/*
 * Proxy view placed over an XRecyclerView so that a nested scrolling container receives the
 * gesture. Each event goes first to the ViewGroup given by setView and is then handled here. On
 * touch down, and on any horizontal movement, it turns off XRecyclerView interception and asks the
 * parent not to intercept. A move with no horizontal change, or the end of the gesture, hands
 * control back. setxRecyclerView must be called for the switching to reach XRecyclerView, and it
 * can also make a header view follow the header height.
 */
package com.pribevan.view.xrecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 事件分送捕获view 设置在recycleview 上面 ，处理recycleview 中嵌套滚动界面
 */
public class EventProxyView extends View {
    /**
     * Target container that receives each forwarded event; while it is null, touches get only
     * default View handling.
     */
    ViewGroup view;
    /**
     * downX holds the x of the previous event, not the down point, because each move overwrites
     * it.
     */
    float downX = -1, downY;
    XRecyclerView xRecyclerView;
    public EventProxyView(Context context) {
        this(context, null);
    }

    public EventProxyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The target gets the event before this view's own dispatch and onTouchEvent run.
        if (null != view)
            view.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a target, all the interception switching below is skipped.
        if (null != view) {
            view.onTouchEvent(event);
        } else return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                if (xRecyclerView != null)
                    xRecyclerView.setIntercept(false);
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on down makes the framework send the rest of the gesture to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // This is the delta since the previous event: moving from x 100 to 103 gives offX
                // 3 and keeps the claim, while an event at the same x gives 0 and releases it.
                float offX = x - downX;
                downX = x;
                downY = y;
                if (Math.abs(offX) > 0) {
                    if (xRecyclerView != null)
                        xRecyclerView.setIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {//水平无位移时交还给 XRecyclerView 处理
                    if (xRecyclerView != null)
                        xRecyclerView.setIntercept(true);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the gesture restores XRecyclerView interception so later touches reach it
                // normally.
                if (xRecyclerView != null)
                    xRecyclerView.setIntercept(true);
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.onTouchEvent(event);

        }
        return super.onTouchEvent(event);
    }

    /**
     * @param viewGroups 设置监听容器
     */
    public void setView(ViewGroup viewGroups) {
        view = viewGroups;
    }

    /**
     * @param xRecyclerView
     * @param headerView    随头部高度变化调整上边距的view
     * @param hasHeader     是否需要跟随头部高度变化
     */
    public void setxRecyclerView(XRecyclerView xRecyclerView, View headerView, boolean hasHeader) {
        this.xRecyclerView = xRecyclerView;
        if (xRecyclerView != null && hasHeader && headerView != null) {
            // The listener's height y, truncated to int, becomes the header's top margin; layout
            // params without margins are left unchanged.
            xRecyclerView.setOnHeaderHeightChangeListener(new XRecyclerView.HeightChangeListener() {
                @Override
                public void heightChange(float y) {
                    ViewGroup.LayoutParams ps = headerView.getLayoutParams();
                    if (ps instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) ps).topMargin = (int) y;
                        headerView.requestLayout();
                    }
                }
            });
        }
    }
}
