/*
 * Builder that collects a platform and a listener. login() then checks them, asks UMengTools
 * whether the platform can be used, and requests the user's info through UMShareAPI. The SDK's
 * four callbacks are passed on to the listener, tagged with the chosen PlatformType. On success,
 * the uid and accessToken entries of the SDK's map become a UMengOAuthUserInfo.
 */
package com.pribevan.umeng_tools.oauth;

import android.app.Activity;
import android.content.Context;

import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Signs in with a platform (WeChat, QQ, Weibo, DingTalk): new UMengOAuth(activity).to(platform)
 * .callback(listener).login(). The platform's app must be installed (UMengTools.isSupported);
 * otherwise the listener hears onNotSupported. The platform's user info comes from the Umeng
 * share SDK (UMShareAPI.getPlatformInfo).
 */
public class UMengOAuth {
    private final Context context;
    private PlatformType platformType;
    private UMengOAuthListener listener;

    /**
     * login() goes ahead only when this context is an Activity; any other Context ends in onError.
     */
    public UMengOAuth(Context context) {
        this.context = context;
    }

    public UMengOAuth to(PlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    public UMengOAuth callback(UMengOAuthListener listener) {
        this.listener = listener;
        return this;
    }

    public void login() {
        // platformType may be null here, so onError can receive a null platform.
        if (platformType == null || !(context instanceof Activity)) {
            if (listener != null) listener.onError(platformType, "no platform or no activity");
            return;
        }
        // A false result ends login here, and this method sends no further callbacks.
        if (!UMengTools.isSupported(context, platformType, listener)) return;
        // The callbacks read the platformType field when they fire, so a later to() call before
        // they arrive changes the platform they report.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, platformType.getMedia(), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                if (listener != null) listener.onStart(platformType);
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // A key missing from the map leaves the matching field of the info null.
                if (listener != null) listener.onComplete(platformType, new UMengOAuthUserInfo(data.get("uid"), data.get("accessToken")));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // A null throwable is reported as an empty message.
                if (listener != null) listener.onError(platformType, t == null ? "" : t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (listener != null) listener.onCancel(platformType);
            }
        });
    }
}
