/*
 * Registration by SMS code. The page opens with the phone number in the field and the send-code
 * button already counting down. A complete PIN in PinEntryView triggers presenter.loginSms.
 * Resending clears the PIN and asks the presenter to send a code to the field's current number,
 * and the presenter's send callback stores that number and restarts the countdown. On success the
 * response goes to handleLoginSuccess and a sign-up event is reported. Failures go to
 * generalNetError.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * @desc 注册页面
 */
public class RegisterActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    @BindView(R2.id.pin_entry_border)
    PinEntryView pinEntryView;
    @BindView(R2.id.tv_user_protocol_2)
    TextView tv_protocol_2;

    private String phoneNum;
    /**
     * Last complete PIN. It is set only when the entry reaches PinEntryView.PIN_LENGTH.
     */
    private String smsCode;

    @Override
    public void initView(LoginBasePresenter presenter) {
        super.initView(presenter);
        LoginTrackHelper.trackRegisterPageShow();
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int id) {
                LoginTrackHelper.trackRegisterPageBack();
                // Back here only tracks the exit and finishes this page.
                finish();
            }
        });
        // phoneNum comes from the extra and is updated to the number each code is sent to. loginSms uses
        // this value, while sendSms reads the field text.
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(BundleKeys.PHONE_NUMBER);
            et_phonenum.setText(phoneNum);
        }
        // The countdown starts at once on open, before this page has called sendSms.
        mTvSendSms.startCountDown();
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                // A request is sent only when the entered length equals PinEntryView.PIN_LENGTH.
                // Shorter partial input does nothing.
                if (pin.length() == PinEntryView.PIN_LENGTH) {
                    smsCode = pin;
                    LoginTrackHelper.trackSmsInput(3);
                    presenter.loginSms(phoneNum, smsCode);
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNum, boolean hasSignUp) {
                // The parameter shadows the field, hence the qualified assignment. hasSignUp is
                // ignored on this page.
                RegisterActivity.this.phoneNum = phoneNum;
                mTvSendSms.startCountDown();
            }
        });
        //protocol
        tv_protocol_2.setText(String.format(getString(R.string.loginregister_register_protocol_part2), this.getString(R.string.user_protocol_and_privacy_title)));
        //注册页面
        AgreementDialogHelper.showAgreementDialog(this);
    }

    @OnClick({R2.id.tv_send_sms, R2.id.tv_user_protocol_2})
    void onViewClick(View view) {
        if (ActionThrottle.isWithinDefaultInterval()) return;
        if (view.getId() == R.id.tv_send_sms) {
            // Clearing the PIN first discards digits typed for the previous code.
            pinEntryView.clearText();
            LoginTrackHelper.trackSendSms(3, (CountDownButton) view);
            // Sends to the number currently typed. This may differ from phoneNum until the
            // presenter's callback updates it.
            presenter.sendSms(et_phonenum.getNoSpaceText(), false, false);
        } else if (view.getId() == R.id.tv_user_protocol_2) {
            UserProtocolActivity.start(RegisterActivity.this);
        }
    }


    @MvpNetResult
    public void onRegisterSuccess(LoginResponse response) {
        presenter.handleLoginSuccess(response, 2);
        // Reported after handleLoginSuccess. It reads the account id from the response and the
        // typed number with spaces removed.
        AnalyticsManager.report(StatisticsEvent.create("注册成功", "A0000",
                "SignUp", "注册页")
                .putParam("userID", response.account.id)
                .putParam("mobilePhone", et_phonenum.getNoSpaceText())
                .putParam("signUpType", "手机号"));
    }

    @MvpNetResult(isSuccess = false)
    public void onRegisterFail(String message, int code) {
        // Uses the same generalNetError flags as third-party login failures on the password page.
        generalNetError(code, message, false, false, true);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches hide the keyboard first and are then dispatched normally.
        InputUtils.hideKeyboardOnTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }
}
