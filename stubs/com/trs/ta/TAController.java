/*
 * In this stub events are only logged. onPageEnd logs the time since the matching onPageStart, or
 * 0 ms if there was none, and the stored correlation ids are never read.
 */
package com.trs.ta;

import android.util.Log;

import com.trs.ta.entity.TRSAccountEventType;
import com.trs.ta.entity.TRSUserAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TRS TA analytics SDK's controller (the SDK is not served): the recorder keeps
 * page timings and logs each event the app records. Nothing is uploaded.
 */
public class TAController {
    public static class Recorder {
        private final Map<String, Long> pages = new HashMap<>();

        public synchronized void onEvent(TRSAccountEventType type, TRSUserAccount account) {
            Log.d("TAController", "account " + type + " " + account);
        }

        public synchronized void onEvent(String eventName, Map<String, Object> params) {
            Log.d("TAController", "event " + eventName + " " + params);
        }

        public synchronized void onPageStart(String pageName) {
            pages.put(pageName, System.currentTimeMillis());
        }

        public synchronized void onPageEnd(String pageName, Map<String, Object> params) {
            Long start = pages.remove(pageName);
            Log.d("TAController", "page " + pageName + " " + (start == null ? 0 : System.currentTimeMillis() - start) + "ms " + params);
        }
    }

    private static final Recorder RECORDER = new Recorder();
    private static String correlationUserId;
    private static String correlationDeviceId;

    public static Recorder getRecorder() {
        return RECORDER;
    }

    public static void setCorrelationWithOthers(String userId, String deviceId, Map<String, String> extras) {
        correlationUserId = userId;
        correlationDeviceId = deviceId;
        Log.d("TAController", "correlation " + userId + " " + deviceId + " " + extras);
    }
}
