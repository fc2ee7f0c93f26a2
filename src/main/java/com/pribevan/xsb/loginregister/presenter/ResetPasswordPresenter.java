/*
 * Decides, after an inherited phone lookup, whether a reset request sends a captcha or leads
 * toward registration. sendCaptOrRegister sends the captcha directly for registered numbers;
 * otherwise it shows a two-button dialog. That dialog's confirm button calls checkNumberAgain,
 * which repeats the lookup and calls sendSms or sendCaptcha depending on the new answer.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;

/**
 * 重置密码 presenter
 */
public class ResetPasswordPresenter extends LoginBasePresenter<IBaseView> {


    /**
     * Runs its own checkPhoneNumber instead of reusing the earlier answer, so a number registered
     * in the meantime gets sendCaptcha rather than sendSms.
     */
    final void checkNumberAgain(String phone) {
        checkPhoneNumber(phone, new PhoneCheckCallback() {
            @Override
            public void onPhoneAvailable() {
                //手机号未注册
                sendSms(phone, false, false);
            }

            @Override
            public void onPhoneRegistered() {
                //手机号已注册
                sendCaptcha(phone, true);
            }
        });
    }

    /**
     * 处理重置密码发送验证码或跳转注册
     * @param phone
     */
    public void sendCaptOrRegister(String phone) {
        checkPhoneNumber(phone, new PhoneCheckCallback() {
            @Override
            public void onPhoneAvailable() {
                //手机号不存在 -> 弹框提示
                XSBDialog.createDialog(v.getMyContext(), "该手机号尚未注册\n是否已有其他账号？", "", "其他账号登录", "现在注册").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog xsbDialog, boolean isConfirm) {
                        if (isConfirm) {
                            // Tracking value 6 separates this dialog from the login screen's 1 and
                            // 4; the lookup starts before the dialog is dismissed.
                            LoginTrackHelper.trackConfirmClick(6);
                            checkNumberAgain(phone);    //嵌套回调
                            if (xsbDialog.isShowing()) {
                                xsbDialog.dismiss();
                            }
                        } else {
                            LoginTrackHelper.trackCancelClick(6);
                            if (xsbDialog.isShowing()) {
                                xsbDialog.dismiss();
                            }
                        }
                    }
                }).show();
            }

            @Override
            public void onPhoneRegistered() {
                //已注册逻辑（直接发送验证码）
                sendCaptcha(phone, true);
            }
        });
    }

}
