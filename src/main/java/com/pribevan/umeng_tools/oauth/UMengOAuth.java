package com.pribevan.umeng_tools.oauth;

import android.app.Activity;
import android.content.Context;

import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;

/**
 * Signs in with a platform (WeChat, QQ, Weibo, DingTalk): new UMengOAuth(activity).to(platform)
 * .callback(listener).login(). The platform's app must be installed (UMengTools.isSupported);
 * otherwise the listener hears onNotSupported. The Umeng share SDK here has no platform to
 * authorise against, so a supported platform answers onError.
 */
public class UMengOAuth {
    private final Context context;
    private PlatformType platformType;
    private UMengOAuthListener listener;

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
        if (platformType == null || !(context instanceof Activity)) {
            if (listener != null) listener.onError(platformType, "no platform or no activity");
            return;
        }
        if (!UMengTools.isSupported(context, platformType, listener)) return;
        if (listener != null) {
            listener.onStart(platformType);
            listener.onError(platformType, platformType.getName() + "授权不可用");
        }
    }
}
