/*
 * Static helpers for device identity. getDeviceHash builds an uppercase MD5 hex digest of the IMEI
 * text followed by the Wi-Fi MAC text, so it depends on both getImei and getMacAddress. getImei
 * reads the device id only when READ_PHONE_STATE is granted; otherwise it asks for the permission,
 * which requires the context to be an Activity. A uuid string can be saved to and read back from
 * the "apprtdata" shared preferences.
 */
package com.belratix.newssdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    /**
     * Evaluated once, when the class loads.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory() + "/";
    private static String[][] fallbackPairs = new String[][]{{"0", "0"}, {"0", "0"}};
    private static int cachedIndex = -1;

    /**
     * The result is always 32 uppercase hex characters, two per digest byte. A null IMEI or MAC is
     * joined as the text "null".
     */
    public static String getDeviceHash(Context c) {

        String mac = getImei(c) + getMacAddress(c);
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageDigest.update(mac.getBytes(), 0, mac.length());
        byte[] md5 = messageDigest.digest();
        String strDigest = "";
        for (int i = 0; i < md5.length; i++) {
            // Masking turns a negative byte into 0..255, so -1 becomes 255 and prints as "ff".
            int b = 0xFF & md5[i];
            /*
             * 如果是十六进制的0f，默认的Integer.toHexString(int)就会省略0， 我们就把0补上
             */
            if (b <= 0xF) {
                strDigest += "0";
                strDigest = strDigest + Integer.toHexString(b);
            } else {
                strDigest = strDigest + Integer.toHexString(b);
            }
        }
        return strDigest.toUpperCase();
    }


    //IMEI
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String curImei;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            curImei = "unknown";
        } else {
            // 有权限，直接获取设备号
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            /**
             * IMEI
             */
            curImei = tm.getDeviceId();
        }
        Logger.logDebug("when proc imei is ====" + curImei);
        return curImei;

    }


    public static void saveUuid(Context context, String uuid) {

        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("apprtdata", 0).edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously; a failure is only logged, and only in debug mode.
            editor.commit();
        } catch (Throwable e) {
            Logger.logDebug(" 将uuid保存在手机上出现异常:" + e);
        }
    }


    public  static  String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


    /**
     * Returns "" for a null context or when no uuid was saved; it returns null only if reading the
     * preferences throws.
     */
    public static String getSavedUuid(Context context) {

        if (context == null) return "";
        String uuid = null;
        try {
            uuid = context.getSharedPreferences("apprtdata", 0).getString("uuid", "");
        } catch (Throwable e) {
            Logger.logDebug(" 读取uuid出现异常:" + e);
        }
        return uuid;
    }



}
