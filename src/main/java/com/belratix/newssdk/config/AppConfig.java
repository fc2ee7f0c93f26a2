/*
 * Reads three string settings from the application's manifest meta-data into an in-memory map and
 * hands them out by key; the id is also copied into a static field. One shared instance is created
 * by the first getInstance or init call, and a later init reloads the values with the new context.
 * loadConfig stores the context and then runs loadAppConfig, logging and swallowing any failure,
 * so construction never throws even when the package lookup fails. A value that is absent, blank
 * or the text "null" is stored as "unknown".
 */
package com.belratix.newssdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belratix.newssdk.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 从 AndroidManifest.xml 的 meta-data 读取 SDK 配置。
 */
public class AppConfig {
    /**
     * Shared instance, created lazily by getInstance and reused by init.
     */
    private static AppConfig instance;
    /**
     * Static, so getAppId returns the value from the most recent load of any instance; it stays
     * null until a load reaches the id step.
     */
    private static String appId;
    private Map<String, String> configValues = new ConcurrentHashMap();
    private Map<String, Map<String, String>> nestedValues = new ConcurrentHashMap();
    private static Map<String, String> valueCache = new ConcurrentHashMap();
    private static Map<String, List<Object>> listCache = new ConcurrentHashMap();
    private Context context;
    private Map<String, Map<String, String>> sectionCache = new ConcurrentHashMap();

    public AppConfig(Context context) {
       loadConfig(context);
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    /**
     * Looks the key up in the meta-data bundle, trims its string form and normalizes it by type: 1
     * int, 2 float, 3 long, 4 the raw string. A parse failure or an unknown type gives null, so "
     * 42 " with type 1 gives "42" while "4x" gives null. The bundle must be non-null, which
     * loadAppConfig checks before calling.
     */
    private String readMetaData(ApplicationInfo infos, String key, int type) {
        String data = null;
        Object ob = infos.metaData.get(key);
        if (ob != null) {
            String pre = ob.toString().trim();
            switch (type) {
                case 1:// int
                    try {
                        data = String.valueOf(Integer.parseInt(pre));
                    } catch (Throwable e) {
                    }
                    break;
                case 2:// float
                    try {
                        data = String.valueOf(Float.parseFloat(pre));
                    } catch (Throwable e) {
                    }
                    break;
                case 3: // long
                    try {
                        data = String.valueOf(Long.parseLong(pre));
                    } catch (Throwable e) {
                    }
                    break;
                case 4: // string
                    data = pre;
                    break;
            }
        }
        return data;
    }

    /**
     * Unlike getInstance, this rereads the meta-data when an instance already exists, so later
     * calls refresh the stored values.
     */
    public static AppConfig init(Context context) {
        if (instance == null) {
            instance = getInstance(context);
        } else {
            instance.loadConfig(context);
        }

        return instance;
    }

    /**
     * 下面属性是从manifest.xml获取
     */
    private void loadAppConfig() throws Throwable {

        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // Can throw when the package is not found; the exception reaches loadConfig, which logs it
        // and leaves the map as it was.
        ApplicationInfo infos = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        if (infos.metaData == null) {
            Logger.logDebug("infos.metaData == null，未读取到任何配置项");
            return;
        }
        // appKey
        String appkey = readMetaData(infos, "MANA_APPKEY", 4);
        // An absent key, an empty value or "null" in any letter case all become "unknown"; any
        // other value is stored trimmed.
        if (appkey == null || appkey.equalsIgnoreCase("null") || appkey.trim().length() < 1) {
            appkey = "unknown";
        }
        configValues.put("MANA_APPKEY", appkey.trim());

        //appSecret
        String appSecret = readMetaData(infos, "MANA_AppSecret", 4);
        if (appSecret == null || appSecret.equalsIgnoreCase("null") || appSecret.trim().length() < 1) {
            appSecret = "unknown";
        }
        configValues.put("MANA_AppSecret", appSecret.trim());

        //appId
        String appid = readMetaData(infos, "MANA_APPID", 4);
        if (appid == null || appid.equalsIgnoreCase("null") || appid.trim().length() < 1) {
            appid = "unknown";
        }
        configValues.put("MANA_APPID", appid.trim());
        appId = appid.trim();

    }


    public String getAppId() {
        return appId;
    }

    /**
     * Returns null for any key that was never stored, which covers every key when the meta-data
     * was missing or loading failed.
     */
    public synchronized String getConfigValue(String key) {
        return configValues.get(key);
    }

    protected void loadConfig(Context context) {
        // Must be assigned before loadAppConfig runs, because that method reads the package name
        // and manager from this field.
        this.context = context;
        try {
            loadAppConfig();
        } catch (Throwable e) {
            Logger.logError("SDKConfigHandle load config failed...", e);
        }
    }

}
