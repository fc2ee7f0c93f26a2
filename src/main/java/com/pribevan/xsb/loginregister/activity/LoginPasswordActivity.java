/*
 * Password login screen. It shows phone and password inputs, a login button kept in step with them
 * by InputHelper, and third-party login entries shown only for apps installed on the device.
 * Clicks pass through ActionThrottle and then do one of three things: start a third-party login,
 * jump to SMS login or password reset, or hand the inputs to the presenter. Network results come
 * back to the MvpNetResult methods. Request code 1 carries third-party results and the unannotated
 * code carries phone-password results. Both success paths pass the response to
 * presenter.handleLoginSuccess. UMengTools receives activity results and is released on destroy.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginPasswordPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.AppInstallChecker;
import com.pribevan.xsb.loginregister.utils.InputHelper;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * @desc 登录页
 */
public class LoginPasswordActivity extends GeneralNetProcessorActivity<LoginPasswordPresenter> implements LoginView {
    @BindView(R2.id.et_pwd)
    EasyEditText et_pwd;
    @BindView(R2.id.et_name)
    PhoneEditText et_name;
    @BindView(R2.id.btn_login)
    TextView btn_login;
    @BindView(R2.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R2.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R2.id.ll_weibo)
    LinearLayout ll_weibo;
    @BindView(R2.id.ll_dingding)
    LinearLayout ll_dingding;
    @BindView(R2.id.ll_oa)//oa登录图标
    LinearLayout ll_oa;
    @BindView(R2.id.rl_third_tip)
    RelativeLayout rl_third_tip;
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;

    /**
     * Platform of the last third-party entry tapped. It is set just before
     * presenter.thirdPartyLogin and is null until a third-party entry is tapped.
     */
    private PlatformType mPlatformType;
    /**
     * Created in initView and released in onDestroy. It keeps btn_login tied to the two inputs.
     */
    private InputHelper mInputHelper;

    private void ZBLoginStatistics(String userId) {
        AnalyticsManager.report(StatisticsEvent.create("示例账号→手机号密码登录成功", "A0001",
                "Login", "主登录页").putParam("userID", userId).putParam("mobilePhone", et_name.getNoSpaceText())
                .putParam("loginType", "手机号"));
    }

    private void thirdPartyLoginStatistics(String userId) {
        AnalyticsManager.report(StatisticsEvent.create(mPlatformType.getName() + "-登陆点击", "A0001", "Login", "登录页")
                .putParam("userID", userId).putParam("loginType", mPlatformType.getName()));
    }

