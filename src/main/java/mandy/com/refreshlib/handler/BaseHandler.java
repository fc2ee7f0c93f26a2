/*
 * Base type for the pull handlers: it holds the shared scroller and a touch state that starts as
 * STATE_DRAGGING, and gives do-nothing defaults for the scroll, offset, release and distance
 * callbacks.
 */
package mandy.com.refreshlib.handler;

import android.support.annotation.CallSuper;

import mandy.com.refreshlib.scroll.DataAdapter;

public abstract class BaseHandler {
    public DataAdapter scroller;
    public int touchState = 1;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_RELEASED = 2;

    public void setTouchState(int state) {
        this.touchState = state;
    }

    public void dispatchScroll(int from, int to) {
    }

    public void dispatchOffset(int scrollValue) {
    }

    @CallSuper
    public boolean dispatchRelease(int y) {
        // Any release puts the state back to STATE_DRAGGING; CompositeHandler.dispatchOffset later
        // marks it STATE_RELEASED.
        touchState = STATE_DRAGGING;
        return false;
    }

    public int computeDistance(int scrollValue, float percent) {
        return 0;
    }
}
