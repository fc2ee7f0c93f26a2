/*
 * Keeps process-wide SDK values in static fields; the debug flag is set only from inside the
 * package, by a.B, and read anywhere through isDebug.
 */
package com.belratix.newssdk;

/**
 * SDK-wide state: the debug switch and the values the list page reads through _getAppInfo.
 */
public class NewsSdk {
    private static final String SDK_VERSION = "1.0.0";
    /**
     * App type sent to the list page (at): Android apps.
     */
    private static final int APP_TYPE = 1;
    /**
     * False until a.B(true) is called.
     */
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static int getAppType() {
        return APP_TYPE;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
