/*
 * Turns a stream of MotionEvents into a drag-to-close gesture on two views. handleEvent keeps
 * per-gesture state from ACTION_DOWN: the start point, the time, dragging and moved. A drag starts
 * on the first single-finger move that goes down past the touch slop, and further down than
 * sideways, unless DragListener.intercept() objects. While dragging, applyOffset moves and scales
 * the child, fades the parent's background and reports to both listener kinds. On release it calls
 * close(), which only notifies listeners, or cancelDrag, which animates the child back and sets
 * animating so that events are ignored until the spring-back ends.
 */
package com.pribevan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag-down-to-close for full-screen media pages. The activity passes every touch to handleEvent;
 * a downward drag moves and shrinks the child view while the parent's background fades. Released
 * further than a fifth of the parent's height the page closes, otherwise the child springs back.
 * A tap without a drag is reported to OnDragListener.onClose(true).
 */
public class DragCloseHelper {
    private static final float CLOSE_RATIO = 0.2f;
    private static final float MIN_SCALE = 0.4f;
    /**
     * Time allowed for a tap: the system tap timeout plus 200 ms. Longer presses are not reported
     * as a tap close.
     */
    private static final long TAP_TIMEOUT = ViewConfiguration.getTapTimeout() + 200;

    private final int touchSlop;
    private boolean dragEnabled;
    private View parentView;
    private View childView;
    private OnDragListener onDragListener;
    private DragListener dragListener;

    private float downX, downY;
    private long downTime;
    private boolean dragging;
    private boolean moved;
    private boolean animating;

    public DragCloseHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Listener with drag start/end, progress, cancel and close (clickEvent: closed by a tap).
     */
    public interface OnDragListener {
        void onDragStart();

        void onDragEnd();

        /**
         * @return true when the listener restores the view itself
         */
        boolean onDragCancel();

        void onClose(boolean clickEvent);

        void onDragProgress(float totalOffset);
    }

    /**
     * Listener with drag start, progress (0..1), cancel and close; intercept() returning true
     * keeps a gesture from becoming a drag.
     */
    public interface DragListener {
        void onDragging(float progress);

        void onDragClose(boolean closeActivity);

        void onDragStart();

        void onDragCancel();

        boolean intercept();
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setDragViews(View parentView, View childView) {
        this.parentView = parentView;
        this.childView = childView;
    }

    public void bindViews(View parentView, View childView) {
        setDragViews(parentView, childView);
    }

    public void setOnCloseListener(OnDragListener listener) {
        this.onDragListener = listener;
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * @return true while the gesture is a drag (the caller then keeps it from the views)
     */
    public boolean handleEvent(MotionEvent ev) {
        if (!dragEnabled || parentView == null || childView == null || animating) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downTime = ev.getEventTime();
                dragging = false;
                moved = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger is never a drag.
                if (dragging) {
                    cancelDrag();
                }
                // Marking the gesture as moved keeps the later ACTION_UP from counting as a tap.
                moved = true;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!dragging) {
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                    }
                    // Example with a touch slop of 24 px: dy 30 with dx 10 starts a drag, while dy
                    // 30 with dx 40 does not and the gesture is left to the views. Because dy must
                    // be positive, only a downward move qualifies.
                    if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)
                            && (dragListener == null || !dragListener.intercept())) {
                        dragging = true;
                        if (onDragListener != null) onDragListener.onDragStart();
                        if (dragListener != null) dragListener.onDragStart();
                    } else {
                        return false;
                    }
                }
                // Upward movement after the drag has started is clamped to 0, so the child never
                // goes above its rest position. Sideways movement is applied as it is.
                applyOffset(dx, Math.max(0, dy));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (onDragListener != null) onDragListener.onDragEnd();
                    // Example: in a parent 1000 px tall, a release beyond 200 px of translation
                    // closes the page, while 150 px springs back.
                    if (childView.getTranslationY() > parentView.getHeight() * CLOSE_RATIO) {
                        close();
                    } else {
                        cancelDrag();
                    }
                    return true;
                }
                // A tap is an UP with no movement past the slop and no second finger, arriving
                // within TAP_TIMEOUT of the DOWN.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && !moved
                        && ev.getEventTime() - downTime < TAP_TIMEOUT && onDragListener != null) {
                    onDragListener.onClose(true);
                }
                return false;
        }
        // Pointer-up and other actions stay consumed only while a drag is in progress.
        return dragging;
    }

    private float progress(float offsetY) {
        int h = parentView.getHeight();
        // Progress is the offset divided by the parent's height, capped at 1. A parent with height
        // 0 gives 0 instead of a division by zero.
        return h == 0 ? 0 : Math.min(1f, offsetY / h);
    }

    private void applyOffset(float dx, float dy) {
        float progress = progress(dy);
        // Scale falls linearly from 1 to MIN_SCALE. At progress 0.5 the scale is 1 - 0.6 * 0.5 =
        // 0.7 and the background alpha is 0.5.
        float scale = 1 - (1 - MIN_SCALE) * progress;
        childView.setTranslationX(dx);
        childView.setTranslationY(dy);
        childView.setScaleX(scale);
        childView.setScaleY(scale);
        setBackgroundAlpha(1 - progress);
        if (onDragListener != null) onDragListener.onDragProgress(dy);
        if (dragListener != null) dragListener.onDragging(progress);
    }

    private void setBackgroundAlpha(float alpha) {
        Drawable background = parentView.getBackground();
        if (background != null) {
            // mutate() keeps the alpha change on this view's drawable rather than on every user of
            // the same drawable state. Alpha is clamped to 0..1 and then scaled to 0..255.
            background.mutate().setAlpha((int) (255 * Math.max(0, Math.min(1, alpha))));
        }
    }

    private void cancelDrag() {
        dragging = false;
        // A listener that returns true restores the views itself, so no animation runs and
        // animating stays false.
        if (onDragListener != null && onDragListener.onDragCancel()) {
            return;
        }
        if (dragListener != null) dragListener.onDragCancel();
        final float startX = childView.getTranslationX();
        final float startY = childView.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Runs from the release point back to zero offset. Each step goes through
                // applyOffset, so scale, background and listeners follow the child as well.
                applyOffset(startX * f, startY * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        // Set before start, so handleEvent ignores events that arrive during the 200 ms.
        animating = true;
        animator.setDuration(200);
        animator.start();
    }

    private void close() {
        // Closing only notifies the listeners; the views stay where they were dragged.
        if (onDragListener != null) onDragListener.onClose(false);
        if (dragListener != null) dragListener.onDragClose(true);
    }
}
