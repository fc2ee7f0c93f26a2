/*
 * Static helpers that read device and app facts from the Android framework through
 * XSBCoreApplication.getInstance. Before the application exists they return null, or an empty id.
 * getDeviceId caches its result under the class lock, so the settings lookup and any preference
 * write happen once per process.
 */
package com.pribevan.xsb_core_net.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.UUID;

/**
 * Facts about the device and the app sent with requests (User-Agent) and analytics.
 */
public class MyDeviceInfo {

    /**
     * Set once by getDeviceId and never reset.
     */
    private static String deviceId;

    /** The app's version name; null before the application exists or when it has none. */
    public static String getAppVersion() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** The device's Android id, or else an id made once and kept in the app's preferences. */
    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        if (app == null) {
            // Returned without caching, so a call made after the application exists still finds
            // the real id.
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty Android id falls back to a random UUID kept in private preferences. That id
        // survives restarts, but not clearing the app's data.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = app.getSharedPreferences("xsb_core_net_device", Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("device_id", id).apply();
            }
        }
        deviceId = id;
        return deviceId;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
