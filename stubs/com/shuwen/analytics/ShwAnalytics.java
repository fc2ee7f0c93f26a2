package com.shuwen.analytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Shuwen analytics SDK's entry point (the SDK is not served): keeps the
 * configuration and logs each event the app sends, once initialised. Nothing is uploaded.
 */
public class ShwAnalytics {
    static ShwConfig config;

    public static void init(Application application, ShwConfig shwConfig) {
        config = shwConfig;
    }

    public static void onEvent(String eventName, Map<String, String> params) {
        onEventWithFlag(eventName, params, false);
    }

    public static void onEventWithFlag(String eventName, Map<String, String> params, boolean showErrorMsg) {
        if (config == null) {
            if (showErrorMsg) Log.w("ShwAnalytics", "not initialised, dropped " + eventName);
            return;
        }
        Log.d("ShwAnalytics", eventName + " " + params);
    }
}
