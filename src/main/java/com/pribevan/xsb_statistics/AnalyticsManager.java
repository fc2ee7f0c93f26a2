/*
 * Wraps two analytics SDKs behind static methods. reportEvent starts each SDK behind its own
 * static switch; initShwAnalytics clears its switch when the config has no key, and otherwise
 * stores the key that sendCustomEvent later requires. After that, login, page start and end, and
 * StatisticsEvent objects go to the Analytics SDK through trackEvent, while custom events built
 * from loose fields go to ShwAnalytics. The switches are shared static fields that start as true.
 * Helpers read the app label, find the device IPv4 address and turn a map into JSON.
 */
package com.pribevan.xsb_statistics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.analytics.Analytics2;

import com.shuwen.analytics.ShwAnalytics;
import com.shuwen.analytics.ShwConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {


    public static boolean sdkEnabled = true;
    // 是否开启维猜sdk统计
    public static boolean wmEnabled = true;
    /**
     * shwEnabled is cleared by initShwAnalytics when no key is configured; shwAnalyticsKey is set
     * there and must be non-empty for sendCustomEvent to send anything.
     */
    public static boolean shwEnabled = true;
    public static String shwAnalyticsKey;

    /**
     * Resolves the application's label resource to a string; the result is null only when the
     * package lookup fails.
     */
    public static String getAppName(Context context) {
        String verName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            verName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    //获取手机ip地址
    public static String getLocalIpAddress(Context context) {
        // On mobile data it returns the first non-loopback IPv4 address over all network
        // interfaces; on Wi-Fi it formats the address reported by WifiManager; with no connected
        // network, or any other network type, it returns null.
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取代表联网状态的NetWorkInfo对象
        NetworkInfo info = null;
        if (conMan != null) {
            info = conMan.getActiveNetworkInfo();
        }
        //获取当前网络类型 如果为1 代表当前处于WIFI网络
        String IP = null;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                // The first match wins, in whatever order the interface
                                // enumeration yields, so with several interfaces up any one of
                                // them may be returned; a SocketException leaves the result null.
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                //获取WiFi服务
                WifiManager wifiManager = (WifiManager) context
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int ipAddress = wifiInfo.getIpAddress();
                    // WifiManager reports the address as an int, which formatIpAddress turns into
                    // dotted form.
                    IP = formatIpAddress(ipAddress);
                }
            }
        }
        return IP;
    }


    /**
     * 初始化统计
     *
     * @param debugMode 是否为debug模式
     */
    public static void reportEvent(AnalyticsConfig config, @NonNull String shwAppKey, @NonNull String wmAppKey, boolean debugMode) {
        // Each SDK starts only while its switch is on. Because initShwAnalytics clears shwEnabled
        // when the key is missing, a later call skips that SDK even after a key has been
        // configured.
        if (wmEnabled) {
            // shwAppKey becomes the appKey argument of initWithGs, alongside wmAppKey.
            initWmAnalytics(config, shwAppKey, wmAppKey, debugMode);
        }
        if (shwEnabled) {
            initShwAnalytics(config, shwAppKey, debugMode);
        }
    }


    public static <T extends AppCompatActivity> void registerActivity(Class<T> targetActivity) {
    }

    public static void initShwAnalytics(AnalyticsConfig config, @NonNull String appKey, boolean debugMode) {
        // With an empty key the module stays off for the rest of the process, since nothing here
        // sets shwEnabled back to true.
        if (TextUtils.isEmpty(config.getSHWAnalyticsKey())) {
            shwEnabled = false;
        } else {
            shwAnalyticsKey = config.getSHWAnalyticsKey();
            ShwConfig shuwenConfig = new ShwConfig.Builder().setHost("dot.wts.xinwen.cn").setDebug(debugMode).build();
            // config.getApplicationContext must return the Application object itself; any other
            // Context makes this cast throw ClassCastException.
            ShwAnalytics.init((Application) config.getApplicationContext(), shuwenConfig);
        }
    }

    public static void initWmAnalytics(AnalyticsConfig config, @NonNull String appKey, @NonNull String wmAppKey, boolean debugMode) {
        String wm_app_key = config.getWMAppKey();
        long wm_app_id = config.getWMAppId();
        String wm_app_url = config.getWMAppUrl();

        Analytics2.TaConfig taConfig = new Analytics2.TaConfig(wm_app_key, wm_app_id, wm_app_url);
        taConfig.setEnabled(true);
        // The account id replaces the device id only when it is non-empty and the user is logged
        // in.
        if (!TextUtils.isEmpty(config.getAccountId()) && config.isLogin()) {
            taConfig.setDeviceId(config.getAccountId());
        }


        Analytics2.GsOptions options = new Analytics2.GsOptions();
        options.setDebugEnabled(debugMode);
        options.setEnabled(true);
        options.setAppKey(config.getAccountId());

        // The same precondition holds here: the context must be the Application, or the cast
        // throws.
        Application application = (Application) config.getApplicationContext();
        Analytics2.initWithGs(application, appKey, wmAppKey, taConfig, null, null, options);

    }


    public static void initAnalyticsSession(AnalyticsConfig config, String appKey, boolean debugMode) {
    }

    /**
     * 格式化IP地址
     */
    public static String formatIpAddress(int ipAddress) {
        // The lowest byte is printed first, so an int whose bytes from high to low are 1, 0, 168,
        // 192 (0x0100A8C0) becomes 192.168.0.1. Masking each shifted value with 0xFF keeps
        // negative ints, whose top byte is 128 or more, from printing minus signs.
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * Copies each entry into a new JSONObject. A null or empty map, or a JSONException from put
     * (for example a NaN or infinite Double value), gives null rather than an empty object; a null
     * value leaves that key out.
     */
    public static JSONObject toJson(Map<String, Object> map) {
        if (map != null && map.size() != 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 统计用户登录
     *
     * @param userId      用户Id
     * @param accountName 用户昵称
     */
    public static void recordEvent(@NonNull String userId, @NonNull String accountName) {
        // The user id becomes the user tag sent with later Shuwen events.
        if (wmEnabled) {
            // Both calls run only while wmEnabled is set; shwEnabled has no effect here.
            Analytics2.setUserTag(userId);
            Analytics.login(userId, accountName);
        }
    }


    /**
     * 统计页面启动
     *
     * @param pageStartTag 页面的启动eventId
     * @param pageTag      页面标题
     */
    public static void recordPageStart(@NonNull String pageStartTag, @NonNull String pageTag) {
        // Page start and end go only to the Analytics SDK, gated by wmEnabled; nothing is sent to
        // ShwAnalytics.
        if (wmEnabled) {
            Analytics.onPageStart(pageStartTag, pageTag);
        }
    }

    /**
     * 统计页面停止
     *
     * @param pageStartTag 页面的启动eventId
     * @param pageTag      页面标题
     */
    public static void recordPageEnd(@NonNull String pageStartTag, @NonNull String pageTag) {
        if (wmEnabled) {
            Analytics.onPageEnd(pageStartTag, pageTag);
        }
    }


    /**
     * 上报自定义事件
     */
    public static void reportCustomEvent(String eventName,
                                         String userId, String ip, String targetId, String organization,
                                         String targetUrl, String comment, String sex, String profession,
                                         String age, String url) {
        // showErrorMsg is false, so the event goes through plain ShwAnalytics.onEvent.
        sendCustomEvent(eventName, userId, ip, targetId, organization, targetUrl, comment, sex,
                profession, age, url, false);
    }


    /**
     * 上报自定义事件，空参数不上报
     *
     * @param eventName    事件名称
     * @param userId       登录用户id
     * @param ip           客户端ip
     * @param targetId     目标ID
     * @param organization 机构
     * @param targetUrl    目标URL
     * @param comment      评论
     * @param sex          性别
     * @param profession   职业
     * @param age          年龄
     * @param url          url
     */
    public static void sendCustomEvent(String eventName,
                                       String userId,
                                       String ip,
                                       String targetId,
                                       String organization,
                                       String targetUrl,
                                       String comment,
                                       String sex,
                                       String profession,
                                       String age,
                                       String url,
                                       boolean showErrorMsg) {
        // Nothing is sent unless initShwAnalytics stored a non-empty key and left the switch on.
        if (shwEnabled && !TextUtils.isEmpty(shwAnalyticsKey)) {
            ArrayMap<String, String> dic = new ArrayMap<>();
            // Null or empty fields are left out, but applicationID is always added; with only
            // userId and url set, the map holds three entries: userid, applicationID and url.
            if (!TextUtils.isEmpty(userId)) {
                dic.put("userid", userId);
            }
            if (!TextUtils.isEmpty(ip)) {
                dic.put("ip", ip);
            }
            if (!TextUtils.isEmpty(targetId)) {
                dic.put("targetID", targetId);
            }
            if (!TextUtils.isEmpty(organization)) {
                dic.put("organization", organization);
            }
            dic.put("applicationID", shwAnalyticsKey);
            if (!TextUtils.isEmpty(targetUrl)) {
                dic.put("targetURL", targetUrl);
            }
            if (!TextUtils.isEmpty(comment)) {
                dic.put("comment", comment);
            }
            if (!TextUtils.isEmpty(sex)) {
                dic.put("sex", sex);
            }
            if (!TextUtils.isEmpty(profession)) {
                dic.put("profession", profession);
            }
            if (!TextUtils.isEmpty(age)) {
                dic.put("age", age);
            }
            if (!TextUtils.isEmpty(url)) {
                dic.put("url", url);
            }
            // The flag picks onEventWithFlag with true, instead of plain onEvent.
            if (showErrorMsg) {
                ShwAnalytics.onEventWithFlag(eventName, dic, true);
            } else {
                ShwAnalytics.onEvent(eventName, dic);
            }

        }
    }


    public static void setSessionLimits(int sessionInterval, int sessionLimitNum, boolean isOpenSession) {
    }

    public static void reportLocation(double lat, double log) {
    }

    public static void report(@NonNull StatisticsEvent event) {
        // report, sendEvent and onEvent all end in trackEvent, so they behave the same.
        trackEvent(event);
    }

    public static void sendEvent(@NonNull StatisticsEvent event) {
        trackEvent(event);
    }

    /**
     * Hands the event to the analytics SDKs: its code is the event, its name, type and page go
     * with it, and every param and extra is sent as an event parameter.
     */
    public static void trackEvent(@NonNull StatisticsEvent event) {
        if (wmEnabled) {
            // The action is the constructor's event argument, the category goes to setEventName,
            // the label to gsEventName and the type to setPageType; the other two constructor
            // arguments are null and false.
            Analytics.AnalyticsBuilder builder = new Analytics.AnalyticsBuilder(Analytics2.getApplication(), event.getAction(), null, false)
                    .setEventName(event.getCategory())
                    .gsEventName(event.getLabel())
                    .setPageType(event.getType());
            // Params go in before extras. Since putParam writes only to params and putExtra only
            // to extras, the two loops see separate maps unless put was called with both keys.
            for (Map.Entry<String, Object> entry : event.getParams().entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, Object> entry : event.getExtras().entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
            // With wmEnabled off the event is dropped, even when ShwAnalytics is running.
            builder.build().send();
        }
    }


    public static void onEvent(@NonNull StatisticsEvent event) {
        trackEvent(event);
    }

    public static void reportEventWithParams(@NonNull StatisticsEvent event, Map<String, Object> eventParams, Map<String, Object> params) {
    }

    public static void logEvent(@NonNull StatisticsEvent event) {
    }

    public static void recordStatisticsEvent(StatisticsEvent event) {
    }

    public static void setUserId(String mUid) {
    }

    public static void setChannel(@NonNull String channelId) {
    }

    public static void setUserProperty(@NonNull String uid) {
    }

    public static void setDebugMode(boolean debugMode) {
    }


    public static void reportPageEvent(@NonNull StatisticsEvent event) {
    }
}
