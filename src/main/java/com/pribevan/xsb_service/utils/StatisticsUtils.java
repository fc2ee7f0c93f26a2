/*
 * Thin pass-throughs to the statistics library: getBuilder only constructs a StatisticsEvent, and
 * nothing is sent until onEvent hands it to AnalyticsManager.
 */
package com.pribevan.xsb_service.utils;

import android.support.annotation.NonNull;

import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

public class StatisticsUtils {
    /**
     * Builds an event of the service tab from its four fields.
     */
    public static StatisticsEvent getBuilder(String category, String action, String label, String type) {
        return new StatisticsEvent(category, action, label, type);
    }

    public static void onEvent(@NonNull StatisticsEvent event) {
        AnalyticsManager.onEvent(event);
    }
}
