/*
 * NestedScrollView that, when already at the top and dragged downward, translates the registered
 * header views instead of scrolling and animates them back on release. onTouchEvent keeps the
 * press start in downY and the current translation in offset between events; setDragViews must be
 * called for anything to move.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The Mine tab's scroll view: pulled down at its top, the header views follow the finger at half
 * its distance (at most a third of the view's height) and spring back on release.
 */
public class ScrollDragView extends NestedScrollView {
    /**
     * Never null: an empty array until setDragViews, and null entries are skipped.
     */
    private View[] dragViews = new View[0];
    private float downY = -1;
    private float offset;

    public ScrollDragView(Context context) {
        super(context);
    }

    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragViews(View... views) {
        dragViews = views == null ? new View[0] : views;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down (downY reset to -1) starts the pull from this
                // point.
                if (downY < 0) downY = ev.getY();
                float pulled = ev.getY() - downY;
                if (getScrollY() == 0 && pulled > 0) {
                    // Example: a 300px pull in a 600px-tall view gives min(150, 200) = 150; any
                    // pull past 400px stays capped at 200.
                    offset = Math.min(pulled / 2, getHeight() / 3f);
                    moveDragViews(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (offset > 0) {
                    offset = 0;
                    for (View view : dragViews) {
                        if (view != null) view.animate().translationY(0).setDuration(200).start();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void moveDragViews(float y) {
        for (View view : dragViews) {
            if (view != null) view.setTranslationY(y);
        }
    }
}
