package com.umeng.socialize;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's UMShareAPI (not served). isInstall asks the package manager whether
 * the platform's app is installed. getPlatformInfo signs in the platform's user named by the
 * system property "umeng.oauth.uid" (the same user on every platform), with a new access token;
 * unset, the user leaves the platform's page (onCancel). The rest keeps state only.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    UMShareConfig config;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        if (activity == null || media == null) return false;
        try {
            activity.getPackageManager().getPackageInfo(media.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        final String uid = System.getProperty("umeng.oauth.uid");
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (uid == null || uid.isEmpty()) {
                    listener.onCancel(media, 2);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
                listener.onComplete(media, 2, data);
            }
        });
    }

    /**
     * Empty: getPlatformInfo here starts no activity, so no result comes back, while Umeng hands
     * the result to the platform's handler to finish a sign-in or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
