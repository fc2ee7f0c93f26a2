/*
 * Receives the result of a solved slider captcha and asks ZbPassport to send the SMS code with
 * that data, passing the phone and login flag on to the verify listener.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.captcha.listener.OnMotionResultSuccessListener;

class BlockCaptchaListener implements OnMotionResultSuccessListener {
    final LoginBasePresenter presenter;
    final String phone;
    final boolean isLogin;

    BlockCaptchaListener(LoginBasePresenter presenter, String phone, boolean isLogin) {
        this.presenter = presenter;
        this.phone = phone;
        this.isLogin = isLogin;
    }

    @Override
    public void onResultSuccess(String blockDataJson) {
        // BlockCaptchaVerifyListener reads phone and isLogin back from this instance when the send
        // completes.
        ZbPassport.sendCaptchaByMotion(phone, blockDataJson, new BlockCaptchaVerifyListener(this));
    }
}
