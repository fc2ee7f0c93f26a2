/*
 * Callbacks that UMengOAuth passes on from the share SDK's auth listener, each tagged with the
 * chosen platform. The two refusal callbacks are inherited from UMengBaseListener.
 */
package com.pribevan.umeng_tools.oauth.listener;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.common.UMengBaseListener;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;

/**
 * Sign-in with a platform: started, completed with the user's info, failed or cancelled.
 */
public interface UMengOAuthListener extends UMengBaseListener {
    void onStart(PlatformType platformType);

    void onComplete(PlatformType platformType, UMengOAuthUserInfo info);

    /**
     * errorMessage is empty when the SDK gives no throwable.
     */
    void onError(PlatformType platformType, String errorMessage);

    void onCancel(PlatformType platformType);
}
