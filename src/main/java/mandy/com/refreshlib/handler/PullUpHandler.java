/*
 * Mirrors the load-more handler for the top refresh indicator, working on negative offsets that it
 * negates before comparing with the threshold. State goes to PULLING below the threshold and READY
 * at or past it; a released scroll landing exactly on the threshold starts LOADING, which calls
 * onRefreshing and Loader.cancel. Its DualScroller is switched by useSecondary: dispatchScroll
 * selects the overshooting scroller, and dispatchRelease or the start of loading select the plain
 * one.
 */
package mandy.com.refreshlib.handler;

import android.content.Context;
import android.util.Log;
import android.view.animation.OvershootInterpolator;
import android.widget.OverScroller;

import mandy.com.refreshlib.callback.BaseIndicator;
import mandy.com.refreshlib.scroll.DataAdapter;

public class PullUpHandler extends CallbackHandler {
    private static final int STATE_NONE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_COMPLETE = 4;
    private boolean useSecondary;

    public PullUpHandler(Context context, BaseIndicator listener) {
        // The superclass path creates no scroller, so one is created here; it must exist before
        // any dispatch call.
        super(listener);
        this.scroller = new DualScroller(context);
    }

    private void updateOnDrag(int scrollValue) {
        if (scrollValue < 0) {
            // Negated so the checks compare a positive pull distance with the positive threshold,
            // e.g. -80 becomes 80.
            scrollValue = -scrollValue;
            updatePullingState(scrollValue);
            checkThreshold(scrollValue);
        }
        resetStateIfIdle(scrollValue);
    }

    private void checkThreshold(int offset) {
        Log.e("sample", "touchState==" + touchState + " value==" + offset + " threshod==" + threshold);
        if (touchState == STATE_RELEASED && offset == threshold) {
            // Loading proceeds on the plain scroller, so later getCount and isRunning read it
            // rather than the overshooting one.
            useSecondary = false;
            startLoading();
        }
        if (offset >= threshold && (state != STATE_READY
                && state != STATE_LOADING && state != STATE_COMPLETE)) {
            state = STATE_READY;
            if (callback != null) {
                callback.onReleaseToRefresh();
            }
        }

    }

    private void startLoading() {

        if (state != STATE_LOADING) {
            state = STATE_LOADING;
            if (callback != null) {
                callback.onRefreshing();
            }
            if (listener != null) {
                listener.cancel();
            }
        }
    }

    private void resetStateIfIdle(int scrollValue) {
        if (scrollValue == 0) {
            if (state != STATE_LOADING) {
                state = STATE_NONE;
            }
        }
    }

    private void updatePullingState(int offset) {
        if (offset >= threshold) {
            return;
        }
        if ((state == STATE_PULLING || state == STATE_LOADING || state == STATE_COMPLETE)) {
            // After completion a new pull is announced only while dragging; the other busy states
            // are left as they are.
            if (state != STATE_COMPLETE || touchState != STATE_DRAGGING) {
                return;
            }
        }
        state = STATE_PULLING;
        if (callback != null) {
            callback.onPullDownToRefresh();
        }
    }


    @Override
    public void dispatchScroll(int from, int to) {
        // Only the currently selected scroller is aborted before switching; the other one keeps
        // whatever it was doing.
        if (scroller.isRunning()) {
            scroller.reset();
        }
        useSecondary = true;
        scroller.start(new Integer[]{from, to});
    }

    @Override
    public void dispatchOffset(int offset) {
        if (offset < 0) {
            // Offsets are negative here: -300 with threshold 120 scrolls to -120; when complete or
            // within the threshold it scrolls back to 0.
            if (-offset > threshold && state != STATE_COMPLETE) {
                scroller.start(new Integer[]{offset, -threshold});
            } else {
                scroller.start(new Integer[]{offset});
            }
        }
    }

    @Override
    public boolean dispatchRelease(int y) {
        // Switching first makes the abort in ScrollerHandler.dispatchRelease target the plain
        // scroller.
        useSecondary = false;
        return super.dispatchRelease(y);
    }

    @Override
    public int computeDistance(int offset, float range) {
        super.computeDistance(offset, range);
        updateOnDrag(offset);
        return 0;
    }

    @Override
    public void onSettle(int offset) {
        // A running scroll is aborted so the return scroll started by dispatchOffset replaces it.
        if (null != scroller && scroller.isRunning()) {
            scroller.reset();
        }
        if (state != STATE_COMPLETE) {
            state = STATE_COMPLETE;
            if (callback != null) {
                callback.onRefreshComplete();
            }
        }
        dispatchOffset(offset);
    }

    // the overshooting scroller serves dispatchScroll, the plain one everything else
    private class DualScroller implements DataAdapter<Integer> {
        /**
         * Each wraps its own OverScroller, so position and running state are kept apart; every
         * call goes to the one useSecondary selects at call time.
         */
        private DataAdapter primary, secondary;

        private DualScroller(Context context) {
            primary = new OverScrollerAdapter(new OverScroller(context));
            secondary = new OverScrollerAdapter(new OverScroller(context, new OvershootInterpolator()));
        }

        @Override
        public int getCount() {
            if (useSecondary) {
                return secondary.getCount();
            }
            return primary.getCount();
        }

        @Override
        public void reset() {
            if (useSecondary) {
                secondary.reset();
            } else {
                primary.reset();
            }
        }

        @Override
        public void start(Integer[] values) {
            if (useSecondary) {
                secondary.start(values);
            } else {
                primary.start(values);
            }
        }

        @Override
        public boolean isRunning() {
            if (useSecondary) {
                return secondary.isRunning();
            }
            return primary.isRunning();
        }
    }
}
