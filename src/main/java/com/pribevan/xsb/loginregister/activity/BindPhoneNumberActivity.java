/*
 * Binds a phone number by SMS code. The send button asks the presenter for a code, and the
 * countdown starts only when the presenter reports the SMS sent. The bind button checks the phone
 * and the code length, then has ZbPassport sign in with the code. The returned auth code goes to
 * presenter.loginValidate, with the third-party extras when the intent marks a third-party login.
 * The server's answer arrives under request code 2 at onBindSuccess or onBindFail. LoginJumpHelper
 * is told the outcome there, or on back.
 */
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.zjrb.passport.Entity.AuthInfo;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbAuthListener;

/**
 * Binds a phone to the account: to a first third-party login (the bundle holds IS_THIRD_PARTY,
 * "uid", "type" and "accessToken") or to the signed-in account that has none. The phone is checked
 * by an SMS code (a phone already registered is refused), then the app server signs in with it
 * and binds the third-party login. Leaving without binding still ends the login.
 */
public class BindPhoneNumberActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {
    private PhoneEditText mEtPhone;
    private PinEntryView mPinEntry;
    private CountDownButton mSendSms;

    /**
     * @param from the page that asks; binding closes this page, back to it
     */
    public static void routeToThisActivity(Context context, Class<?> from, Bundle bundle) {
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_bind_phone;
    }

    @Override
    public void initView(final LoginBasePresenter presenter) {
        titleView.setTitle(R.string.loginregister_bind_phone_title);
        mEtPhone = findViewById(R.id.et_phonenum);
        mPinEntry = findViewById(R.id.pin_entry_border);
        mSendSms = findViewById(R.id.tv_send_sms);
        mSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ActionThrottle reports as inside its default interval is dropped, so
                // repeated taps don't send repeated requests.
                if (ActionThrottle.isWithinDefaultInterval()) return;
                presenter.sendSms(mEtPhone.getNoSpaceText(), false, true);
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNumber, boolean isLogin) {
                // The countdown follows the presenter's send report, not the tap itself.
                mSendSms.startCountDown();
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isWithinDefaultInterval()) return;
                bind();
            }
        });
    }

    private void bind() {
        final String phone = mEtPhone.getNoSpaceText();
        // A null text counts as empty, which then fails the length check below.
        String code = mPinEntry.getText() == null ? "" : mPinEntry.getText().toString();
        // The phone is checked before the code, so an invalid phone returns without the
        // code-length toast.
        if (!presenter.isValidPhoneNumber(phone)) return;
        if (code.length() != PinEntryView.PIN_LENGTH) {
            ToastUtils.showRectText(this, getString(R.string.loginregister_sms_hint));
            return;
        }
        // The intent is read now and captured, because the asynchronous callback needs its
        // third-party extras.
        final Intent intent = getIntent();
        ZbPassport.loginCaptcha(phone, code, new ZbAuthListener() {
            @Override
            public void onFailure(int errorCode, String message) {
                // Error code 200002 gets a fixed toast of its own. Every other passport failure
                // goes through generalNetError with fromPassport and showMessage both true.
                if (errorCode == 200002) {
                    ToastUtils.showRectText(BindPhoneNumberActivity.this, "验证码错误");
                } else {
                    generalNetError(errorCode, message, false, true, true);
                }
            }

            @Override
            public void onSuccess(AuthInfo info) {
                // A success that carries no AuthInfo counts as a failed bind and goes no further.
                if (info == null) {
                    ToastUtils.showCornerText(BindPhoneNumberActivity.this, "绑定失败");
                    return;
                }
                // The dialog can't be cancelled; generalNetError closes it when the server request
                // fails.
                showProgressDialog("正在绑定...", false);
                if (intent.getBooleanExtra(BundleKeys.IS_THIRD_PARTY, false)) {
                    // The passport code is exchanged with the app server under request code 2, the
                    // code the result methods below listen on. If the "type" extra is absent, -1
                    // is sent.
                    presenter.loginValidate(info.getCode(), 2, intent.getIntExtra("type", -1),
                            intent.getStringExtra("uid"), intent.getStringExtra("accessToken"));
                } else {
                    presenter.loginValidate(info.getCode(), 2);
                }
            }
        });
    }

    @MvpNetResult(netRequestCode = 2)
    public void onBindSuccess(LoginResponse response) {
        // The sign-in is stored before LoginJumpHelper is told that the bind succeeded.
        presenter.handleLoginSuccess(response, 2);
        LoginJumpHelper.getInstance().handleBindResult(this, true);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void onBindFail(String message, int code) {
        // A server-side failure: with fromPassport false, an empty message falls back to the app
        // server's generic error text.
        generalNetError(code, message, false, false, true);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports an unbound result before the activity closes.
        LoginJumpHelper.getInstance().handleBindResult(this, false);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to the keyboard helper first and then still dispatched to the views
        // as usual.
        InputUtils.hideKeyboardOnTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }
}
