/*
 * Presenter for the main login screen. Its handleLoginSuccess stores the account and session the
 * same way as the base version. It then sends accounts without a phone number to
 * BindPhoneNumberActivity and all others back through LoginJumpHelper. onNewIntent reads the flags
 * delivered back to this activity and finishes it with the matching result.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.LoginCallbackManager;
import com.pribevan.xsb.loginregister.utils.LoginJumpHelper;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.AnalyticsManager;

/**
 * 功   能：登录主界面Presenter
*/
public class LoginMainPresenter extends LoginPresenter<LoginMainActivity> {
    @Override
    public void handleLoginSuccess(LoginResponse response, int loginType) {
        response.account.download_link = response.download_link;
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);
        v.disMissProgress();
        ToastUtils.showCornerText(v, "登录成功");
        XSBCoreApplication.getInstance().bindPushCliendId();
        Account account = response.account;
        AnalyticsManager.recordEvent(account.id,account.nick_name);

        // An empty or null phone_number means binding is still needed, so no login result is sent
        // yet.
        if (TextUtils.isEmpty(response.account.phone_number)) {
            BindPhoneNumberActivity.routeToThisActivity(v, v.getClass(), null);
        } else {
            //登录并且已经绑定手机号


              Bundle loginResult=new Bundle();
              loginResult.putInt(BundleKeys.LOGIN_TYPE,loginType);
              LoginJumpHelper.getInstance().sendResultWithFlag(v,loginResult);
        }
    }

    public void onNewIntent(Intent data) {
        // Both flags default to false, so an intent carrying neither leaves the screen open;
        // loginType defaults to 2 when absent.
        boolean loginSuccess = data.getBooleanExtra(BundleKeys.LOGIN_SUCCESS, false);
        boolean loginCancel = data.getBooleanExtra(BundleKeys.LOGIN_CANCEL, false);
        int loginType = data.getIntExtra(BundleKeys.LOGIN_TYPE, 2);
        if (loginSuccess) {
            // Success sets RESULT_OK and passes the type to LoginCallbackManager before finishing,
            // while cancel only sets RESULT_CANCELED and finishes.
            v.setResult(Activity.RESULT_OK);
            LoginCallbackManager.getInstance().onLoginSuccess(loginType);
            v.finish();
        } else if (loginCancel) {
            v.setResult(Activity.RESULT_CANCELED);
            v.finish();
        }
    }

}
