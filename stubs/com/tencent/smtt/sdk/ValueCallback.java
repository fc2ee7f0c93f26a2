package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's ValueCallback (the X5 SDK is not served).
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
