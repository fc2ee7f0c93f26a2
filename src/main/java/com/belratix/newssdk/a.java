/*
 * Static registry behind the SDK. u stores the application context and initialises AppConfig, and
 * three concurrent maps link a detail name to its activity class and share handler, and a channel
 * name to its key and detail name. j turns a channel into a NewsAFragment whose arguments carry
 * those values. The fragment and detail pages resolve them back here through getDetailActivity,
 * getShareHelper and getListUrl, so a registration must happen before the page that needs it is
 * built.
 */
package com.belratix.newssdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.config.AppConfig;
import com.belratix.newssdk.fragment.NewsAFragment;
import com.belratix.newssdk.share.ShareHelper;
import com.belratix.newssdk.util.Logger;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the news-agent SDK: the app initialises it (u, B), registers detail pages by name (A)
 * with their share handler (F), registers channels (c) and asks for a channel's list fragment (j).
 */
public class a {
    /**
     * The application context is stored rather than the passed one, so this static field does not
     * keep an Activity alive; it is null before u runs.
     */
    private static Context appContext;
    /**
     * detail page name -> detail activity class
     */
    private static final Map<String, Class<? extends ContentViewActivity>> detailActivities = new ConcurrentHashMap<>();
    /**
     * detail page name -> share handler
     */
    private static final Map<String, com.belratix.newssdk.f.a> shareHandlers = new ConcurrentHashMap<>();
    /**
     * channel name -> {channel key, detail page name}
     */
    private static final Map<String, String[]> channels = new ConcurrentHashMap<>();

    /**
     * 初始化
     */
    public static void u(Context context) {
        appContext = context.getApplicationContext();
        AppConfig.init(appContext);
    }

    /**
     * 调试模式
     */
    public static void B(boolean isDebug) {
        NewsSdk.setDebug(isDebug);
    }

    /**
     * 注册详情页的分享处理
     */
    public static void F(com.belratix.newssdk.f.a shareHandler, String detailName) {
        // Registering again under the same detail name replaces the earlier handler.
        shareHandlers.put(detailName, shareHandler);
    }

    /**
     * 注册详情页(只取其类)
     */
    public static void A(ContentViewActivity activity, String detailName) {
        // Only the class is kept; the passed instance is not retained.
        detailActivities.put(detailName, activity.getClass());
    }

    /**
     * 注册频道：名称、频道key、打开的详情页名称
     */
    public static void c(String channelName, String channelKey, String detailName) {
        // Registering the same channel name again replaces its key and detail name.
        channels.put(channelName, new String[]{channelKey, detailName});
        Logger.logDebug("register channel " + channelName + " key=" + channelKey + " detail=" + detailName);
    }

    /**
     * 频道列表页；未注册的频道给出空key的列表页
     */
    public static NewsAFragment j(String channelName) {
        String[] channel = channels.get(channelName);
        NewsAFragment fragment = new NewsAFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NewsAFragment.KEY_CHANNEL_NAME, channelName);
        // Example: j("local") with no matching c("local", ...) gives key "" and detail name "", so
        // the list URL ends in "key=" and getDetailActivity falls back to ContentViewActivity.
        bundle.putString(NewsAFragment.KEY_CHANNEL_KEY, channel == null ? "" : channel[0]);
        bundle.putString(NewsAFragment.KEY_DETAIL_NAME, channel == null ? "" : channel[1]);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Class<? extends ContentViewActivity> getDetailActivity(String detailName) {
        // A null name skips the lookup, since the map rejects null keys; any unknown name falls
        // back to ContentViewActivity itself.
        Class<? extends ContentViewActivity> cls = detailName == null ? null : detailActivities.get(detailName);
        return cls == null ? ContentViewActivity.class : cls;
    }

    /**
     * 详情页(按其类)的分享
     */
    public static ShareHelper getShareHelper(Class<?> detailClass) {
        // Linear reverse lookup by class identity; if one class is registered under several names,
        // whichever entry iterates first picks the handler. An unregistered class, or a name with
        // no handler, gives a ShareHelper with a null handler, which only logs.
        for (Map.Entry<String, Class<? extends ContentViewActivity>> entry : detailActivities.entrySet()) {
            if (entry.getValue() == detailClass) {
                return new ShareHelper(shareHandlers.get(entry.getKey()));
            }
        }
        return new ShareHelper(null);
    }

    /**
     * 频道列表页地址：接口服务器上的资讯列表页，带频道key
     */
    public static String getListUrl(String channelKey) {
        Uri base = Uri.parse(XSBCoreApplication.getInstance().getBaseUrl());
        return base.getScheme() + "://" + base.getEncodedAuthority() + "/static/news1_agent_list.html?key="
                + Uri.encode(TextUtils.isEmpty(channelKey) ? "" : channelKey);
    }

    public static Context getContext() {
        return appContext;
    }
}
