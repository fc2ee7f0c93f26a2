package com.belratix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Belratix news-agent analytics SDK's MAgent (not served): a per-install uuid
 * kept in the app's preferences, and a log of the events the app reports. Nothing is uploaded.
 */
public class MAgent {
    private static Context appContext;
    private static boolean debug;
    private static String uuid;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences sp = appContext.getSharedPreferences("magent_standin", Context.MODE_PRIVATE);
        uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
    }

    public static void setDebugMode(boolean isDebug) {
        debug = isDebug;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void onRecommCliEvent(Context context, String type, String eventName, String json) {
        if (debug) Log.d("MAgent", type + " " + eventName + " " + json);
    }
}
