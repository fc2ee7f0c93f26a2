/*
 * Builds a small JSON string from ANDROID_ID, with a mac entry that is always empty.
 */
package com.pribevan.umeng_tools.utils;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * The test-device information Umeng asks for when a device is registered for testing:
 * {"device_id": ..., "mac": ...} as JSON.
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null id is stored as an empty string, so the key is always present.
            json.put("device_id", id == null ? "" : id);
            json.put("mac", "");
            return json.toString();
        } catch (Exception e) {
            // Any failure, including a JSONException, gives null rather than partial JSON.
            return null;
        }
    }
}
