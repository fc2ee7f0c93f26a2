/*
 * Null-safe helpers for collection size and view visibility, plus click events for the analytics
 * library. A caller builds an event with createEvent, adds any extra parameters, then passes it to
 * track, which builds and sends it.
 */
package com.pribevan.utils;

import android.view.View;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.Collection;

import cn.torvavel.news.analytics.Analytics;

/**
 * Small helpers of the channel editor: null-safe size and visibility, and click events.
 */
public class CommonUtils {

    /**
     * A null collection counts as empty, so callers can size lists that were never loaded without
     * a null check.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Sets the visibility when it differs and returns the view for chaining (null stays null).
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        // A null view is skipped. A view that already has this visibility is not set again.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /**
     * A click event: name, event code, event kind and page, the same four fields as the other
     * click reports of the app; more parameters go on with put.
     */
    public static Analytics.AnalyticsBuilder createEvent(String name, String eventCode, String eventType, String pageType) {
        // The builder takes the application instance instead of a caller's context, so an event
        // can be made from code that has no activity.
        return new Analytics.AnalyticsBuilder(XSBCoreApplication.getInstance(), eventCode, null, false)
                .setEventName(name)
                .gsEventName(eventType)
                .setPageType(pageType);
    }

    public static void track(Analytics.AnalyticsBuilder event) {
        // A null event is ignored. Otherwise the builder is built and sent at once, so the same
        // builder should not be tracked twice.
        if (event != null) {
            event.build().send();
        }
    }
}
