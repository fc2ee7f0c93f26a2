/*
 * Keeps a DefaultTimeBar's position, duration and buffered position current from any thread and
 * mirrors each value onto an optional second bar set through setBottomBar. Each public setter
 * applies the value at once on the main thread and otherwise posts it to this view's queue. The
 * private MainThread methods update this bar first, then the bottom bar.
 */
package com.pribevan.video;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * 自定义TimeBar，进度变化时同步更新底部的Bar
 */
public class VideoTimeBar extends DefaultTimeBar {
    VideoTimeBar bottomBar;

    public VideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomBar(VideoTimeBar bar) {
        bottomBar = bar;
    }

    /**
     * Called from a background thread, this returns before the value is shown. Posted updates run
     * in the order they were posted, so the latest call still wins.
     */
    @Override
    public void setPosition(final long position) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setPositionMainThread(position);
        } else
            post(new Runnable() {
                @Override
                public void run() {
                    setPositionMainThread(position);
                }
            });
    }

    private void setPositionMainThread(long position) {
        // 立即设置展示位置！
        super.setPosition(position);

        //同步底部Bar
        if (bottomBar != null) {
            bottomBar.setPosition(position);
        }
    }

    @Override
    public void setDuration(final long duration) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setDurationMainThread(duration);
        } else
            post(new Runnable() {
                @Override
                public void run() {
                    setDurationMainThread(duration);
                }
            });
    }

    private void setDurationMainThread(long duration) {
        super.setDuration(duration);
        // The bottom bar's own setter does its own main-thread check and passes the value on to
        // its bottomBar, if it has one.
        if (bottomBar != null) {
            bottomBar.setDuration(duration);
        }
    }

    @Override
    public void setBufferedPosition(final long bufferedPosition) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setBufferedPositionMainThread(bufferedPosition);
        } else
            post(new Runnable() {
                @Override
                public void run() {
                    setBufferedPositionMainThread(bufferedPosition);
                }
            });
    }

    private void setBufferedPositionMainThread(long bufferedPosition) {
        super.setBufferedPosition(bufferedPosition);
        if (bottomBar != null) {
            bottomBar.setBufferedPosition(bufferedPosition);
        }
    }
}
