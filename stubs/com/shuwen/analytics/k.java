package com.shuwen.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Shuwen analytics SDK's event recorder (the SDK is not served), under the
 * obfuscated name the app calls: C(eventType, params, verbose) records one typed event (comeIn,
 * leave, praise, forward, comment) with its parameters. Nothing is uploaded.
 */
public class k {
    public static void C(String eventType, Map<String, String> params, boolean verbose) {
        if (verbose) Log.d("ShwAnalytics", eventType + " " + params);
    }
}
