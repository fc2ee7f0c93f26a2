/*
 * In this stub the keys and providers are only stored under each platform name and nothing reads
 * them, so a wrong key fails nowhere here.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's PlatformConfig (not served): keeps each platform's keys and file
 * provider as the app sets them.
 */
public class PlatformConfig {
    static final Map<String, String[]> KEYS = new HashMap<>();
    static final Map<String, String> PROVIDERS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String provider) {
        PROVIDERS.put("WEIXIN", provider);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setSinaFileProvider(String provider) {
        PROVIDERS.put("SINA", provider);
    }

    public static void setQQZone(String appId, String appSecret) {
        KEYS.put("QQ", new String[]{appId, appSecret});
    }

    public static void setQQFileProvider(String provider) {
        PROVIDERS.put("QQ", provider);
    }

    public static void setDing(String appKey) {
        KEYS.put("DINGTALK", new String[]{appKey});
    }

    public static void setDingFileProvider(String provider) {
        PROVIDERS.put("DINGTALK", provider);
    }
}
