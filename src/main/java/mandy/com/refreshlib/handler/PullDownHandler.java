/*
 * Drives the bottom load-more indicator from positive offsets. Each computeDistance refreshes the
 * threshold and advances a state machine: below the threshold it enters PULLING, at or past it
 * READY, and a released scroll landing exactly on the threshold starts LOADING, which notifies the
 * indicator and calls Loader.load once. onSettle marks COMPLETE and scrolls back, and offset 0
 * resets to NONE unless loading.
 */
package mandy.com.refreshlib.handler;

import android.content.Context;

import mandy.com.refreshlib.callback.BaseIndicator;

public class PullDownHandler extends CallbackHandler {
    private static final int STATE_NONE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_COMPLETE = 4;

    public PullDownHandler(Context context, BaseIndicator listener) {
        super(context, listener);

    }

    private void updateState(int y) {
        if (y > 0) {
            updatePullingState(y);
            checkReadyThreshold(y);
        }
        resetStateIfIdle(y);

    }

    private void startLoading() {
        if (state != STATE_LOADING) {
            state = STATE_LOADING;
            if (callback != null) {
                callback.onLoading();
            }
            if (listener != null) {
                listener.load();
            }
        }

    }

    private void checkReadyThreshold(int y) {
        // Exact equality is needed: the release scroll started in dispatchOffset ends at
        // threshold, and that final value is where loading starts.
        if (touchState == STATE_RELEASED && y == threshold) {
            startLoading();
        }

        if (y >= threshold && state != STATE_READY
                && state != STATE_LOADING && state != STATE_COMPLETE) {
            state = STATE_READY;
            if (callback != null) {
                callback.onReleaseToLoad();
            }
        }
    }

    private void resetStateIfIdle(int offset) {
        if (offset == 0) {
            if (state != STATE_LOADING) {
                state = STATE_NONE;
            }
        }
    }

    private void updatePullingState(int y) {
        if (y >= threshold) {
            return;
        }
        // After completion a new pull is announced only while the finger is down; otherwise
        // PULLING, LOADING and COMPLETE are kept unchanged.
        if ((state == STATE_PULLING || state == STATE_LOADING || state == STATE_COMPLETE)) {
            if (state != STATE_COMPLETE || touchState != STATE_DRAGGING) {
                return;
            }
        }
        state = STATE_PULLING;
        if (callback != null) {
            callback.onPullUpToLoad();
        }
    }


    @Override
    public void dispatchOffset(int offset) {
        if (offset > 0) {
            // Past the threshold and not yet complete, the scroll stops at the threshold: 300 with
            // threshold 120 scrolls to 120; otherwise it runs all the way back to 0.
            if (offset > threshold && state != STATE_COMPLETE) {
                scroller.start(new Integer[]{offset, threshold});
            } else {
                scroller.start(new Integer[]{offset});
            }
        }
    }

    @Override
    public int computeDistance(int offset, float range) {
        super.computeDistance(offset, range);
        updateState(offset);
        // The result is always 0; the work done here is the state update.
        return 0;
    }

    @Override
    protected void onSettle(int offset) {
        if (null != scroller && scroller.isRunning()) {
            scroller.reset();
        }
        if (state != STATE_COMPLETE) {
            state = STATE_COMPLETE;
            if (callback != null) {
                callback.onLoadComplete();
            }
        }
        dispatchOffset(offset);
    }
}
