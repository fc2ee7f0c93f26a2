package com.zjrb.passport.listener;

/**
 * Stand-in for the ZJRB passport SDK's ZbGetInfoListener (the passport SDK is not served): the
 * account detail read with an access token.
 */
public interface ZbGetInfoListener {
    void onFailure(int code, String message);

    void onSuccess(com.zjrb.passport.Entity.AccountInfo info);
}
