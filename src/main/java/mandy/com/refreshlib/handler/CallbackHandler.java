/*
 * Adds an indicator, a Loader and a threshold to ScrollerHandler. The threshold starts as the
 * sentinel -1000 and is filled in on the first computeDistance from the indicator's root height,
 * or 0 without one, so subclass checks that run after super.computeDistance see a real value. The
 * indicator is kept only when the given PullListener is a BaseIndicator.
 */
package mandy.com.refreshlib.handler;

import android.content.Context;
import android.support.annotation.CallSuper;

import mandy.com.refreshlib.callback.BaseIndicator;
import mandy.com.refreshlib.scroll.Loader;
import mandy.com.refreshlib.scroll.PullListener;

public abstract class CallbackHandler extends ScrollerHandler {
    private static final int UNSET_THRESHOLD = -1000;
    public BaseIndicator callback;
    protected Loader listener;
    protected int threshold = UNSET_THRESHOLD;
    protected int state;

    public CallbackHandler(Context context) {
        super(context);
    }

    public void updateThreshold() {
        threshold = 0;
        if (callback != null) {
            threshold = callback.getRootHeight();
        }
    }

    @Override
    @CallSuper
    public int computeDistance(int value, float ratio) {
        if (threshold == UNSET_THRESHOLD) {
            updateThreshold();
        }
        return super.computeDistance(value, ratio);
    }

    public void setListener(Loader listener) {
        this.listener = listener;
    }

    @Override
    @CallSuper
    public boolean dispatchRelease(int offset) {
        boolean r = super.dispatchRelease(offset);
        // At offset 0 nothing is pulled, so the result is false whatever the superclass returned.
        if (offset == 0) {
            return false;
        } else {
            return r;
        }
    }

    /**
     * This path creates no scroller, so a subclass using it must assign one itself, as
     * PullUpHandler does.
     */
    public CallbackHandler(PullListener scrollCallback) {
        super(scrollCallback);
        if (scrollCallback instanceof BaseIndicator) {
            callback = (BaseIndicator) scrollCallback;
        }
    }

    public CallbackHandler(Context context, PullListener scrollCallback) {
        super(context, scrollCallback);
        if (scrollCallback instanceof BaseIndicator) {
            callback = (BaseIndicator) scrollCallback;
        }
    }

    /**
     * Hook called from CompositeHandler.setFinishListener when loading ends; the pull handlers
     * mark completion here and scroll back.
     */
    protected void onSettle(int offset) {
    }
}
