/*
 * Supplies the keys, IDs, login state, server URLs and application context an analytics setup
 * needs; AnalyticsManager reads several of them during initialization.
 */
package com.pribevan.xsb_statistics;

import android.content.Context;

public interface AnalyticsConfig {
    //维猜的信息
    long getWMAppId();
    String getWMAppKey();
    String getWMAppUrl();
    String getSHWAnalyticsKey();
    String getAccountId();
    boolean isLogin();
    // 服务请求地址（Release环境）
    String getScReleaseUrl();
    // 服务请求地址（Debug环境）
    String getScDebugUrl();

    Context getApplicationContext();
}
