/*
 * Extends the AppBarLayout scrolling behavior so that a touch stops any running fling of the app
 * bar, and a non-touch nested scroll stops once the bar's offset reaches 0.
 */
package com.pribevan.xsb_news.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class NewsDetailTopicBehavior extends AppBarLayout.Behavior {
    public NewsDetailTopicBehavior() {
    }

    /**
     * Looks the field up three superclass levels above the runtime class, so the result depends on
     * the exact inheritance chain. Any lookup or access failure is swallowed and yields null.
     */
    private Object getPrivateField(Object object, String fieldName){
        Object scroller = null;
        try {

            Field scrollerField = object.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            scrollerField.setAccessible(true);
            scroller = scrollerField.get(object);
        } catch (Exception e) {
        }
        return scroller;
    }
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Only ACTION_DOWN aborts the scroller; the instanceof check also skips the abort when
        // reflection returned null.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
           Object scroller = getPrivateField(this,"scroller");
            if (scroller instanceof OverScroller){
                OverScroller scroller1 = (OverScroller) scroller;
                scroller1.abortAnimation(); // 中止flinging, 使AppBarLayout保持现在状态
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
    public NewsDetailTopicBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final int unusedLimit = 3;
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        // When fling-driven (TYPE_NON_TOUCH) scrolling arrives while the top-and-bottom offset is
        // 0, the nested scroll on target is stopped before the normal pre-scroll handling runs.
        if ( type==ViewCompat.TYPE_NON_TOUCH&&getTopAndBottomOffset() == 0){
            ViewCompat.stopNestedScroll(target,type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    private boolean pendingReset;
}
