/*
 * The phone step of the password reset. InputHelper ties the next button to the phone field. A tap
 * that passes the throttle and phone validation asks the presenter to send a code or report an
 * unknown phone. The presenter's listener then routes the flow: a registered phone opens
 * ResetInputSmsActivity with RESET_PHONE_NUMBER, and an unknown one jumps to the register route
 * with PHONE_NUMBER.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetPasswordPresenter;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.InputHelper;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

/**
 * First step of the password reset: the phone. A registered phone gets the code and goes on to
 * the code step; an unknown one may go to registration.
 */
public class ResetPasswordActivity extends GeneralNetProcessorActivity<ResetPasswordPresenter> {
    private PhoneEditText mEtPhone;
    /**
     * Released in onDestroy.
     */
    private InputHelper mInputHelper;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_reset_password;
    }

    @Override
    public void initView(ResetPasswordPresenter presenter) {
        titleView.setTitle(R.string.loginregister_reset_title);
        mEtPhone = findViewById(R.id.et_phonenum);
        View next = findViewById(R.id.btn_next);
        // A phone handed in by the previous page is prefilled; without the extra the field stays
        // empty.
        mEtPhone.setText(getIntent().getStringExtra(BundleKeys.RESET_PHONE_NUMBER));
        mInputHelper = new InputHelper(next);
        mInputHelper.bindInputs(mEtPhone);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isWithinDefaultInterval()) return;
                String phone = mEtPhone.getNoSpaceText();
                if (ResetPasswordActivity.this.presenter.isValidPhoneNumber(phone)) {
                    ResetPasswordActivity.this.presenter.sendCaptOrRegister(phone);
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNumber, boolean isRegistered) {
                // Filled only on the register branch; the code step passes its phone through the
                // intent instead.
                Bundle bundle = new Bundle();
                if (isRegistered) {
                    Intent intent = new Intent(ResetPasswordActivity.this, ResetInputSmsActivity.class);
                    intent.putExtra(BundleKeys.RESET_PHONE_NUMBER, phoneNumber);
                    startActivity(intent);
                } else {
                    bundle.putString(BundleKeys.PHONE_NUMBER, phoneNumber);
                    JumpUtils.activityJump(ResetPasswordActivity.this, R.string.loginregister_login_register_path, bundle);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputUtils.hideKeyboardOnTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initView created the helper.
        if (mInputHelper != null) mInputHelper.release();
        super.onDestroy();
    }
}
