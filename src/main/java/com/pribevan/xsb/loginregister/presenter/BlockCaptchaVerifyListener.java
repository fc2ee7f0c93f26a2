/*
 * Handles the reply to an SMS send made after a slider captcha. A failure that the activity's
 * general network handling does not take becomes a toast. Success notifies the presenter's SMS
 * listener with the original phone and login flag.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.utils.ToastUtils;
import com.zjrb.passport.listener.ZbResultListener;

class BlockCaptchaVerifyListener implements ZbResultListener {
    final BlockCaptchaListener blockListener;

    BlockCaptchaVerifyListener(BlockCaptchaListener blockListener) {
        this.blockListener = blockListener;
    }

    @Override
    public void onFailure(int code, String message) {
        // A true result from generalNetError means the error was already dealt with, so no second
        // toast is shown.
        if (!blockListener.presenter.getActivity().generalNetError(code, message, false, true, false)) {
            if (code == 200001)
                ToastUtils.showRectText(blockListener.presenter.getActivity(), "验证码发送失败");
            else
                ToastUtils.showRectText(blockListener.presenter.getActivity(), message);
        }
    }

    @Override
    public void onSuccess() {
        if (blockListener.presenter.listener != null)
            blockListener.presenter.listener.onSmsSend(blockListener.phone, blockListener.isLogin);
    }
}
