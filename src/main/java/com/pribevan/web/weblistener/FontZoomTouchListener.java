/*
 * Turns a two-finger pinch on a news web view into a three-step font size that is saved in shared
 * preferences and applied to the page. onTouch tracks the pinch across DOWN, POINTER_DOWN, MOVE
 * and UP/CANCEL, comparing the finger distance from spacing against a threshold of a fifth of the
 * screen width. While pinching, the web view's parents are told not to intercept touches, and this
 * is undone when the gesture ends. The nested ScrollGestureListener decides during scrolls whether
 * the parent or the sliding pane may take horizontal drags.
 */
package com.pribevan.web.weblistener;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.lang.ref.WeakReference;

/**
 * 新闻字体调节监听
 *
 */
public class FontZoomTouchListener<V extends IBaseView> implements View.OnTouchListener {
    /**
     * Preference key for the level 0 to 2; the constructor reads it with a default of 1, the
     * middle size.
     */
    public static final String FONT_SIZE_KEY = "font_size";
    private WeakReference<V> viewRef;
    private boolean isPinching;
    private float lastSpan;
    /*** 字体大小，0代表小号字体，1代表中号字体，2代表大号字体 */
    private int fontSizeLevel;
    /**
     * Minimum change in finger distance, in pixels, needed to step one level; on a 1080 px wide
     * screen it is 216.
     */
    private int spanThreshold;
    private FontZoomTouchListener(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
        spanThreshold = ScreenUtils2.getScreenWidth(XSBCoreApplication.getInstance()) / 5;
        fontSizeLevel = SPUtil.get().getInt(FONT_SIZE_KEY, 1);
    }

    public static <V extends IBaseView> FontZoomTouchListener forView(V view) {
        return new FontZoomTouchListener(MediaUtils.weakRef(view));
    }

    /**
     * Requires the view to still be alive, implement IWebView and return a BaseWebView; otherwise
     * this throws.
     */
    public BaseWebView requireWebView() {
        return (BaseWebView) ((IWebView) viewRef.get()).getWebView();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 多点触控事件处理部分
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts without a pinch, so single-finger moves fall through to the
                // web view.
                isPinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 双指触控按下时，记录下两指之间的宽度
                isPinching = true;
                // Baseline distance that later moves are compared against.
                lastSpan = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isPinching)
                    break;
                // 双指触控移动时，如果两指间宽度和移动之前的不一致，判断为捏合事件
                requireWebView().requestDisallowInterceptTouchEvent(true);
                if (event.getPointerCount() > 1) {
                    float span = spacing(event);
                    if (lastSpan != span) {
                        // 判断两指距离拉大还是拉小
                        float flag = span - lastSpan;
                        // Example with threshold 216: baseline 300, new span 550 gives a change of
                        // 250, so level 1 becomes 2 and the baseline moves to 550. Smaller changes
                        // leave the baseline alone, so slow pinches still add up to a step.
                        if (Math.abs(flag) > spanThreshold) {
                            if (flag > 0) {
                                // 增加字体
                                if (++fontSizeLevel > 2)
                                    fontSizeLevel = 2;
                            } else {
                                // 减小字体
                                if (--fontSizeLevel < 0)
                                    fontSizeLevel = 0;
                            }
                            // 保存并设置字体大小
                            SPUtil.get().put(FONT_SIZE_KEY, fontSizeLevel);
                            // The clamped level is saved and applied even when it did not change,
                            // as when pinching out at level 2.
                            requireWebView().setTextSize(toTextSize(fontSizeLevel));
                            lastSpan = span;
                        }
                    }
                }
                // Consumes every move while pinching, even one-finger moves after a finger lifts,
                // so the page does not scroll mid-gesture.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 手指抬起或取消时，重置捏合状态
                isPinching = false;
                lastSpan = 0;
                // Lets parents intercept touches again once the fingers are up.
                requireWebView().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // All other events are left for the web view to handle.
        return false;
    }

    /**
     * Maps level 0 to 16, 1 to 18, and any other value to 20.
     */
    public static int toTextSize(int level) {
        return level == 0 ? 16 : level == 1 ? 18 : 20;
    }

    /**
     * 计算两指之间的距离
     */
    private float spacing(MotionEvent event) {
        // Uses only the first two pointers; for dx 3 and dy 4 the distance is 5.
        float x = event.getX() - event.getX(1);
        float y = event.getY() - event.getY(1);
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

//===============================处理控件滑动与webView 操作 滑动冲突===========================
    /**
     * 处理控件滑动与webView 操作 滑动冲突
     */
    public static class ScrollGestureListener<V extends IBaseView> extends GestureDetector.SimpleOnGestureListener {
        WeakReference<V> viewRef;

        ScrollGestureListener(WeakReference<V> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            IBaseView view = this.viewRef.get();
            if (view instanceof IWebView) {
                WebView webView = ((IWebView) view).getWebView();
                if (view.getMyContext() instanceof BaseActivity && webView != null) {
                    BaseActivity activity = (BaseActivity) view.getMyContext();
                    boolean canScrollLeft = webView.canScrollHorizontally(-1);
                    // Parents may not intercept when the drag is more horizontal than vertical and
                    // either the page can still scroll left or distanceX is not negative. For
                    // distanceX -20, distanceY 5 at the left edge, interception stays allowed, so
                    // the parent can take the swipe.
                    webView.getParent().requestDisallowInterceptTouchEvent(Math.abs(distanceY) < Math.abs(distanceX) && (canScrollLeft || !(distanceX < 0)));
                    // The sliding pane may intercept only when the page is already at its left
                    // edge.
                    if (activity.slidingPaneLayout != null) activity.slidingPaneLayout.setIntercept(!canScrollLeft);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
