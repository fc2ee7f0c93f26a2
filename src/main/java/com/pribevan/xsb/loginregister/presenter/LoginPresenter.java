/*
 * Runs the password-login screen's phone checks and login attempts through asynchronous ZbPassport
 * callbacks, and reports results to the LoginView v and to helpers inherited from
 * LoginBasePresenter. login validates input locally, asks ZbPassport whether the phone exists,
 * then calls loginCustom with an empty captcha. Specific failure codes lead to a reset-password
 * prompt, to an image-captcha dialog that retries the login, or to a credential-error toast.
 * checkAndSendSms and the unregistered branch of login show the same two-button dialog, whose
 * confirm button chains into showPhoneExistDialog for a second lookup. Every successful auth with
 * a non-null result ends in loginValidate with the returned code.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;
import com.pribevan.xsb.loginregister.utils.PhoneFormatUtils;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.XSBGraphicDialog;
import com.zjrb.passport.Entity.AuthInfo;
import com.zjrb.passport.Entity.CheckPhoneInfo;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbAuthListener;
import com.zjrb.passport.listener.ZbCheckPhoneListener;
import com.zjrb.passport.listener.ZbGraphicListener;

import app.glide.GlideHelper;

/**
 * 登录
 */
public class LoginPresenter<V extends LoginView> extends LoginBasePresenter<V> {
    /**
     * Created lazily at the first confirmed reset prompt and reused afterwards, so each later jump
     * sends the same Bundle with LOGIN_PHONE overwritten by the latest phone.
     */
    Bundle bundle;