    @Override
    public void initView(LoginPasswordPresenter presenter) {
        super.initView(presenter);
        // Resource flag that also gates ll_weibo: that entry shows only when this flag is true and
        // its package is installed.
        boolean showWeibo = getResources().getBoolean(R.bool.login_showweibo_login);
        LoginTrackHelper.trackLoginPageShow();
        // The title's back arrow tracks the exit and hands the outcome to
        // LoginJumpHelper.sendLoginResult. This page does not call finish() itself here.
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int id) {
                LoginTrackHelper.trackLoginPageBack();
                LoginJumpHelper.getInstance().sendLoginResult(LoginPasswordActivity.this);
            }
        });
        // When the presenter reports an SMS send for a number with no account, the page jumps to
        // the register route with the number under BundleKeys.PHONE_NUMBER. For a number that
        // already has an account, this listener does nothing.
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNum, boolean hasSignUp) {
                if (!hasSignUp) {
                    Bundle bundle = new Bundle();
                    bundle.putString(BundleKeys.PHONE_NUMBER, phoneNum);
                    JumpUtils.activityJump(LoginPasswordActivity.this, R.string.loginregister_login_register_path, bundle);
                }
            }
        });
        // Each entry is VISIBLE when its package is installed and GONE otherwise, and this is
        // checked once per initView.
        ll_wechat.setVisibility(AppInstallChecker.isAppInstalled(this, "com.tencent.mm") ? View.VISIBLE : View.GONE);
        ll_qq.setVisibility(AppInstallChecker.isAppInstalled(this, "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        ll_weibo.setVisibility((AppInstallChecker.isAppInstalled(this, "com.sina.weibo") && showWeibo) ? View.VISIBLE : View.GONE);
        ll_dingding.setVisibility(AppInstallChecker.isAppInstalled(this, "com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);

        // The OA entry depends only on the resource flag, not on any installed app. Tapping it
        // goes to click().
        boolean isOa = getResources().getBoolean(R.bool.loginregister_isOALogin);
        ll_oa.setVisibility(isOa ? View.VISIBLE : View.GONE);
        // The tip row is hidden only when none of the four packages is installed. One installed
        // package is enough to show it.
        if (!AppInstallChecker.isAppInstalled(this, "com.tencent.mm")
                && !AppInstallChecker.isAppInstalled(this, "com.tencent.mobileqq")
                && !AppInstallChecker.isAppInstalled(this, "com.sina.weibo")
                && !AppInstallChecker.isAppInstalled(this, "com.alibaba.android.rimet")
        ) {
            rl_third_tip.setVisibility(View.GONE);
        } else {
            rl_third_tip.setVisibility(View.VISIBLE);
        }
        // Binding both inputs to the helper makes btn_login follow the phone and password fields
        // together.
        mInputHelper = new InputHelper(btn_login);
        mInputHelper.bindInputs(et_name, et_pwd);
    }

    @OnClick({R2.id.iv_wechat, R2.id.iv_qq,
            R2.id.iv_weibo, R2.id.iv_dingding, R2.id.tv_sms_login, R2.id.tv_forget_pwd, R2.id.btn_login})
    void onClick(View view) {
        // A tap within ActionThrottle's default interval of the previous one returns before any
        // branch, so a quick second tap does not start a second request or jump.
        if (ActionThrottle.isWithinDefaultInterval()) return;
        if (view.getId() == R.id.iv_wechat) {
            LoginTrackHelper.trackThirdPartyLogin(4);
            // All four third-party branches run the same three steps, differing only in the
            // PlatformType. Each passes the same value 4 to both the tracker and the presenter.
            mPlatformType = PlatformType.WEIXIN;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.iv_qq) {
            LoginTrackHelper.trackThirdPartyLogin(4);
            mPlatformType = PlatformType.QQ;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.iv_weibo) {
            LoginTrackHelper.trackThirdPartyLogin(4);
            mPlatformType = PlatformType.SINA;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.iv_dingding) {
            LoginTrackHelper.trackThirdPartyLogin(4);
            mPlatformType = PlatformType.DINGDING;
            presenter.thirdPartyLogin(mPlatformType, 4);
        } else if (view.getId() == R.id.tv_sms_login) {
            LoginTrackHelper.trackSmsLoginClick();
            LoginJumpHelper.getInstance().startLoginMain(this);
        } else if (view.getId() == R.id.tv_forget_pwd) {
            LoginTrackHelper.trackForgetPwdClick();
            Bundle bundle = new Bundle();
            // The typed number, with spaces removed, is prefilled for the reset flow under
            // BundleKeys.RESET_PHONE_NUMBER. It may be empty if nothing was typed.
            bundle.putString(BundleKeys.RESET_PHONE_NUMBER, et_name.getNoSpaceText());
            JumpUtils.activityJump(this, R.string.loginregister_login_reset_password_path, bundle);
        } else if (view.getId() == R.id.btn_login) {
            // The password is trimmed, so " abc " reaches the presenter as "abc". The phone number
            // is passed with its spaces removed.
            presenter.login(et_name.getNoSpaceText(), et_pwd.getText().toString().trim());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to UMengTools after the base class has handled it.
        UMengTools.onActivityResult(LoginPasswordActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // UMengTools and the input helper are released before the base class tears down.
        UMengTools.release(this);
        mInputHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputUtils.showKeyboardDelayed(this);
    }

    /**
     * 本地账户登录失败
     */
    @MvpNetResult(isSuccess = false)
    public void onZBLoginFail(String errMessage, int code) {
        // The progress indicator is dismissed and the server message is shown as a toast. The code
        // argument is not used here.
        disMissProgress();
        ToastUtils.showRectText(LoginPasswordActivity.this, errMessage);
    }

    /**
     * 第三方登录 成功
     */
    @MvpNetResult(netRequestCode = 1)
    public void onThirdPartyLoginSuccess(LoginResponse response) {
        // Third-party success is tracked, and the response then goes to the same
        // handleLoginSuccess call that phone login uses.
        LoginTrackHelper.trackThirdPartyLoginSuccess();
        presenter.handleLoginSuccess(response, 2);
    }

    /**
     * 第三方登录 失败
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onThirdPartyLoginFail(String errMessage, int code) {
        disMissProgress();
        // Third-party failures go to the shared generalNetError handler, with the same flags
        // RegisterActivity uses, instead of a toast.
        generalNetError(code, errMessage, false, false, true);
    }

    /**
     * 本地自己 账号登录成功
     */
    @MvpNetResult
    public void onZBLoginSuccess(LoginResponse response) {
        // Phone-password success arrives on the unannotated request code. The presenter handles it
        // with the same second argument, 2, as third-party success.
        presenter.handleLoginSuccess(response, 2);
    }

    @Override
    public void clearPhoneNumber() {
        // This LoginView method empties both fields, password first.
        et_pwd.setText("");
        et_name.setText("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch first lets InputUtils hide the keyboard relative to the focused view, then
        // dispatches normally, so touches still reach their targets.
        InputUtils.hideKeyboardOnTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R2.id.ll_oa)
    public void click() {
        // The OA entry is not routed through ActionThrottle. It calls LoginJumpHelper.sendResult,
        // which is a different call from the back arrow's sendLoginResult.
        LoginJumpHelper.getInstance().sendResult(this);
    }

}
