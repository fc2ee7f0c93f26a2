/*
 * Pass-through for the splash module: builds a StatisticsEvent from four strings and hands it to
 * AnalyticsManager.onEvent, which forwards it to trackEvent.
 */
package com.pribevan.xsb_splash.utils;

import android.support.annotation.NonNull;

import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

public class StatisticsUtils {
    public static StatisticsEvent getBuilder(String category, String action, String label,String type){
        return new StatisticsEvent(category,action,label,type);
    }

    public static void onEvent(@NonNull StatisticsEvent event){
        AnalyticsManager.onEvent(event);
    }
}
