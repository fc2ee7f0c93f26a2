/*
 * Scrolls a RecyclerView sideways by itself, using a Handler that keeps reposting this Runnable.
 * start() posts run() when the view is attached or when scrolling settles. run() reposts itself
 * every 8 ms and scrolls 2 px on x. stop() removes pending posts on detach and on any other scroll
 * state. isLooping stops start() from queuing a second chain.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 无限循环滚动RecyclerView
 */
public class MarqueeRecyclerView extends RecyclerView implements Runnable {
    boolean isCanLoop = true;//能否可滚动
    Handler handler = new Handler();

    public MarqueeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Auto-scroll resumes when a drag or
                // fling ends.
                if (newState == 0) {
                    start();
                } else {
                    stop();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //停止自动滚动
        stop();
    }

    @Override
    public void run() {
        if (!isCanLoop) {//禁止滚动直接结束
            isLooping = false;
            return;
        }
        // Reposting before scrolling keeps the chain going; 2 px every 8 ms is about 250 px per
        // second.
        handler.postDelayed(this, 8); //每8毫秒进行自动滚动
        scrollBy(2, 0);//x轴滚动2像素，y轴不滚动
    }

    /**
     * Clearing the flag leaves the pending post in place. The next run() sees it, clears isLooping
     * and ends, so start() can begin again once the flag is set back.
     */
    public void setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
    }

    boolean isLooping;

    //开始滚动方法
    public void start() {
        if (!isLooping && isCanLoop) {//不在滚动中且允许循环
            isLooping = true;
            // Removing before posting leaves exactly one queued run() after each start.
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    //结束滚动
    public void stop() {
        isLooping = false;
        handler.removeCallbacks(this);
    }
}
