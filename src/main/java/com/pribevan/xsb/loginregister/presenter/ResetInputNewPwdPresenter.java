/*
 * Submits the new password at the last step of the reset flow. It records a click event, checks
 * the length locally, then calls ZbPassport.resetPassword with the phone and verification code
 * from earlier steps. On success it closes the three reset pages through AppManager.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbResultListener;

public class ResetInputNewPwdPresenter extends LoginBasePresenter<LoginView> {

    /**
     * 重置密码
     *
     * @param phone
     * @param verCode
     * @param pwd
     */
    public void resetPwd(String phone, String verCode, String pwd) {

        //上报
        StatisticsEvent event = StatisticsEvent.create("示例通行证→在设置新密码页面，重置密码","A0001","AppTabClick","重置密码页")
                .putParam("clickTabName","重置密码");
        // The event is sent before validation, so taps rejected for length are still reported.
        AnalyticsManager.trackEvent(event);

        // Length bounds are inclusive: 6 or 15 characters pass, while 5 or 16 are rejected with a
        // toast and no request.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 15) {
            ToastUtils.showRectText((Context) v, "密码须为6-15位");
            return;
        }
        ZbPassport.resetPassword(phone, verCode, pwd, new ZbResultListener() {
            @Override
            public void onFailure(int i, String s) {
                // The fallback toast appears only when generalNetError returns false; the last
                // argument here is false, unlike the other presenters' calls.
                if (!getActivity().generalNetError(i, s, false, true, false)) {
                    ToastUtils.showRectText((Context) v, "密码重置失败，请重试");
                }
            }

            @Override
            public void onSuccess() {
                ToastUtils.showRectText((Context) v, "密码重置成功");
                AppManager.getAppManager().finishActivity(ResetPasswordActivity.class);
                AppManager.getAppManager().finishActivity(ResetInputSmsActivity.class);
                AppManager.getAppManager().finishActivity(ResetInputNewPwdActivity.class);
            }
        });
    }
}
