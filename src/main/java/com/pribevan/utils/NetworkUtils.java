/*
 * Reads the active network from ConnectivityManager and answers whether there is a connection and
 * what kind it is. Every query goes through activeInfo, so a null context, a missing service or no
 * active network all read as no connection.
 */
package com.pribevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state. getNetworkType answers 0 without a connection, 1 on Wi-Fi or cable, 2 on a fast
 * mobile network (4G/5G) and 3 on any other mobile network; 2 and 3 are the metered types the
 * players warn about.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE_FAST = 2;
    public static final int TYPE_MOBILE = 3;

    /**
     * The single lookup shared by every query. It uses the application context, and it returns
     * null when the context or the connectivity service is missing.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Same answer as isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * Whether playing over the network is possible at all, i.e. there is a connection.
     */
    public static boolean isNetworkAllowed(Context context) {
        // Gives the same answer as isConnected. The kind of network plays no part here.
        return isConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        // True for both mobile types, 2 and 3, and false for 0 and 1.
        int type = getNetworkType(context);
        return type == TYPE_MOBILE_FAST || type == TYPE_MOBILE;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type other than mobile counts as TYPE_WIFI. That includes Wi-Fi, Ethernet
        // and other non-mobile links.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_WIFI;
        }
        // Only LTE and NR subtypes count as fast. Every other mobile subtype, including an unknown
        // one, gives TYPE_MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_MOBILE_FAST;
            default:
                return TYPE_MOBILE;
        }
    }
}
