/*
 * Animates an offset back to 0 on an OverScroller and forwards drag progress to an optional
 * PullListener. OverScrollerAdapter turns the Integer arguments of start into y-axis startScroll
 * calls, taking one second per 110dp of travel capped at 1.5 seconds, and reads the current y and
 * running state back.
 */
package mandy.com.refreshlib.handler;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.util.TypedValue;
import android.widget.OverScroller;

import mandy.com.refreshlib.scroll.DataAdapter;
import mandy.com.refreshlib.scroll.PullListener;

public class ScrollerHandler extends BaseHandler {
    private PullListener scrollCallback;

    public ScrollerHandler(Context context) {
        OverScroller scroller = new OverScroller(context);
        this.scroller = new OverScrollerAdapter(scroller);
    }

    @Override
    public void dispatchOffset(int offset) {
        // A single value means scroll from offset back to 0.
        this.scroller.start(new Integer[]{offset});
    }

    @Override
    @CallSuper
    public boolean dispatchRelease(int y) {
        super.dispatchRelease(y);
        // A release aborts any running animation, leaving the scroller where it stopped.
        if (null != scroller && scroller.isRunning()) {
            scroller.reset();
        }
        return false;
    }

    @Override
    @CallSuper
    public int computeDistance(int offset, float range) {
        if (null != scrollCallback) {
            scrollCallback.onProgressChanged(offset, range);
        }
        return 0;
    }

    /**
     * Creates no scroller, so one must be assigned before dispatchOffset or the call fails.
     */
    public ScrollerHandler(PullListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public ScrollerHandler(Context context, PullListener scrollCallback) {
        this(context);
        this.scrollCallback = scrollCallback;
    }

    public static class OverScrollerAdapter implements DataAdapter<Integer> {
        private OverScroller scroller;
        // pixels of 110dp; scrolling this distance takes one second
        private float dpScale;

        public OverScrollerAdapter(OverScroller scroller) {
            this.scroller = scroller;
            dpScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,
                    Resources.getSystem().getDisplayMetrics());
        }

        @Override
        public int getCount() {
            return scroller.getCurrY();
        }

        @Override
        public void reset() {
            scroller.abortAnimation();
        }

        @Override
        public void start(Integer... params) {
            // With 110dp at 220 px: offset 110 scrolls to 0 in 110/220*1000 = 500 ms, while offset
            // 440 would need 2000 ms and is capped at 1500.
            if (params.length == 1) {
                //startScroll(int startX, int startY, int dx, int dy, int duration)
                scroller.startScroll(0, params[0], 0, -params[0], Math.min((int) (Math.abs(params[0]) / dpScale * 1000), 1500));
            } else if (params.length == 2) {
                scroller.startScroll(0, params[0], 0, params[1] - params[0], Math.min((int) (Math.abs(params[1] - params[0]) / dpScale * 1000), 1500));
            }
        }

        @Override
        public boolean isRunning() {
            // computeScrollOffset also advances the animation, so each poll moves getCount to the
            // current frame.
            return scroller.computeScrollOffset();
        }
    }
}
