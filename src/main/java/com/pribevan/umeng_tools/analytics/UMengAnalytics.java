/*
 * Static holder of analytics settings. Each setter only stores its argument in a package-private
 * static field, and the last call wins. Until they are set, the type is AUTO, the session timeout
 * is 30000 ms and crash capture is on; the user, name and secret start null and autoTrack starts
 * false.
 */
package com.pribevan.umeng_tools.analytics;

import android.content.Context;

import com.pribevan.umeng_tools.common.AnalyticsType;

/**
 * The Umeng analytics settings UMengTools passes on: counting type, signed-in user, secret,
 * automatic page tracking, session timeout and crash capture.
 */
public final class UMengAnalytics {
    static AnalyticsType analyticsType = AnalyticsType.AUTO;
    static String userId;
    static String userName;
    static String secret;
    static boolean autoTrack;
    /**
     * In milliseconds: 30000 is 30 seconds.
     */
    static long sessionTimeout = 30000;
    static boolean catchUncaughtExceptions = true;

    private UMengAnalytics() {
    }

    public static void setAnalyticsType(Context context, AnalyticsType type) {
        analyticsType = type;
    }

    public static void setAnalyticsWithUser(String id) {
        // Sets the name to null, which clears any name stored by an earlier call.
        setAnalyticsWithUser(id, null);
    }

    public static void setAnalyticsWithUser(String id, String name) {
        userId = id;
        userName = name;
    }

    public static void setAnalyticsSecret(Context context, String analyticsSecret) {
        secret = analyticsSecret;
    }

    public static void setAnalyticsAutoTrack(boolean track) {
        autoTrack = track;
    }

    public static void setAnalyticsSessionTimeout(long timeout) {
        sessionTimeout = timeout;
    }

    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
        catchUncaughtExceptions = catchExceptions;
    }
}
