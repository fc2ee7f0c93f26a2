/*
 * Runs the phone-number login/register screen. The user types a number and requests an SMS code,
 * or picks a third-party sign-in whose button is shown only when the matching app is installed.
 * Clicks go through onClick to LoginMainPresenter, which answers in one of two ways. For SMS it
 * calls the OnSmsSendListener set in initView, which opens the code-entry page (request code 100)
 * for registered numbers or the register page otherwise. For third-party login it calls the
 * @MvpNetResult handlers. mPlatformType is set on each third-party click and read later by the
 * success statistics, so a click must come before its result.
 */
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginMainPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb.loginregister.utils.AppInstallChecker;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;
import com.zjrb.passport.Entity.ClientInfo;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbInitListener;

/**
 * 描    述：登录/注册页，通过手机号区分登录/注册
 */
public class LoginMainActivity extends GeneralNetProcessorActivity<LoginMainPresenter> implements LoginView {
    @BindView(R.id.xsb_view_title)
    TitleView xsb_view_title;//标题栏
    @BindView(R.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_dingding)
    LinearLayout ll_dingding;
    @BindView(R.id.ll_weibo)
    LinearLayout ll_weibo;
    @BindView(R.id.rl_third_tip)
    RelativeLayout rl_third_tip;

    @BindView(R.id.ll_oa)
    LinearLayout ll_oa;//oa登录
    @BindView(R.id.tv_send_sms)
    CountDownButton mTvSendSms;//发送验证码
    @BindView(R.id.tv_password_login)
    TextView mTvPasswordLogin;//密码登录

