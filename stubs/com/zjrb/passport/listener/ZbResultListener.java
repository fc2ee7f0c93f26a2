package com.zjrb.passport.listener;

/**
 * Stand-in for the ZJRB passport SDK's ZbResultListener (the passport SDK is not served): the result
 * of one passport call.
 */
public interface ZbResultListener {
    void onFailure(int code, String message);

    void onSuccess();
}
