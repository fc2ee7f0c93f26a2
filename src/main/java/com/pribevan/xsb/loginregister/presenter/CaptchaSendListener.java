/*
 * Handles the reply to a plain SMS code request. When the server asks for a graphic captcha, it
 * builds and shows an XSBGraphicDialog wired to a CaptchaDialogCallback. That callback keeps this
 * listener so it can reuse its phone, login flag and presenter. Other failures become toasts, and
 * success notifies the presenter's SMS listener.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.widget.XSBGraphicDialog;
import com.zjrb.passport.listener.ZbResultListener;

class CaptchaSendListener implements ZbResultListener {
    final LoginBasePresenter presenter;
    final String phone;
    final boolean isLogin;

    CaptchaSendListener(LoginBasePresenter presenter, String phone, boolean isLogin) {
        this.presenter = presenter;
        this.phone = phone;
        this.isLogin = isLogin;
    }

    //onFailure回调中code=200004表示需要输入图形验证码，否则认为发送失败
    @Override
    public void onFailure(int code, String message) {
        if (code == 200004) {
            //弹出 图形验证码
            XSBGraphicDialog dialog = new XSBGraphicDialog(presenter.v.getMyContext());
            XSBGraphicDialog.GraphicDialogBuilder builder =
                    new XSBGraphicDialog.GraphicDialogBuilder()
                            .setTitle("请输入验证码")
                            .setButtonText("确认")
                            .setCallback(new CaptchaDialogCallback(this, dialog));

            // Applying the builder before show() means the dialog is displayed with its title,
            // button text and callback already set.
            dialog.applyBuilder(builder);
            dialog.show();
        } else {
            if (!presenter.getActivity().generalNetError(code, message, false, true, false)) {
                if (code == 200001)
                    ToastUtils.showRectText(presenter.getActivity(), "验证码发送失败");
                else
                    ToastUtils.showRectText(presenter.getActivity(), message);
            }

        }
    }

    //onSuccess回调中表示短信验证码发送成功
    @Override
    public void onSuccess() {
        if (presenter.listener != null)
            presenter.listener.onSmsSend(phone, isLogin);
    }
}
