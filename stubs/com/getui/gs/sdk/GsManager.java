package com.getui.gs.sdk;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Getui analytics SDK's GsManager (not served): records the events the app
 * sends, with the time a begun event took when it ends. Nothing is uploaded.
 */
public class GsManager {
    private static final GsManager INSTANCE = new GsManager();
    private final Map<String, Long> begun = new HashMap<>();
    private final List<String> events = new ArrayList<>();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onBeginEvent(String eventId, JSONObject attributes) {
        begun.put(eventId, System.currentTimeMillis());
    }

    public synchronized void onEndEvent(String eventId, JSONObject attributes) {
        Long start = begun.remove(eventId);
        long duration = start == null ? 0 : System.currentTimeMillis() - start;
        record(eventId + " duration=" + duration + " " + attributes);
    }

    public synchronized void onEvent(String eventId, JSONObject attributes) {
        record(eventId + " " + attributes);
    }

    private void record(String line) {
        events.add(line);
        Log.d("GsManager", line);
    }
}
