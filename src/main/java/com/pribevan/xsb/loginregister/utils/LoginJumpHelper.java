/*
 * Singleton helpers for moving between login-flow screens and sending their results. Results go
 * out as local broadcasts on LoginManager's current action. Their bundles carry KEY_BIND_FLAG or
 * KEY_LOGIN_FLAG set to true, or no flag at all. jumpToLoginPage uses a boolean resource to choose
 * the OA login or the main login screen.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BridgeActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.constants.BundleKeys;

import oa.activities.OALoginActivity;

/**
 * description:登录流程的页面跳转与结果发送
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginJumpHelper {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static LoginJumpHelper instance = new LoginJumpHelper();

    private LoginJumpHelper() {
    }

    public static LoginJumpHelper getInstance() {
        return instance;
    }

    public void handleBindResult(Activity activity, boolean isBindSuccess) {
        // Calls from any other activity are ignored.
        if (!(activity instanceof BindPhoneNumberActivity)) return;
        BindPhoneNumberActivity bindPhoneNumberActivity = (BindPhoneNumberActivity) activity;
        if (isBindSuccess) {
            // Success only closes the screen with no broadcast; failure broadcasts the bind flag
            // and leaves the screen open.
            bindPhoneNumberActivity.finish();
        } else {
            sendResultWithFlag(bindPhoneNumberActivity, null);
        }
    }

    /**
     * 从login的main页面发送登录结果
     *
     * @param activity
     */
    public void sendLoginResult(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BundleKeys.KEY_LOGIN_FLAG, true);
        // The broadcast goes out only if LoginManager has a current action; otherwise it is
        // dropped.
        LoginManager.getInstance().sendResultWithData(activity, bundle);
    }

    public void startLoginMain(Activity activity) {
        Intent i = new Intent(activity, LoginMainActivity.class);
        // Both flags are explicitly false for this entry into the main login screen.
        i.putExtra(BundleKeys.KEY_BIND_FLAG, false);
        i.putExtra(BundleKeys.KEY_LOGIN_FLAG, false);
        activity.startActivity(i);
    }

    public void sendResult(Activity activity) {
        Bundle bundle = new Bundle();
        // Empty bundle: a result with no flags.
        LoginManager.getInstance().sendResultWithData(activity, bundle);
    }

    public void jumpToLoginPage(BridgeActivity activity) {
        boolean isOALogin = activity.getResources().getBoolean(R.bool.loginregister_isOALogin);
        Intent intent = new Intent();
        // FORWARD_RESULT hands the bridge's result target to the login screen, so its result
        // reaches whoever started the bridge, which then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.setClass(activity, isOALogin ? OALoginActivity.class : LoginMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void sendResultWithFlag(Activity act, @Nullable Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Writes into the caller's bundle and overwrites any KEY_BIND_FLAG already there.
        bundle.putBoolean(BundleKeys.KEY_BIND_FLAG, true);
        LoginManager.getInstance().sendResultWithData(act, bundle);
    }
}
