/*
 * Debug-only console logging: both methods print with a fixed prefix and do nothing unless
 * NewsSdk.isDebug() is true, so error traces are dropped too.
 */
package com.belratix.newssdk.util;

import com.belratix.newssdk.NewsSdk;

/**
 * SDK 调试日志。
 */
public class Logger {
    public static void logDebug(String info) {
        if (NewsSdk.isDebug()) {
            System.out.println("ttt newsagent:" + info);
        }
    }

    public static void logError(String info, Throwable e) {
        if (NewsSdk.isDebug()) {
            System.out.println("ttt newsagent:错误：" + info + ",详情:");
            e.printStackTrace();
        }
    }

}
