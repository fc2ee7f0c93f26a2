/*
 * Base presenter for the login screens, built around ZbPassport flows. It checks whether a phone
 * is registered, sends an SMS code through whichever captcha type the ZbPassport config names, and
 * handles SMS and third-party login and the final server login call. Every successful send path
 * ends by calling the OnSmsSendListener set here, which the package-private captcha listener
 * classes read directly. An authorization code goes to loginValidate, which hands the request to
 * getHttpData with a loginType; subclasses override handleLoginSuccess to store the account and
 * route onward. The view is cast to both Activity and GeneralNetProcessorActivity.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.UMengOAuth;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.api.AgreementRepository;
import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;
import com.pribevan.xsb.loginregister.utils.PhoneFormatUtils;
import com.pribevan.xsb.loginregister.widget.XSBGraphicDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.zjrb.passport.Entity.AuthInfo;
import com.zjrb.passport.Entity.CheckPhoneInfo;
import com.zjrb.passport.Entity.UidInfo;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbAuthListener;
import com.zjrb.passport.listener.ZbCheckPhoneListener;
import com.zjrb.passport.listener.ZbCheckThirdListener;
import com.zjrb.passport.listener.ZbGetUidListener;

import java.util.Arrays;

/**
 * 功   能：登录Presenter基类
 */
public class LoginBasePresenter<V extends IBaseView> extends IBasePresenter<V> {
    /**
     * Cached cast of the view, filled lazily by getActivity.
     */
    private GeneralNetProcessorActivity activity;

    public LoginBasePresenter() {
    }

    /**
     * Casts v on first use and reuses the result afterwards. It throws ClassCastException if the
     * view is not a GeneralNetProcessorActivity, and caches nothing while v is still null.
     */
    protected final GeneralNetProcessorActivity getActivity() {
        if (activity == null)
            activity = (GeneralNetProcessorActivity) this.v;
        return activity;
    }


    public interface OnSmsSendListener {
        void onSmsSend(String phoneNumber, boolean isLogin);
    }

    /**
     * Package-private so the captcha listener classes in this package can call it directly; it may
     * be null, and each of those callers checks before use.
     */
    OnSmsSendListener listener;

    public void setOnSmsSendListener(OnSmsSendListener listener) {
        this.listener = listener;
    }


    /**
     * 检查手机号是否已注册
     *
     * @param phoneNum 手机号
     * @param callback 结果回调
     */
    public void checkPhoneNumber(String phoneNum, PhoneCheckCallback callback) {
        ZbPassport.checkPhoneNumber(phoneNum, new ZbCheckPhoneListener() {
            @Override
            public void onFailure(int code, String message) {
                // Failures only reach the activity's general error handling, so the callback gets
                // neither of its methods.
                getActivity().generalNetError(code, message, false, true, true);
            }

            @Override
            public void onSuccess(CheckPhoneInfo info) {
                // A null info counts as not registered, so callback.onPhoneAvailable runs.
                if (info != null && info.isExist()) {
                    callback.onPhoneRegistered();
                } else {
                    callback.onPhoneAvailable();
                }
            }
        });
    }

    /**
     * 手机号码检查回调接口
     */
    public interface PhoneCheckCallback {
        /**
         * 手机号已注册
         */
        void onPhoneRegistered();

        /**
         * 手机号可用（未注册）
         */
        void onPhoneAvailable();
    }

    /**
     * 处理登录成功
     *
     * @param loginType 登录类型
     */
    public void handleLoginSuccess(LoginResponse response, int loginType) {
        Activity act = (Activity) v;
        // The download link arrives on the response rather than the account, so it is copied
        // across before the account is stored application-wide.
        response.account.download_link = response.download_link;
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);
        v.disMissProgress();
        ToastUtils.showCornerText((Context) v, "登录成功");
        XSBCoreApplication.getInstance().bindPushCliendId();
        Account account = response.account;
        AnalyticsManager.recordEvent(account.id, account.nick_name);

