/*
 * Gate for actions that need a signed-in user. The application's login state is read again on
 * every call.
 */
package com.pribevan.xsb_mine.utils;

import android.support.v4.app.Fragment;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;

/**
 * Lets an action go on only for a signed-in user.
 */
public class LoginChecker {

    /**
     * @param toLogin open the login for a result with requestCode when not signed in
     * @return true when signed in
     */
    public static boolean checkLogin(Fragment fragment, boolean toLogin, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) {
            return true;
        }
        if (toLogin) {
            // Opening the login page does not change the answer: false is returned whether or not
            // toLogin is set.
            JumpUtils.activityJump(fragment, R.string.loginregister_login_path, requestCode);
        }
        return false;
    }
}
