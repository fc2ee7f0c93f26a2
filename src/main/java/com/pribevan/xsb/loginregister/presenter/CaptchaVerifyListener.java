/*
 * Handles the reply to a resend made from the graphic captcha dialog, reaching the presenter,
 * phone and dialog through the CaptchaDialogCallback it was created with.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.zjrb.passport.listener.ZbResultListener;

class CaptchaVerifyListener implements ZbResultListener {
    final CaptchaDialogCallback dialogCallback;

    CaptchaVerifyListener(CaptchaDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onFailure(int code, String message) {
        // Errors that the general network handling does not take go to presenter.showError, which
        // either closes the dialog with a toast or shows the tip inside it.
        if (!dialogCallback.sendListener.presenter.getActivity().generalNetError(code, message, false, true, false))
            dialogCallback.sendListener.presenter.showError(dialogCallback.sendListener.presenter.getActivity(), code, dialogCallback.dialog);
    }

    //验证码发送成功，通知监听并关闭弹框
    @Override
    public void onSuccess() {
        if (dialogCallback.sendListener.presenter.listener != null)
            dialogCallback.sendListener.presenter.listener.onSmsSend(dialogCallback.sendListener.phone, dialogCallback.sendListener.isLogin);
        if (dialogCallback.dialog.isShowing())
            dialogCallback.dialog.dismiss();
    }
}
