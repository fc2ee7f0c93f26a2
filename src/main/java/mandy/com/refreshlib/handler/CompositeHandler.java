/*
 * Routes gesture events to a top or bottom child handler by the sign of the offset: zero or
 * negative goes to the top child, zero or positive to the bottom. At offset 0 dispatchRelease and
 * computeDistance consult both and keep the bottom result, while getPosition and checkSettled
 * consult only the top child. It records each child's HandlerType to pick a ratio formula, and
 * holds finish triggers that fire once the matching child's scroller stops. A Loader set before or
 * after attaching reaches every CallbackHandler child.
 */
package mandy.com.refreshlib.handler;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import mandy.com.refreshlib.scroll.Loader;
import mandy.com.refreshlib.scroll.Trigger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompositeHandler extends BaseHandler {
    private BaseHandler topHandler, bottomHandler;
    private int topType, topSize;
    /**
     * Both ratios are written only by updateRatios and stay 0 until it runs.
     */
    public float topRatio;
    public float bottomRatio;
    private int bottomSize, bottomType;
    private Trigger topFinishListener, bottomFinishListener;
    private Loader listener;

    @Override
    public void dispatchScroll(int from, int to) {
        if (topHandler != null) {
            topHandler.dispatchScroll(from, to);
        }

    }

    @Override
    public void dispatchOffset(int scrollValue) {
        // An offset dispatch is the settle step after a release, so the composite and each child
        // it calls are marked released first.
        touchState = STATE_RELEASED;
        if (topHandler != null && scrollValue <= 0) {
            topHandler.setTouchState(STATE_RELEASED);
            topHandler.dispatchOffset(scrollValue);
        }
        if (bottomHandler != null && scrollValue >= 0) {
            bottomHandler.setTouchState(STATE_RELEASED);
            bottomHandler.dispatchOffset(scrollValue);
        }
    }

    @Override
    public boolean dispatchRelease(int offset) {
        super.dispatchRelease(offset);
        boolean r = false;
        if (offset <= 0 && topHandler != null) {
            r = topHandler.dispatchRelease(offset);
        }
        if (offset >= 0 && bottomHandler != null) {
            r = bottomHandler.dispatchRelease(offset);
        }
        return r;
    }

    @Override
    public int computeDistance(int offset, float range) {
        int r = 0;
        if (offset <= 0 && topHandler != null) {
            r = topHandler.computeDistance(offset, range);
        }
        if (offset >= 0 && bottomHandler != null) {
            r = bottomHandler.computeDistance(offset, range);
        }
        return r;
    }

    public void updateRatios(int distance, int threshold) {
        if (topType == HandlerFactory.HandlerType.TOP_SCROLLER) {
            // Integer division happens before the float conversion: distance 12 and threshold 100
            // give 12/5 = 2, so topRatio is 0.02.
            topRatio = (distance / 5) * 1.0f / threshold;
        } else if (topType == HandlerFactory.HandlerType.TOP_PULL_UP) {
            // Pull types use half their stored size instead: topSize 150 with threshold 100 gives
            // 75/100 = 0.75; threshold 0 yields an infinite or NaN float, not an exception.
            topRatio = (topSize / 2) * 1.0f / threshold;
        }

        if (bottomType == HandlerFactory.HandlerType.BOTTOM_PULL_DOWN) {
            bottomRatio = (bottomSize / 2) * 1.0f / threshold;
        } else if (bottomType == HandlerFactory.HandlerType.BOTTOM_SCROLLER) {
            bottomRatio = (distance / 5) * 1.0f / threshold;
        }
    }

    public void setFinishListener(boolean top, int offset, final Trigger listener) {
        if (top) {
            // already at rest: trigger now, otherwise keep it until the scroll settles
            if (offset != 0) {
                topFinishListener = listener;
            } else if (listener != null) {
                listener.onTrigger();
            }

            // The child's onSettle runs in both cases, so a CallbackHandler child marks itself
            // complete and starts scrolling back from offset.
            if (topHandler instanceof CallbackHandler) {
                ((CallbackHandler) topHandler).onSettle(offset);
            }
        }

        if (!top) {
            if (offset != 0) {
                bottomFinishListener = listener;
            } else if (listener != null) {
                listener.onTrigger();
            }

            if (bottomHandler instanceof CallbackHandler) {
                ((CallbackHandler) bottomHandler).onSettle(offset);
            }
        }
    }

    public int getPosition(int offset) {
        int count = 0;
        // This branch returns at once, so at offset 0 the top child's position wins; a child
        // without a scroller reports 0.
        if (offset <= 0 && topHandler != null) {
            return topHandler.scroller != null ? topHandler.scroller.getCount() : 0;
        }
        if (offset >= 0 && bottomHandler != null) {
            count = bottomHandler.scroller != null ? bottomHandler.scroller.getCount() : 0;
        }

        return count;
    }

    /**
     * Returns whether the chosen side's scroller is still animating; the first call that finds it
     * stopped fires that side's stored finish trigger once and clears it, so a deferred trigger
     * only fires if this is polled until settled.
     */
    public boolean checkSettled(int offset) {
        boolean running = false;
        if (offset <= 0 && topHandler != null) {
            running = topHandler.scroller != null && topHandler.scroller.isRunning();
            if (!running && null != topFinishListener) {
                topFinishListener.onTrigger();
                topFinishListener = null;
            }
            return running;
        }
        if (offset >= 0 && bottomHandler != null) {
            running = bottomHandler.scroller != null && bottomHandler.scroller.isRunning();
            if (!running && null != bottomFinishListener) {
                bottomFinishListener.onTrigger();
                bottomFinishListener = null;
            }
            return running;
        }
        return running;
    }


    public void setListener(@NonNull Loader listener) {
        if (bottomHandler instanceof CallbackHandler) {
            ((CallbackHandler) bottomHandler).setListener(listener);
        }
        if (topHandler instanceof CallbackHandler) {
            ((CallbackHandler) topHandler).setListener(listener);
        }
        // Kept so that children attached later also receive it in attachTop and attachBottom.
        this.listener = listener;
    }

    void attachBottom(BaseHandler bottom, @HandlerFactory.HandlerType int type) {
        bottomHandler = bottom;
        bottomType = type;
        if (listener != null && bottom instanceof CallbackHandler) {
            ((CallbackHandler) bottom).setListener(listener);
        }
    }

    void attachTop(BaseHandler top, @HandlerFactory.HandlerType int type) {
        topHandler = top;
        topType = type;
        if (listener != null && top instanceof CallbackHandler) {
            ((CallbackHandler) top).setListener(listener);
        }
    }

    /**
     * Only pull types keep a size, since the scroller types take their ratio from the distance;
     * other types are ignored.
     */
    public void setSize(int size, @HandlerFactory.HandlerType int type) {
        if (type == HandlerFactory.HandlerType.TOP_PULL_UP) {
            topSize = size;
        } else if (type == HandlerFactory.HandlerType.BOTTOM_PULL_DOWN) {
            bottomSize = size;
        }
    }

    /**
     * The composite's own state is always set; children are picked by the offset sign as in the
     * other methods.
     */
    public void setChildState(int state, int offset) {
        super.setTouchState(state);
        if (offset <= 0 && topHandler != null) {
            topHandler.setTouchState(state);
        }
        if (offset >= 0 && bottomHandler != null) {
            bottomHandler.setTouchState(state);
        }
    }
}