    /**
     * Looks up the phone again. A null result or a number reported absent goes to sendSms with
     * both flags false and shows no dialog; otherwise a one-button notice says the number is
     * already registered. Lookup failures go to the activity's generalNetError.
     */
    final void showPhoneExistDialog(String phone) {

        ZbPassport.checkPhoneNumber(phone, new ZbCheckPhoneListener() {
            @Override
            public void onFailure(int i, String s) {
                getActivity().generalNetError(i,s,false,true, true);
            }

            @Override
            @SuppressLint("ResourceType")
            public void onSuccess(CheckPhoneInfo checkPhoneInfo) {
                if (checkPhoneInfo == null || !checkPhoneInfo.isExist()) {
                    sendSms(phone, false, false);
                    return;
                }
                // The only button just closes the dialog, and the isShowing guard avoids calling
                // dismiss on a dialog that is already closed.
                XSBDialog dialog = XSBDialog.createDialog(v.getMyContext(), "该手机号已注册\n可直接登录", "", "好的").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog xsbDialog, boolean b) {

                        if (xsbDialog.isShowing()) {
                            xsbDialog.dismiss();
                        }

                    }
                });
                dialog.show();
                // Casting v to Activity requires the attached view to be an Activity. The color
                // resource is read as a string, which is why the method suppresses ResourceType,
                // and then parsed to tint the dialog's left text view.
                Activity ac = (Activity) v;
                dialog.getTv_left().setTextColor(Color.parseColor(ac.getString(R.color.color_normal_theme)));
            }
        });
    }


    /**
     * 检查手机号，并发送验证码
     */
    public void checkAndSendSms(String phone) {
        // isValidPhoneNumber is inherited; when it returns false, no network lookup is made.
        if (!isValidPhoneNumber(phone)) {
            return;
        }
        ZbPassport.checkPhoneNumber(phone, new ZbCheckPhoneListener() {
            @Override
            public void onFailure(int i, String s) {
                getActivity().generalNetError(i,s,false,true, true);
            }

            @Override
            public void onSuccess(CheckPhoneInfo checkPhoneInfo) {
                // Registered numbers get sendSms with flags true and false, while
                // showPhoneExistDialog uses false and false for numbers it finds unregistered.
                if (checkPhoneInfo != null && checkPhoneInfo.isExist()) {
                    sendSms(phone, true, false);
                } else {
                    // A null result is handled like an unregistered number. The tracking calls
                    // pass 1 here and 4 in login, and that value is the only difference between
                    // the two copies of this dialog.
                    XSBDialog.createDialog(v.getMyContext(), "该手机号尚未注册\n是否已有其他账号？", "", "其他账号登录", "现在注册").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog xsbDialog, boolean isConfirm) {
                            // Confirm starts the asynchronous showPhoneExistDialog lookup before
                            // closing this dialog, so its result arrives after the dismissal.
                            if (isConfirm) {
                                LoginTrackHelper.trackConfirmClick(1);
                                showPhoneExistDialog(phone);
                                if (xsbDialog.isShowing()) {
                                    xsbDialog.dismiss();
                                }
                            } else {
                                LoginTrackHelper.trackCancelClick(1);
                                // The phone field is cleared only while the dialog is still
                                // showing, so a second click after dismissal leaves the field
                                // untouched.
                                if (xsbDialog.isShowing()) {
                                    v.clearPhoneNumber();
                                    xsbDialog.dismiss();
                                }
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 密码登录
     *
     * @param phone
     * @param passwrod
     */
    public void login(String phone, String passwrod) {
        // The checks run in this order: an empty phone is reported before an empty password, and
        // both before a bad format. For example, phone "" and password "" show only 请输入手机号.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showRectText((Context) v, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(passwrod)) {
            ToastUtils.showRectText((Context) v, "请输入密码");
            return;
        }
        if (!PhoneFormatUtils.isValidPhoneFormat(phone)) {
            ToastUtils.showRectText((Context) v, "手机号格式错误");
            return;
        }
        // A well-formed phone is still looked up first, so unregistered numbers never reach
        // loginCustom and get the registration dialog instead.
        ZbPassport.checkPhoneNumber(phone, new ZbCheckPhoneListener() {
            @Override
            public void onFailure(int i, String s) {
                getActivity().generalNetError(i,s,false,true, true);
            }

            @Override
            public void onSuccess(CheckPhoneInfo checkPhoneInfo) {
                if (checkPhoneInfo != null && checkPhoneInfo.isExist()) {
                    // The first attempt passes an empty captcha string; only the 200004 branch
                    // retries with text the user typed.
                    ZbPassport.loginCustom(phone, passwrod, "", new ZbAuthListener() {
                        @Override
                        public void onFailure(int i, String s) {
                            // Codes are matched exactly. 100014 offers a jump to the
                            // reset-password page with the phone in bundle, 200004 opens the
                            // image-captcha dialog, 100004 shows an account-or-password toast, and
                            // any other code falls through to generalNetError.
                            if (i == 100014) {
                                XSBDialog.createDialog(v.getMyContext(), "新版本系统安全防护已升级\n请重置密码后进行密码登录", "", "取消", "去重置密码").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(XSBDialog xsbDialog, boolean isConfirm) {
                                        if (isConfirm) {
                                            LoginTrackHelper.trackResetClick();
                                            if (bundle == null) {
                                                bundle = new Bundle();
                                            }
                                            bundle.putString(BundleKeys.LOGIN_PHONE, phone);
                                            // The destination route comes from a string resource
                                            // handed to JumpUtils, together with the shared
                                            // bundle.
                                            JumpUtils.activityJump(v.getMyContext(), R.string.loginregister_login_reset_password_path, bundle);
                                            if (xsbDialog.isShowing()) {
                                                xsbDialog.dismiss();
                                            }
                                        } else {
                                            LoginTrackHelper.trackResetCancelClick();
                                            if (xsbDialog.isShowing()) {
                                                xsbDialog.dismiss();
                                            }
                                        }
                                    }
                                }).show();
                            } else if (i == 200004) {
                                // The callbacks below capture this dialog: they read the typed
                                // code from its input view and load the captcha image into its
                                // image view.
                                XSBGraphicDialog dialog=new XSBGraphicDialog(v.getMyContext());
                                dialog.configure(new XSBGraphicDialog.GraphicDialogBuilder()
                                        .setTitle("请输入验证码")
                                        .setConfirmText("确认")
                                        .setCallback(new XSBGraphicDialog.GraphicDialogCallback() {
                                            @Override
                                            public void onConfirm() {
                                                //防重
                                                if (ActionThrottle.isWithinDefaultInterval()){
                                                    return;
                                                }
                                                // Blank input returns without a request or a
                                                // message.
                                                if (TextUtils.isEmpty(dialog.getInputView().getText().toString())) {
                                                    return;
                                                }
                                                //接口调用
                                                ZbPassport.loginCustom(phone, passwrod, dialog.getInputView().getText().toString(), new ZbAuthListener() {
                                                    @Override
                                                    public void onFailure(int i, String s) {
                                                        // A failed retry, including a wrong captcha, goes
                                                        // straight to generalNetError; the 100014, 200004
                                                        // and 100004 branches of the first attempt do not
                                                        // apply here.
                                                        getActivity().generalNetError(i,s,false,true, true);
                                                    }

                                                    @Override
                                                    public void onSuccess(AuthInfo authInfo) {
                                                        // This mirrors the first attempt's success handling:
                                                        // a non-null AuthInfo shows the non-cancelable
                                                        // progress dialog and passes its code with 0 to
                                                        // loginValidate, while null dismisses progress and
                                                        // toasts 登录失败.
                                                        if (authInfo != null) {
                                                            v.showProgressDialog("正在登录...", false);
                                                            loginValidate(authInfo.getCode(), 0);
                                                        } else {
                                                            v.disMissProgress();
                                                            ToastUtils.showCornerText((Context) v, "登录失败");
                                                        }
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onRefresh() {
                                                // Requests a new captcha image as raw bytes; when
                                                // the bytes are null, the image view keeps whatever
                                                // it showed before.
                                                ZbPassport.getGraphics(new ZbGraphicListener() {
                                                    @Override
                                                    public void onFailure(int i, String s) {
                                                        getActivity().generalNetError(i,s,false,true, true);
                                                    }

                                                    @Override
                                                    public void onSuccess(byte[] bytes) {
                                                        if (bytes != null) {
                                                            // Glide decodes the bytes directly into the dialog's
                                                            // image view with disk caching disabled, so captcha
                                                            // images are not written to disk.
                                                            GlideHelper.withContext(v.getMyContext()).load(bytes).diskCacheStrategy(DiskCacheStrategy.NONE).into(dialog.getImageView());
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Cancel only closes the dialog; no request is sent
                                                // and the phone and password fields are left as they
                                                // are.
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        })
                                );
                                dialog.show();
                            } else if (i == 100004) {
                                ToastUtils.showRectText(getActivity(), "账号或密码错误");
                            } else {
                                getActivity().generalNetError(i,s,false,true, true);
                            }
                        }

                        @Override
                        public void onSuccess(AuthInfo authInfo) {
                            if (authInfo != null) {
                                v.showProgressDialog("正在登录...", false);
                                // The result code 0 is passed unchanged to the inherited
                                // loginValidate, the same as in the captcha retry.
                                loginValidate(authInfo.getCode(), 0);
                            } else {
                                v.disMissProgress();
                                ToastUtils.showCornerText((Context) v, "登录失败");
                            }
                        }
                    });
                } else {
                    // This is the same unregistered-number dialog as in checkAndSendSms, tracked
                    // with 4 instead of 1.
                    XSBDialog.createDialog(v.getMyContext(), "该手机号尚未注册\n是否已有其他账号？", "", "其他账号登录", "现在注册").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog xsbDialog, boolean isConfirm) {
                            if (isConfirm) {
                                LoginTrackHelper.trackConfirmClick(4);
                                showPhoneExistDialog(phone);
                                if (xsbDialog.isShowing()) {
                                    xsbDialog.dismiss();
                                }
                            } else {
                                LoginTrackHelper.trackCancelClick(4);
                                if (xsbDialog.isShowing()) {
                                    v.clearPhoneNumber();
                                    xsbDialog.dismiss();
                                }
                            }
                        }
                    }).show();
                }
            }
        });
    }


}
