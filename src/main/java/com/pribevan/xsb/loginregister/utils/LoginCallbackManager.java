/*
 * Broadcasts a finished login inside the app process. The login type rides in the intent under
 * LOGIN_TYPE, and any receiver registered locally for ACTION_LOGIN_STATE hears it.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pribevan.xsb.loginregister.constant.BundleKeys;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Tells the app that a login finished, by the same local broadcast the settings screen sends when
 * the login state changes.
 */
public class LoginCallbackManager {
    public static final String ACTION_LOGIN_STATE = "com.pribevan.xsb.login.success";
    /**
     * Created eagerly and kept for the process, so getInstance needs no locking.
     */
    private static final LoginCallbackManager INSTANCE = new LoginCallbackManager();

    private LoginCallbackManager() {
    }

    public static LoginCallbackManager getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess(int loginType) {
        Intent intent = new Intent(ACTION_LOGIN_STATE);
        intent.putExtra(BundleKeys.LOGIN_TYPE, loginType);
        // The application context is used, so a broadcast can be sent without an Activity. A local
        // broadcast reaches only receivers in this app.
        LocalBroadcastManager.getInstance(XSBCoreApplication.getInstance()).sendBroadcast(intent);
    }
}
