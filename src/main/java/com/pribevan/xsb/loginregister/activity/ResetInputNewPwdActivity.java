/*
 * Last step of password reset. It receives the phone number and SMS code as extras, lets the user
 * type a new password, and on confirm submits all three to presenter.resetPwd. InputHelper ties
 * the confirm button to the password field and is released on destroy. Hardware back presses are
 * tracked.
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
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.presenter.ResetInputNewPwdPresenter;
import com.pribevan.xsb.loginregister.utils.ActionThrottle;
import com.pribevan.xsb.loginregister.utils.InputHelper;
import com.pribevan.xsb.loginregister.utils.InputUtils;
import com.pribevan.xsb.loginregister.utils.LoginTrackHelper;
import com.pribevan.xsb.loginregister.widget.EasyEditText;

/**
 * 输入新密码 页面
 */

public class ResetInputNewPwdActivity extends GeneralNetProcessorActivity<ResetInputNewPwdPresenter> {
    @BindView(R2.id.et_password)
    EasyEditText et_password;

    @BindView(R2.id.btn_ok)
    TextView mBtnOk;
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    private InputHelper mInputHelper;
    private String phoneNum; //手机号
    private String sms;//短信验证码

    @Override
    public void initView(ResetInputNewPwdPresenter presenter) {
        super.initView(presenter);
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int id) {
                LoginTrackHelper.trackResetPageBack();
                finish();
            }
        });
        // If an extra is missing from the intent, its field stays null and resetPwd then receives
        // null.
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(BundleKeys.NEW_PWD_PHONE_NUMBER);
            sms = getIntent().getStringExtra(BundleKeys.RESET_SMS_CODE);
        }
        mInputHelper = new InputHelper(mBtnOk);
        mInputHelper.bindInputs(et_password);

    }

    @OnClick({R2.id.btn_ok})
    void onViewClick(View view) {
        // A repeat tap inside ActionThrottle's default interval does not submit again.
        if (ActionThrottle.isWithinDefaultInterval()) return;
        if (view.getId() == R.id.btn_ok) {
            LoginTrackHelper.trackResetSubmit();
            // The password is sent as typed, without trimming.
            presenter.resetPwd(phoneNum, sms, et_password.getText().toString());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released after the base class's teardown.
        mInputHelper.release();
    }

    @Override
    public void onBackPressed() {
        // Hardware back is tracked with trackResetBack. The title arrow tracks with
        // trackResetPageBack and finishes directly.
        LoginTrackHelper.trackResetBack();
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputUtils.hideKeyboardOnTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

}
