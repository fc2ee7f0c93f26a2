/*
 * Presenter for the password login screen, whose handleLoginSuccess matches the main screen's. It
 * stores the account with its copied download link and session, binds the push client and records
 * the login. It then either routes to phone binding or sends the login result.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.AnalyticsManager;

/**
 * 功   能：密码登录Presenter
*/
public class LoginPasswordPresenter extends LoginPresenter<LoginPasswordActivity> {

    /**
     * 登录成功回调
     */
    @Override
    public void handleLoginSuccess(LoginResponse response, int loginType) {
        // download_link arrives on the response, so it is copied onto the account before the
        // account is stored.
        response.account.download_link = response.download_link;
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);
        v.disMissProgress();
        ToastUtils.showCornerText(v, "登录成功");
        XSBCoreApplication.getInstance().bindPushCliendId();

        Account account = response.account;
        AnalyticsManager.recordEvent(account.id, account.nick_name);

        // Accounts with no phone number go to BindPhoneNumberActivity with a null bundle instead
        // of returning a result.
        if (TextUtils.isEmpty(response.account.phone_number)) {
            BindPhoneNumberActivity.routeToThisActivity(v, v.getClass(), null);
        } else {
            //登录并且已经绑定手机号
              Bundle loginResult = new Bundle();
              loginResult.putInt(BundleKeys.LOGIN_TYPE, loginType);
              LoginJumpHelper.getInstance().sendResultWithFlag(v, loginResult);
        }
    }
}
