package com.zjrb.passport.listener;

/**
 * Stand-in for the ZJRB passport SDK's ZbCheckPhoneListener (the passport SDK is not served): the result
 * of one passport call.
 */
public interface ZbCheckPhoneListener {
    void onFailure(int code, String message);

    void onSuccess(com.zjrb.passport.Entity.CheckPhoneInfo info);
}
