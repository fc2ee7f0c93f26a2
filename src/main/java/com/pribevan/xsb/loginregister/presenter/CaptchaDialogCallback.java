/*
 * Drives the graphic captcha dialog that opens after a send attempt: confirming resends the SMS
 * request with the typed code, refreshing fetches a new image, and dismissing closes the dialog.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.text.TextUtils;

import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.widget.XSBGraphicDialog;
import com.zjrb.passport.ZbPassport;

class CaptchaDialogCallback implements XSBGraphicDialog.GraphicDialogCallback {
    final CaptchaSendListener sendListener;
    final XSBGraphicDialog dialog;

    CaptchaDialogCallback(CaptchaSendListener sendListener, XSBGraphicDialog dialog) {
        this.sendListener = sendListener;
        this.dialog = dialog;
    }

    //确认提交图形验证码
    @Override
    public void onConfirm() {
        // Taps that ActionThrottle reports as within its default interval are dropped before any
        // request is made.
        if (ActionThrottle.isWithinDefaultInterval())
            return;

        // An empty input is ignored without feedback, so the dialog stays open.
        if (TextUtils.isEmpty(dialog.getInputView().getText().toString())) {
            //验证码为空，直接返回，不参与网络请求
            return;
        }
        // The result goes to CaptchaVerifyListener, which can close this dialog or show an error
        // tip inside it.
        ZbPassport.sendCaptcha(sendListener.phone, dialog.getInputView().getText().toString(), new CaptchaVerifyListener(this));
    }

    //刷新验证码
    @Override
    public void onRefresh() {
        ZbPassport.getGraphics(new GraphicCaptchaListener(this));

    }

    //弹框消失
    @Override
    public void onDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
