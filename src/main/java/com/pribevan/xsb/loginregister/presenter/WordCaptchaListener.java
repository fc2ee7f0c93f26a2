/*
 * Receives the result of a solved word-click captcha and asks ZbPassport to send the SMS code with
 * it, the same way the slider captcha listener does.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.captcha.listener.OnMotionResultSuccessListener;

class WordCaptchaListener implements OnMotionResultSuccessListener {
    final LoginBasePresenter presenter;
    final String phone;
    final boolean isLogin;

    WordCaptchaListener(LoginBasePresenter presenter, String phone, boolean isLogin) {
        this.presenter = presenter;
        this.phone = phone;
        this.isLogin = isLogin;
    }

    @Override
    public void onResultSuccess(String wordDataJson) {
        // WordCaptchaVerifyListener reads phone and isLogin back from this instance.
        ZbPassport.sendCaptchaByMotion(phone, wordDataJson, new WordCaptchaVerifyListener(this));
    }
}
