/*
 * Builds one analytics event from a flat string map. Four reserved keys form the event, and every
 * other entry becomes a parameter. The event is then passed to AnalyticsManager.
 */
package com.tormenix.utils;

import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.Map;

/**
 * Sends a member-center event given as a map: se_name, sm_event_code, ce_event_code and page_type
 * make the event, every other entry goes in as a parameter.
 */
public class StatisticsUtils {

    public static void report(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // A reserved key missing from the map passes null for that part of the event.
        StatisticsEvent event = StatisticsEvent.create(map.get("se_name"), map.get("sm_event_code"),
                map.get("ce_event_code"), map.get("page_type"));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            // The four reserved keys are skipped here, so they do not also appear as parameters.
            if (!"se_name".equals(key) && !"sm_event_code".equals(key) && !"ce_event_code".equals(key) && !"page_type".equals(key)) {
                event.putParam(key, entry.getValue());
            }
        }
        AnalyticsManager.trackEvent(event);
    }
}