        Bundle loginResult = new Bundle();
        loginResult.putInt(BundleKeys.LOGIN_TYPE, loginType);
        // Unlike the main and password presenters, this version does not check for a missing phone
        // number before sending the result.
        LoginJumpHelper.getInstance().sendResultWithFlag(act, loginResult);
    }

    /**
     * 第三方授权登录回调
     */
    public ZbAuthListener thirdAuthListener = new ZbAuthListener() {
        @Override
        public void onFailure(int code, String message) {
            getActivity().generalNetError(code, message, false, true, true);
        }

        @Override
        public void onSuccess(AuthInfo info) {
            if (info != null) {
                // Third-party logins validate with loginType 1, while loginSms uses 0.
                loginValidate(info.getCode(), 1);
            }
        }
    };

    /**
     * 校验是否注册ZB
     *
     * @param type        第三方登录类型
     */
    private void checkThird(String uid, String accessToken, int type) {

        // The platform type is sent as a decimal string, so type 5 goes out as "5".
        ZbPassport.checkThird("" + type, uid, accessToken, new ZbCheckThirdListener() {
            @Override
            public void onFailure(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }

            @Override
            public void onSuccess(CheckPhoneInfo info) {
                // A known account logs straight in through loginThird, whose result comes back to
                // thirdAuthListener.
                if (info.isExist()) {
                    ZbPassport.loginThird(uid, type, accessToken, thirdAuthListener);
                } else { //未注册，绑定手机号
                    // An unknown account closes the progress dialog and opens
                    // BindPhoneNumberActivity, carrying the third-party flag, uid, type and token
                    // in the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(BundleKeys.IS_THIRD_PARTY, true);
                    bundle.putString("uid", uid);
                    bundle.putInt("type", type);
                    bundle.putString("accessToken", accessToken);
                    v.disMissProgress();
                    BindPhoneNumberActivity.routeToThisActivity((Context) v, v.getClass(), bundle);
                }
            }
        });
    }

    /**
     * 第三方授权登录
     */
    public void thirdPartyLogin(PlatformType platformType, final int loginType) {
        new UMengOAuth((Context) v)
                .to(platformType)
                .callback(new UMengOAuthListener() {
                    @Override
                    public void onStart(PlatformType platformType) {

                    }

                    @Override
                    public void onComplete(final PlatformType platformType, UMengOAuthUserInfo info) {
                        // This progress dialog is closed by handleLoginSuccess, by a failed
                        // DINGDING uid lookup, or just before routing to phone binding.
                        v.showProgressDialog("正在登录...");
                        String uid = info.getUid();
                        String accessToken = info.getAccessToken();
                        int type;
                        // Maps the platform to the numeric type passed to ZbPassport: QQ is 2,
                        // SINA is 3, DINGDING is 5, and any other platform is 1.
                        switch (platformType) {
                            case QQ:
                                type = 2;
                                break;
                            case SINA:
                                type = 3;
                                break;
                            case DINGDING:
                                type = 5;
                                break;
                            default:
                                type = 1;
                                break;
                        }
                        // For DINGDING the OAuth uid is not used; ZbPassport.getDingdingUid
                        // derives the uid from the access token before checkThird runs.
                        if (type == 5) { //钉钉必须转换
                            // The type is copied to a new local because the anonymous listener can
                            // only capture effectively final variables, and type is assigned in
                            // several branches.
                            int finalType = type;
                            ZbPassport.getDingdingUid(accessToken, new ZbGetUidListener() {
                                @Override
                                public void onFailure(int errCode, String message) {
                                    v.disMissProgress();
                                    ToastUtils.showCornerText((Context) v, message);
                                }

                                @Override
                                public void onSuccess(UidInfo info) {
                                    if (info != null) {
                                        String uid = info.getUid();
                                        checkThird(uid, "123456", finalType);
                                    } else {
                                        ToastUtils.showCornerText((Context) v, "授权登录失败");
                                    }
                                }
                            });
                        } else {
                            checkThird(uid, accessToken, type);
                        }
                    }

                    @Override
                    public void onError(PlatformType platformType, String errorMessage) {
                        ToastUtils.showRectText((Context) v, platformType.getName() + "授权登录失败:\n" + errorMessage);
                    }

                    @Override
                    public void onCancel(PlatformType platformType) {
                        //登录取消 - 第三方授权登录（qq微信同）
                        LoginTrackHelper.onAuthCancel(loginType);
                        ToastUtils.showCornerText((Context) v, "授权登录已取消");
                    }

                    @Override
                    public void onNotSupported(PlatformType platformType, String message) {
                        ToastUtils.showCornerText((Context) v, platformType.getName() + "平台目前不支持");
                    }

                    @Override
                    public void onPermissionDenied(PlatformType platformType, String... permissions) {
                        ToastUtils.showRectText((Context) v, "缺少系统权限:" + Arrays.toString(permissions));
                    }

                }).login();
    }

    /**
     * 验证手机号是否合法
     */
    public boolean isValidPhoneNumber(String phoneNum) {
        // Returns true only for a non-empty string that PhoneFormatUtils accepts. An empty or null
        // number returns false without a toast, while a badly formatted one shows a toast first.
        if (!TextUtils.isEmpty(phoneNum)) {
            if (!PhoneFormatUtils.isPhoneNumber(phoneNum)) {
                ToastUtils.showRectText((Context) v, "手机号格式错误");
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送短信验证码，可先检查手机号是否已注册
     */
    public void sendSms(final String phoneNum, final boolean isLogin, boolean checkRegister) {
        // Invalid numbers stop here, and isValidPhoneNumber has already shown any toast.
        if (!isValidPhoneNumber(phoneNum))
            return;

        if (checkRegister) {
            // This calls the private two-argument overload below, which refuses registered
            // numbers, not the public one that takes a PhoneCheckCallback.
            checkPhoneNumber(phoneNum, isLogin); //验证是否注册
        } else {
            sendCaptcha(phoneNum, isLogin);
        }

    }

    /**
     * 手机号登录
     */
    public void loginSms(final String phoneNum, final String smsVerifyCode) {
        ZbPassport.loginCaptcha(phoneNum, smsVerifyCode, new ZbAuthListener() {
            @Override
            public void onFailure(int code, String message) {
                // Code 200002 gets its own fixed toast; every other failure goes to the general
                // handling.
                if (code == 200002) {
                    ToastUtils.showRectText(getActivity(), "验证码错误");
                } else {
                    getActivity().generalNetError(code, message, false, true, true);
                }
            }

            @Override
            public void onSuccess(AuthInfo info) {
                if (info != null) {
                    // The progress dialog opens only once an authorization code has arrived, right
                    // before loginValidate.
                    v.showProgressDialog("正在登录...");
                    loginValidate(info.getCode(), 0);
                } else {
                    v.disMissProgress();
                    ToastUtils.showCornerText((Context) v, "登录失败");
                }
            }
        });
    }

    public void loginValidate(String code, int loginType) {
        // Overload for flows without extra data: it passes type -1 and an empty union_id and
        // token.
        loginValidate(code, loginType, -1, "", "");
    }

    /**
     * Builds the LoginRequest from the arguments and hands the repository call to getHttpData
     * together with loginType, which travels alongside the request rather than inside it.
     */
    public void loginValidate(String authCode, int loginType, int type, String union_id, String token) {
        LoginRequest request = new LoginRequest();
        request.code = authCode;
        request.type = type;
        request.union_id = union_id;
        request.token = token;
        getHttpData(
            AgreementRepository.getInstance().loginValidate(request),
                loginType);
    }

    /**
     * 检查手机号是否已注册，未注册才发送验证码
     *
     * @param phone 手机号
     */
    private void checkPhoneNumber(String phone, boolean isLogin) {
        ZbPassport.checkPhoneNumber(phone, new ZbCheckPhoneListener() {
            @Override
            public void onFailure(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }

            // 手机号是否注册
            @Override
            public void onSuccess(CheckPhoneInfo info) {
                // This is the inverse of the public check. A registered number is refused with a
                // toast, and only an unregistered one, including a null info, moves on to sending.
                if (info != null && info.isExist()) {
                    ToastUtils.showRectText((Activity) v, "该手机号已注册，无法绑定");
                } else {
                    sendCaptcha(phone, isLogin);
                }

            }
        });
    }

    /**
     * 判断验证码类型然后走不同的发送验证码逻辑
     *
     * @param phone 手机号
     */
    public void sendCaptcha(String phone, boolean isLogin) {
        // Chooses the flow by the captcha type string in the ZbPassport config; any other value,
        // including null, uses the plain send.
        if (TextUtils.equals(ZbPassport.getZbConfig().getCaptchaType(), "blockPuzzle")) {
            //验证码类型为阻塞式
            showBlockDialog(phone, isLogin);
        } else if (TextUtils.equals(ZbPassport.getZbConfig().getCaptchaType(), "clickWord")) {
            //验证码类型为文字按顺序点选
            showWordClickDialog(phone, isLogin);
        } else {
            //默认验证码
            sendCaptchaDefaullt(phone, isLogin);
        }
    }


    /**
     * 发送验证码（调用 ZbPassport）
     *
     * @param isLogin 是否是登录界面
     */

    private void sendCaptchaDefaullt(String phone, boolean isLogin) {
        // The empty second argument sends no graphic code; if the server then asks for one,
        // CaptchaSendListener opens the graphic dialog.
        ZbPassport.sendCaptcha(phone, "", new CaptchaSendListener(this, phone, isLogin));
    }

    /**
     * 滑块验证码 逻辑
     */
    private void showBlockDialog(final String phone, boolean isLogin) {
        // Both motion captcha flows use the activity as host and pass a listener that sends the
        // SMS once the puzzle is solved.
        ZbPassport.showBlockCaptchaDialog(getActivity(), new BlockCaptchaListener(this, phone, isLogin));
    }

    /**
     * 文字点选验证码 逻辑
     *
     * @param phone 手机号
     */
    private void showWordClickDialog(final String phone, boolean isLogin) {
        ZbPassport.showWordCaptchaDialog(getActivity(), new WordCaptchaListener(this, phone, isLogin));
    }


    //发送失败时关闭图形验证码弹框，其他错误在弹框内提示
    final void showError(Activity activity, int errorCode, XSBGraphicDialog dialog) {
        // CaptchaVerifyListener calls this after generalNetError declined the error. Codes 200002
        // and 200001 dismiss the dialog with a fixed toast, and any other code keeps it open with
        // showErrorTip(true).
        if (errorCode == 200002 || errorCode == 200001) {
            dialog.dismiss();
            ToastUtils.showRectText(activity, "验证码发送失败");
        } else {
            dialog.showErrorTip(true);
        }
    }

}
