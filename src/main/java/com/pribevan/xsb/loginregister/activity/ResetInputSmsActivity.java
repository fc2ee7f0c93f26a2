/*
 * A code-entry step serving two flows, chosen by which phone extra the intent carries. The resend
 * button starts counting as soon as the page opens. A resend clears the entry, and the count
 * restarts after the presenter confirms the send. A full-length entry goes to loginSms or
 * confirmSms, and the login result arrives at onLoginSuccess or onLoginFail.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetInputSmsPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * The SMS-code step, opened after a code was sent: for the login (LOGIN_PHONE_NUM, the code
 * signs in) or for the password reset (RESET_PHONE_NUMBER, the checked code goes on to the new
 * password). Leaving the login's step hands the send button's remaining wait back.
 */
public class ResetInputSmsActivity extends GeneralNetProcessorActivity<ResetInputSmsPresenter> {
    private String mPhone;
    /**
     * True when the intent has LOGIN_PHONE_NUM; otherwise the phone is read from
     * RESET_PHONE_NUMBER.
     */
    private boolean mLogin;
    private PinEntryView mPinEntry;
    private CountDownButton mSendSms;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_input_sms;
    }

    @Override
    public void initView(final ResetInputSmsPresenter presenter) {
        Intent intent = getIntent();
        mLogin = intent.hasExtra(BundleKeys.LOGIN_PHONE_NUM);
        mPhone = mLogin ? intent.getStringExtra(BundleKeys.LOGIN_PHONE_NUM) : intent.getStringExtra(BundleKeys.RESET_PHONE_NUMBER);
        titleView.setTitle(R.string.loginregister_input_sms_title);
        ((TextView) findViewById(R.id.tv_sms_tip)).setText(getString(R.string.loginregister_sms_sent, mask(mPhone)));
        mPinEntry = findViewById(R.id.pin_entry_border);
        mSendSms = findViewById(R.id.tv_send_sms);
        // Started right away, with no send from this page yet.
        mSendSms.startCountDown();
        mSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isWithinDefaultInterval()) return;
                // The old entry is cleared so a stale code is not submitted along with the new
                // one.
                mPinEntry.clearText();
                presenter.sendCaptcha(mPhone, true);
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNumber, boolean isLogin) {
                mSendSms.startCountDown();
            }
        });
        mPinEntry.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                // Partial entries are ignored; only a pin of PIN_LENGTH characters is submitted.
                if (pin.length() != PinEntryView.PIN_LENGTH) return;
                if (mLogin) {
                    presenter.loginSms(mPhone, pin);
                } else {
                    presenter.confirmSms(mPhone, pin);
                }
            }
        });
    }

    /**
     * "138****5678" for an 11-digit phone.
     */
    static String mask(String phone) {
        // A null, empty or shorter-than-11 phone comes back unmasked, with null returned as "".
        // Longer ones keep the first 3 and last 4 characters: a 12-character "123456789012" gives
        // "123****9012".
        if (TextUtils.isEmpty(phone) || phone.length() < 11) return phone == null ? "" : phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    @MvpNetResult
    public void onLoginSuccess(LoginResponse response) {
        // The sign-in is stored, then this step closes.
        presenter.handleLoginSuccess(response, 2);
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onLoginFail(String message, int code) {
        // The entry is emptied so the code can be typed again.
        mPinEntry.clearText();
        generalNetError(code, message, false, false, true);
    }

    @Override
    public void onBackPressed() {
        if (mLogin) {
            // Only the login flow returns the button's remaining wait, under SMS_COUNTDOWN_MILLIS,
            // for the page below to read.
            setResult(RESULT_OK, new Intent().putExtra(BundleKeys.SMS_COUNTDOWN_MILLIS, mSendSms.getRemainingMillis()));
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputUtils.hideKeyboardOnTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }
}
