package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's core download listener (the X5 SDK is not served). The stand-in has
 * no core to download, so these are never called.
 */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
