/*
 * Supplies two device values for analytics. The first is a random UUID, made on the first request
 * and read back from a private preferences file after that. The second is the first non-loopback
 * IPv4 address found by walking the network interfaces.
 */
package cn.torvavel.news.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts the analytics send: a user id made once per install and kept in preferences, and
 * the device's own IPv4 address.
 */
public final class DeviceInfo {
    private static final String PREFS = "analytics_device";
    private static final String KEY_USER_ID = "user_id";

    private DeviceInfo() {
    }

    public static String getStoredUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing id is generated and saved with apply(), which writes in the background, while
        // the caller gets the new id at once; clearing app data yields a fresh id.
        String id = sp.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }

    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, so with
            // several IPv4 addresses the first found wins and IPv6 ones are skipped; any exception
            // ends the scan with the empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
