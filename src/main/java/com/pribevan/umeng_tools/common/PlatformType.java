/*
 * Maps each app platform to a display label and to the share SDK's SHARE_MEDIA value that calls
 * pass on.
 */
package com.pribevan.umeng_tools.common;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platforms the app shares to and signs in with: each with its display name and its Umeng
 * platform.
 */
public enum PlatformType {
    WEIXIN("微信", SHARE_MEDIA.WEIXIN),
    WEIXIN_CIRCLE("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE),
    QQ("QQ", SHARE_MEDIA.QQ),
    QZONE("QQ空间", SHARE_MEDIA.QZONE),
    SINA("微博", SHARE_MEDIA.SINA),
    /**
     * DINGDING maps to the SDK's DINGTALK constant.
     */
    DINGDING("钉钉", SHARE_MEDIA.DINGTALK);

    private final String name;
    private final SHARE_MEDIA media;

    PlatformType(String name, SHARE_MEDIA media) {
        this.name = name;
        this.media = media;
    }

    /**
     * Returns the display label, not the constant's name(); the two match only for QQ.
     */
    public String getName() {
        return name;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }
}
