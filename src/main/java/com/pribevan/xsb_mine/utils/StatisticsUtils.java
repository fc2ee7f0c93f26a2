/*
 * Forwards a Mine-page event map unchanged to AnalyticsHelper.onEvent, adding no keys and no
 * checks.
 */
package com.pribevan.xsb_mine.utils;

import java.util.Map;

/**
 * The Mine pages' event tracking (the same events AnalyticsHelper sends).
 */
public class StatisticsUtils {

    public static void track(Map<String, String> map) {
        AnalyticsHelper.onEvent(map);
    }
}
