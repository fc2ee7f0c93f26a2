package com.zjrb.passport.captcha.listener;

/**
 * Stand-in for the ZJRB passport SDK's slide/word captcha listener (not served): called with the
 * captcha answer as JSON once the user has solved the captcha.
 */
public interface OnMotionResultSuccessListener {
    void onResultSuccess(String captchaDataJson);
}
