package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng common SDK's UMConfigure (not served on Maven Central): a plain
 * stand-in that keeps the configuration the app hands it, so the app's own code runs. It sends
 * nothing anywhere.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static boolean initialized;
    static boolean logEnabled;
    static boolean encryptEnabled;

    public static void preInit(Context context, String channel, String appKey) {
        UMConfigure.channel = channel;
        UMConfigure.appKey = appKey;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        initialized = true;
        if (logEnabled) Log.i("UMConfigure", "init appKey=" + appKey + " channel=" + channel);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        // Only stored and never read here, since nothing is sent, while Umeng encrypts the logs it
        // uploads when this is set.
        encryptEnabled = enabled;
    }
}
