/*
 * Checks the typed account and password, then hands them to the passport's custom login. On
 * success it shows a progress dialog and passes the returned auth code to loginValidate from the
 * base presenter. Failures end in a toast or in the activity's general network-error handler.
 * onNewIntent turns the result extras delivered back to the screen into setResult and finish, and
 * tells LoginCallbackManager on success.
 */
package oa.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.utils.LoginCallbackManager;
import com.zjrb.passport.Entity.AuthInfo;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbAuthListener;

import oa.activities.OALoginActivity;

/**
 * OA login: the account and password go to the passport, its auth code to the app server.
 */
public class OALoginPresenter extends LoginBasePresenter<OALoginActivity> {

    public void OALogin(String name, String password) {
        // An empty account returns before the password is checked, so only one toast is shown.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showRectText(v, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showRectText(v, "请输入密码");
            return;
        }
        ZbPassport.loginCustom(name, password, "", new ZbAuthListener() {
            @Override
            public void onFailure(int code, String message) {
                // Only code 100004 gets the account-or-password toast; every other failure goes to
                // generalNetError with its code and message.
                if (code == 100004) {
                    ToastUtils.showRectText(v, "账号或密码错误");
                } else {
                    getActivity().generalNetError(code, message, false, true, true);
                }
            }

            @Override
            public void onSuccess(AuthInfo info) {
                // A null AuthInfo counts as a failed login; otherwise the dialog is shown before
                // loginValidate is called with the code and 0.
                if (info != null) {
                    v.showProgressDialog("正在登录...", false);
                    loginValidate(info.getCode(), 0);
                } else {
                    ToastUtils.showCornerText(v, "登录失败");
                }
            }
        });
    }

    /**
     * The login result sent back to this screen: success closes it with RESULT_OK, a cancel with
     * RESULT_CANCELED.
     */
    public void onNewIntent(Intent data) {
        if (data == null) return;
        // A missing LOGIN_TYPE defaults to 2 and is used only on success; an intent with neither
        // flag set leaves the screen open and its result unset.
        int loginType = data.getIntExtra(BundleKeys.LOGIN_TYPE, 2);
        if (data.getBooleanExtra(BundleKeys.LOGIN_SUCCESS, false)) {
            v.setResult(Activity.RESULT_OK);
            LoginCallbackManager.getInstance().onLoginSuccess(loginType);
            v.finish();
        } else if (data.getBooleanExtra(BundleKeys.LOGIN_CANCEL, false)) {
            v.setResult(Activity.RESULT_CANCELED);
            v.finish();
        }
    }
}
