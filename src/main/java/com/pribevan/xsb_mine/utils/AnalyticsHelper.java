/*
 * Turns a flat string map into one statistics event and hands that event to AnalyticsManager.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.Map;

/**
 * Sends a Mine-page event given as a map: se_name, event_code, ce_name and page_type make the
 * event, every other entry goes in as a parameter.
 */
public class AnalyticsHelper {

    public static void onEvent(Map<String, String> map) {
        // A null map sends nothing.
        if (map == null) {
            return;
        }
        // A key that is missing from the map reaches StatisticsEvent.create as null.
        StatisticsEvent event = StatisticsEvent.create(map.get("se_name"), map.get("event_code"), map.get("ce_name"), map.get("page_type"));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            // The four event keys are skipped here so that each is sent only once. For example, a
            // map holding se_name and newsID adds only newsID as a parameter.
            if (!"se_name".equals(key) && !"event_code".equals(key) && !"ce_name".equals(key) && !"page_type".equals(key)) {
                event.putParam(key, entry.getValue());
            }
        }
        AnalyticsManager.trackEvent(event);
    }
}
