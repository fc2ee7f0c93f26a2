/*
 * The pull is kept as an integer offset that is mirrored into scrollTo, and negative values show
 * the header above the content. Drags move it directly. Release, autoRefresh and completeRefresh
 * all start the frame runnable, which asks the CompositeHandler each frame for the next position.
 * threshold stays 0 until a layout pass measures the header. Until then, no pull is intercepted or
 * dragged, and autoRefresh waits.
 */
package mandy.com.refreshlib.coreview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mandy.com.refreshlib.R;
import mandy.com.refreshlib.callback.BaseIndicator;
import mandy.com.refreshlib.callback.RotateRefreshIndicator;
import mandy.com.refreshlib.handler.BaseHandler;
import mandy.com.refreshlib.handler.CompositeHandler;
import mandy.com.refreshlib.handler.HandlerFactory;
import mandy.com.refreshlib.scroll.Loader;
import mandy.com.refreshlib.scroll.Trigger;

/**
 * Pull-to-refresh container. Its last child is the content; a RotateRefreshIndicator header sits
 * above it. The pull is this view's scroll offset (negative = pulled down), driven through the
 * library's CompositeHandler: the touch moves the offset (damped by the handler's top ratio),
 * release hands it to the handler's scroller, and every frame of the scroll reports the offset
 * back so the pull-up handler can run its states. Reaching the header height after release starts
 * the refresh, which the loader hears as cancel(); completeRefresh scrolls back and then fires its
 * trigger.
 */
