/*
 * Handles the reply to an SMS send made after a word-click captcha, the same way as the slider
 * path. Failures not taken by the general handling become toasts, and success tells the
 * presenter's SMS listener the phone and login flag.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.utils.ToastUtils;
import com.zjrb.passport.listener.ZbResultListener;

class WordCaptchaVerifyListener implements ZbResultListener {
    final WordCaptchaListener wordListener;

    WordCaptchaVerifyListener(WordCaptchaListener wordListener) {
        this.wordListener = wordListener;
    }

    @Override
    public void onFailure(int code, String message) {
        // A true result from generalNetError means the error was already shown, so no toast
        // follows.
        if (!wordListener.presenter.getActivity().generalNetError(code, message, false, true, false)) {
            if (code == 200001)
                ToastUtils.showRectText(wordListener.presenter.getActivity(), "验证码发送失败");
            else
                ToastUtils.showRectText(wordListener.presenter.getActivity(), message);
        }
    }

    @Override
    public void onSuccess() {
        if (wordListener.presenter.listener != null)
            wordListener.presenter.listener.onSmsSend(wordListener.phone, wordListener.isLogin);
    }
}