    /**
     * Extras for the code-entry and register pages, created on the first successful send and
     * reused after that. A phone number put under one key stays in it when a later send uses the
     * other key.
     */
    private Bundle bundle;
    /**
     * Set by each third-party button click before the login starts; thirdPartyLoginStatistics
     * reads it when the success callback arrives.
     */
    private PlatformType mPlatformType;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the presenter react to an intent delivered to the existing instance;
        // super.onNewIntent does not replace getIntent().
        presenter.onNewIntent(intent);
    }

    @Override
    protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        // On a local broadcast, relaunches this activity with IS_JUMP, IS_WEIXIN and
        // LOGIN_JUMP_TYPE copied from the broadcast's "data" bundle. When the intent or bundle is
        // missing, the defaults false, false and 2 are sent instead.
        return new LocalBroadcastHelper.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent intentt = new Intent(LoginMainActivity.this, LoginMainActivity.class);
                Bundle bundle = null;
                boolean isJump = false;
                boolean isWeiXin = false;
                int loginJumpType = 2;
                if (intent != null) {
                    bundle = intent.getBundleExtra("data");
                }
                if (bundle != null) {
                    isJump = bundle.getBoolean(BundleKeys.IS_JUMP, false);
                    isWeiXin = bundle.getBoolean(BundleKeys.IS_WEIXIN, false);
                    loginJumpType = bundle.getInt(BundleKeys.LOGIN_JUMP_TYPE, 2);
                }
                intentt.putExtra(BundleKeys.IS_JUMP, isJump);
                intentt.putExtra(BundleKeys.IS_WEIXIN, isWeiXin);
                intentt.putExtra(BundleKeys.LOGIN_JUMP_TYPE, loginJumpType);
                startActivity(intentt);
            }
        };
    }

    @OnClick(R.id.ll_oa)
    public void click() {
        LoginJumpHelper.getInstance().sendResult(this);
    }

    //发送短信获取
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when the code-entry page is opened for a registered
        // number. Its result carries the countdown time still left, so the button resumes from
        // there with a one-second tick instead of starting over. Without the extra,
        // CountDownButton.DEFAULT_MILLIS is used.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                long remainingMillis = data.getLongExtra(BundleKeys.SMS_COUNTDOWN_MILLIS, CountDownButton.DEFAULT_MILLIS);
                mTvSendSms.startCountDown(remainingMillis, 1000L);
            }
        }
        // 友盟授权回调
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        LoginTrackHelper.trackBackClick();
        // super.onBackPressed() is not called, so back does not finish the screen by itself. The
        // outcome is left to LoginJumpHelper.sendLoginResult, the same path the title bar's left
        // button takes.
        LoginJumpHelper.getInstance().sendLoginResult(this);
    }

    @OnClick({R.id.iv_wechat, R.id.iv_qq, R.id.iv_weibo, R.id.iv_dingding, R.id.tv_send_sms, R.id.tv_password_login, R.id.imb_left_one})
    void onClick(View view) {
        //防止重复点击
        if (ActionThrottle.isWithinDefaultInterval()) {
            // A second click within ActionThrottle's default interval is dropped, so one tap burst
            // cannot start two logins or two SMS sends.
            return;
        }
        if (view.getId() == R.id.iv_wechat) {// 微信登录
            LoginTrackHelper.trackThirdPartyLogin(1);
            mPlatformType = PlatformType.WEIXIN;
            // The 1 passed here is the same value as netRequestCode on the third-party result
            // handlers below.
            presenter.thirdPartyLogin(mPlatformType, 1);
        } else if (view.getId() == R.id.iv_qq) {// QQ登录
            LoginTrackHelper.trackThirdPartyLogin(1);
            mPlatformType = PlatformType.QQ;
            presenter.thirdPartyLogin(mPlatformType, 1);
        } else if (view.getId() == R.id.iv_weibo) {// 微博登录
            LoginTrackHelper.trackThirdPartyLogin(1);
            mPlatformType = PlatformType.SINA;
            presenter.thirdPartyLogin(mPlatformType, 1);
        } else if (view.getId() == R.id.iv_dingding) {// 钉钉登录
            LoginTrackHelper.trackThirdPartyLogin(1);
            mPlatformType = PlatformType.DINGDING;
            presenter.thirdPartyLogin(mPlatformType, 1);
        }else if (view.getId() == R.id.tv_send_sms) {// 发送短信
            LoginTrackHelper.trackSendSms(1, (CountDownButton) view);
            // The presenter checks the number and, when the send succeeds, calls the
            // OnSmsSendListener set in initView.
            presenter.checkAndSendSms(et_phonenum.getNoSpaceText());
        } else if (view.getId() == R.id.tv_password_login) {//跳转到密码登录页面
            LoginTrackHelper.trackPasswordLoginClick();
            JumpUtils.activityJump(this, R.string.loginregister_login_password_path);
        } else if (view.getId() == R.id.imb_left_one) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before dispatch so a touch can close the keyboard while the event still reaches its
        // view.
        InputUtils.hideKeyboardOnTouch(this.getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 三方登录成功
     */
    @MvpNetResult(netRequestCode = 1)
    public void onThirdPartyLoginSuccess(LoginResponse loginBean) {
        // 后台处理登录成功
        presenter.handleLoginSuccess(loginBean, 2);
        //三方登陆成功统计
        thirdPartyLoginStatistics(loginBean.account.id);
    }

    /**
     * 三方登录失败
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onThirdPartyLoginFail(String msg, int code) {
        generalNetError(code, msg, false, false, true);
    }

    @Override
    protected void onDestroy() {
        // UMeng resources are released before super.onDestroy(), while the activity is still
        // alive.
        UMengTools.release(this);
        InputUtils.hideKeyboardForActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputUtils.showKeyboardDelayed(this);
        //cookie为空时重新初始化，成功后设置签名key
        if (TextUtils.isEmpty(ZbPassport.getZbConfig().getCookie())) {
            // When the passport cookie is empty, the app is initialised again on every resume.
            // Only a non-null ClientInfo updates the signature key; a failure leaves the config
            // unchanged, so the next resume tries again.
            ZbPassport.initApp(new ZbInitListener() {
                @Override
                public void onSuccess(ClientInfo result) {
                    if (result != null) {
                        ZbPassport.getZbConfig().setSignatureKey(result.getSignature_key());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }


    @Override
    public void initView(LoginMainPresenter presenter) {
        super.initView(presenter);
        // Weibo needs both this resource flag and the installed app, while the other three buttons
        // depend only on installation.
        final boolean showWeiboLogin = getResources().getBoolean(R.bool.login_showweibo_login);
        //标题栏
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int which) {
                LoginTrackHelper.trackLeftClick();
                LoginJumpHelper.getInstance().sendLoginResult(LoginMainActivity.this);
            }
        });
        // 检查微信 QQ 微博 是否已安装，显示具体的登陆方式
        ll_wechat.setVisibility(AppInstallChecker.isAppInstalled(this, "com.tencent.mm") ? View.VISIBLE : View.GONE);
        ll_qq.setVisibility(AppInstallChecker.isAppInstalled(this, "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        ll_weibo.setVisibility(AppInstallChecker.isAppInstalled(this, "com.sina.weibo") && showWeiboLogin ? View.VISIBLE : View.GONE);
        ll_dingding.setVisibility(AppInstallChecker.isAppInstalled(this, "com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);

        //配置支持OA登录时显示OA登录方式
        boolean isOALogin = getResources().getBoolean(R.bool.loginregister_isOALogin);
        ll_oa.setVisibility(isOALogin ? View.VISIBLE : View.GONE);

        // The third-party hint is shown when at least one of the four apps is installed, and
        // hidden otherwise.
        if (AppInstallChecker.isAppInstalled(this, "com.tencent.mm") || AppInstallChecker.isAppInstalled(this, "com.tencent.mobileqq") || AppInstallChecker.isAppInstalled(this, "com.sina.weibo")|| AppInstallChecker.isAppInstalled(this, "com.alibaba.android.rimet")) {
            rl_third_tip.setVisibility(View.VISIBLE);
        } else {
            rl_third_tip.setVisibility(View.GONE);
        }
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables the countdown and an empty field sets the delayed disable.
                // Typing the first digit gives length 1, so enable is true and delay is false.
                // Deleting the last digit gives length 0, which reverses both.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        AgreementDialogHelper.createAgreementDialog(this, false, null, false);
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNum, boolean isRegistered) {
                //发送成功
                mTvSendSms.startCountDown();

                // Lazily created on the first send and kept for later ones.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // A registered number goes to the code-entry page with request code 100, whose
                // result onActivityResult handles. An unregistered number opens the register page
                // without asking for a result.
                if (isRegistered) {//跳转输入验证码页
                    bundle.putString(BundleKeys.LOGIN_PHONE_NUM, phoneNum);
                    JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_login_inputsms_path, bundle, 100);
                } else {//跳转注册页
                    bundle.putString(BundleKeys.REGISTER_PHONE_NUM, phoneNum);
                    JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_login_register_path, bundle);
                }
            }
        });
    }

    @Override
    public void clearPhoneNumber() {
        et_phonenum.setText("");
    }

    /**
     * 三方登录成功统计
     */
    private void thirdPartyLoginStatistics(String uid) {
        // Uses mPlatformType from the last third-party click. The platform name is joined with a
        // fixed suffix to form the event name and is also sent as the loginType parameter.
        AnalyticsManager.report(StatisticsEvent.create(mPlatformType.getName() + "-登陆点击", "A0001", "Login", "登录页")
                .putParam("userID", uid)
                .putParam("loginType", mPlatformType.getName()));
    }

}
