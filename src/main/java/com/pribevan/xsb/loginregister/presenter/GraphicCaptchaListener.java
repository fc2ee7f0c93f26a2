/*
 * Receives a refreshed graphic captcha image as bytes and draws it with Glide into the image view
 * of the dialog held by the CaptchaDialogCallback.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zjrb.passport.listener.ZbGraphicListener;

import app.glide.GlideHelper;

class GraphicCaptchaListener implements ZbGraphicListener {
    final CaptchaDialogCallback dialogCallback;

    GraphicCaptchaListener(CaptchaDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onFailure(int code, String message) {
        dialogCallback.sendListener.presenter.getActivity().generalNetError(code, message, false, true, true);
    }

    @Override
    public void onSuccess(byte[] bytes) {
        // A null byte array loads nothing, so the image already in the dialog stays in place.
        if (bytes != null) {
            // The image is loaded from bytes with DiskCacheStrategy.NONE, so it is not cached on disk.
            GlideHelper.with(dialogCallback.sendListener.presenter.v.getMyContext()).load(bytes).diskCacheStrategy(DiskCacheStrategy.NONE).into(dialogCallback.dialog.getCaptchaImageView());

        }

    }
}
