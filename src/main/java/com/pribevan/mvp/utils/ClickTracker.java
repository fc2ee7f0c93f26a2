/*
 * Static helpers: a global click throttle and a visibility setter that accepts a null view.
 */
package com.pribevan.mvp.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击与空安全的可见性设置
 */
public class ClickTracker {
    /** 两次点击的最短间隔 */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Shared by every caller, so an accepted click anywhere blocks clicks everywhere for the
     * interval; 0 means no click has been accepted yet.
     */
    private static long lastClickTime;

    /**
     * True when this click comes within MIN_CLICK_INTERVAL of the last accepted one; only an
     * accepted click moves the reference time.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Example in elapsedRealtime milliseconds: a click accepted at 1000 makes a click at 1300
        // rejected (300 < 500) without moving the reference, and a click at 1600 is accepted (600
        // >= 500).
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Sets the visibility of a view that may be null and hands the view back for chaining.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        // Visibility is set only when it differs from the current value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }
}