public class RefreshLayout extends FrameLayout {
    private final CompositeHandler handler = new CompositeHandler();
    private final BaseIndicator header;
    private final int touchSlop;
    /**
     * 0 at rest and negative while the header shows. Dragging keeps it within [-getHeight(), 0].
     */
    private int offset;
    /**
     * Header height from the latest layout. It is 0 before the header has been measured.
     */
    private int threshold;
    /**
     * How much of the finger's movement reaches the offset. It stays 0.5 until the handler gives a
     * finite, positive topRatio.
     */
    private float ratio = 0.5f;
    /**
     * downY is where the gesture started and is used for the slop test. lastY is the previous
     * move, used for deltas.
     */
    private float downY, lastY;
    private boolean dragging;
    /**
     * True while a frame chain is posted. It stops startFrames from starting a second chain.
     */
    private boolean animating;
    private boolean pendingAutoRefresh;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // The loop goes on while checkSettled returns true for the current offset. The first
            // false ends it and clears animating, so startFrames can post again.
            if (handler.checkSettled(offset)) {
                int position = handler.getPosition(offset);
                // Only changes are reported: the handlers read an unchanged start position as a
                // new arrival there.
                if (position != offset) {
                    moveTo(position);
                }
                // postOnAnimation gives one step per display frame.
                postOnAnimation(this);
            } else {
                animating = false;
            }
        }
    };

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new RotateRefreshIndicator(R.layout.refreshlib_header_rotate, BaseIndicator.State.SLIDE);
        // The TOP_PULL_UP handler built for this header is added to the composite. All later state
        // calls go through the composite.
        HandlerFactory.attachHandler(context, header, HandlerFactory.HandlerType.TOP_PULL_UP, handler);
        header.attachTo(this);
        // Index 0 keeps the content, added later from the layout, as the last child.
        addView(header.getRootView(), 0);
    }

    /**
     * The loader started when a refresh begins (through its cancel()).
     */
    public void addDataStuffer(Loader loader) {
        handler.setListener(loader);
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled.
     */
    public void autoRefresh() {
        // Before the first measured layout there is no height to open to. The request is kept and
        // retried from onLayout.
        if (threshold <= 0) {
            pendingAutoRefresh = true;
            requestLayout();
            return;
        }
        pendingAutoRefresh = false;
        // The released state is set at the current pull, limited to 0 or less.
        handler.setChildState(BaseHandler.STATE_RELEASED, Math.min(offset, 0));
        // Scrolls from the current offset to fully open. With a 120 px header at rest, that is 0 →
        // -120.
        handler.dispatchScroll(offset, -threshold);
        startFrames();
    }

    /**
     * Ends the refresh: the header scrolls away and then trigger runs.
     */
    public void completeRefresh(Trigger trigger) {
        // The handler is given the current offset and the trigger. The frame loop then carries the
        // scroll back and the finish.
        handler.setFinishListener(true, offset, trigger);
        startFrames();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = header.getRootHeight();
        // Work is done only when the measured height is positive and has changed. A header of 150
        // px sets threshold to 150 and passes 150 to both setSize and updateRatios.
        if (height > 0 && height != threshold) {
            threshold = height;
            handler.setSize(height, HandlerFactory.HandlerType.TOP_PULL_UP);
            handler.updateRatios(height, height);
            // A topRatio of 0, a negative one, infinity or NaN all fail this test, so ratio keeps
            // its previous value.
            if (handler.topRatio > 0 && !Float.isInfinite(handler.topRatio)) {
                ratio = handler.topRatio;
            }
        }
        if (pendingAutoRefresh && threshold > 0) {
            // Posted so that autoRefresh runs after this layout pass. The flag is checked again
            // because another call may have run it already.
            post(new Runnable() {
                @Override
                public void run() {
                    if (pendingAutoRefresh) autoRefresh();
                }
            });
        }
    }

    private void startFrames() {
        if (!animating) {
            animating = true;
            postOnAnimation(frame);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        // A negative y scroll moves the content down and brings the header, placed above, into
        // view.
        scrollTo(0, offset);
        // Passes the fraction pulled. With offset -60 and threshold 120 that is 0.5. Before layout
        // it is 0.
        handler.computeDistance(offset, threshold > 0 ? -offset / (float) threshold : 0f);
    }

    private View content() {
        // The content exists only when there is a child besides the header. With the header alone
        // it is null, and pulls from rest are never intercepted.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * Whether the view under the finger (or one inside it) can still scroll its content down.
     */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) return true;
        // An AppBarLayout whose top is above its parent counts as still scrollable, so a pull
        // waits until it has come back down.
        if (view instanceof AppBarLayout && view.getTop() < 0) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from last to first, which is topmost first. Hidden children and
            // those not under the point are skipped.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                // Converts the point into the child's coordinates. For x 50, group scrollX 0 and
                // child left 20, cx is 30.
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void touchDown(MotionEvent ev) {
        // Both are reset at the down event, so slop and deltas are measured from this touch only.
        downY = lastY = ev.getY();
        dragging = false;
        // A new touch stops any scroll in progress and puts the handlers back into dragging.
        handler.dispatchRelease(offset);
        handler.setChildState(BaseHandler.STATE_DRAGGING, offset);
        // Drops the posted frame and clears the flag, so the next startFrames can post a new
        // chain.
        removeCallbacks(frame);
        animating = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Runs before the children see the down event, so a scroll is stopped even if a child
            // takes the touch.
            touchDown(ev);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // This runs after the children have handled up or cancel. At offset 0 there is nothing to
        // settle.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && offset != 0) {
            // Whether the finger dragged the header or only stopped its scroll, it moves on now.
            dragging = false;
            handler.dispatchOffset(offset);
            startFrames();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only moves are considered, and nothing is intercepted before the header has been
        // measured.
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || threshold <= 0) {
            return false;
        }
        float dy = ev.getY() - downY;
        View content = content();
        // With the header already out, a move past slop in either direction takes the gesture, so
        // the header can be pushed back. At rest, only a downward move past slop counts, and only
        // when the content cannot scroll up under the finger.
        boolean pull = offset != 0 ? Math.abs(dy) > touchSlop
                : dy > touchSlop && content != null
                && !canScrollUp(content, ev.getX() - content.getLeft(), ev.getY() + offset - content.getTop());
        if (pull) {
            dragging = true;
            // The delta starts at the intercept point instead of the down point, so the header
            // does not jump by the slop distance.
            lastY = ev.getY();
        }
        return pull;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!dragging) {
                // A move reaching here with no drag yet still needs a downward move past slop
                // before the drag starts. Returning true keeps the rest of the gesture coming.
                if (threshold <= 0 || ev.getY() - downY <= touchSlop) return true;
                dragging = true;
                lastY = ev.getY();
            }
            float delta = ev.getY() - lastY;
            lastY = ev.getY();
            // Finger movement is damped by ratio. A move of 40 px down at 0.5 changes offset by
            // -20, rounded to a whole pixel.
            int next = Math.round(offset - delta * ratio);
            // The offset is clamped between rest and this view's own height. With height 800, a
            // next value of -900 becomes -800, and any positive value becomes 0.
            moveTo(Math.max(-getHeight(), Math.min(0, next)));
        }
        // Nothing under the finger took the touch, so this view follows the whole gesture.
        return true;
    }
}
