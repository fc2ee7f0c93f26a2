/*
 * Wraps a ViewDragHelper. onInterceptTouchEvent lets only downward moves reach the helper. The
 * callback captures a child only while the scrolling view cannot scroll up, keeps it no higher
 * than its laid-out top, and fixes it horizontally. On release it asks the listener whether to
 * settle back, and settling then runs frame by frame through computeScroll.
 */
package com.pribevan.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lets its content be dragged down (sheet dialogs). A drag starts only while the scrolling view
 * set with setViewGroup is at its top; on release the listener decides whether the content
 * springs back (true) or is left to the listener, e.g. to close the dialog (false).
 */
public class ViewDragHelperView extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private OnDragListener dragListener;
    private ViewGroup scrollingView;
    /**
     * Laid-out top of the captured child, saved at capture and used as the settle target on
     * release.
     */
    private int originTop;
    /**
     * Y of the last ACTION_DOWN, compared with each move to tell up from down.
     */
    private float downY;

    public interface OnDragListener {
        /**
         * @return true to move the content back to where it started
         */
        boolean onViewReleased(View view, float xVelocity, float yVelocity);
    }

    public ViewDragHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1f keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // canScrollVertically(-1) is true while content can still scroll up, so a drag
                // starts only with the list at its top. Without a scrolling view, any child can be
                // captured.
                return scrollingView == null || !scrollingView.canScrollVertically(-1);
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                originTop = originTopOf(capturedChild);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Never above the starting top: the content can move down but not up past where it
                // was laid out.
                return Math.max(originTopOf(child), top);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Returning the current left keeps the child from moving sideways.
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero range lets the helper start vertical drags even over clickable
                // children.
                return getHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean back = dragListener == null || dragListener.onViewReleased(releasedChild, xvel, yvel);
                // settleCapturedViewAt returns true when there is distance to cover, and the
                // invalidate then drives computeScroll. When the listener returns false, the
                // content stays where it was dropped.
                if (back && dragHelper.settleCapturedViewAt(releasedChild.getLeft(), originTop)) {
                    ViewCompat.postInvalidateOnAnimation(ViewDragHelperView.this);
                }
            }
        });
    }

    /**
     * Where the child sits in the layout: its top as laid out, without any drag.
     */
    private int originTopOf(View child) {
        return getPaddingTop() + ((LayoutParams) child.getLayoutParams()).topMargin;
    }

    public ViewDragHelperView setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
        return this;
    }

    public ViewDragHelperView setViewGroup(ViewGroup scrollingView) {
        this.scrollingView = scrollingView;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() <= downY) {
            // Upward moves belong to the scrolling content.
            return false;
        }
        // Down events and downward moves go to the helper, which decides from touch slop and
        // tryCaptureView whether to take the gesture. Example: after a down at 400, a move to 390
        // is left to the children, while a move to 420 is judged by the helper.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consuming keeps the rest of the gesture coming here, so the helper sees it
        // through to release.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the settling child one step; while it is still moving, another frame is
        // requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
