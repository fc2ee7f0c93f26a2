package com.umeng.socialize;

/**
 * Stand-in for Umeng share's UMShareConfig (not served): holds the one option the app sets.
 */
public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
