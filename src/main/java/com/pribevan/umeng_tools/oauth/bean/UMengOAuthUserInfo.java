/*
 * Immutable pair of the sign-in's uid and access token; either may be null when the platform's
 * data lacks it.
 */
package com.pribevan.umeng_tools.oauth.bean;

/**
 * What a platform sign-in hands back: the user's uid on the platform and the access token.
 */
public class UMengOAuthUserInfo {
    private final String uid;
    private final String accessToken;

    public UMengOAuthUserInfo(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
