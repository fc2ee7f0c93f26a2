/*
 * Takes a logged-out user from app start to the login page through the Mine tab, and later hands
 * the login's result back to that tab. openLogin stores the main activity, the Mine fragment and
 * the request the tab started for a result. finishLogin and mineName read those fields, so
 * openLogin must run first on the same instance. The static helpers send an SMS from the login
 * page and answer the current dialog.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper of the sign-in tests: from the start to the login page as a logged-out user taps
 * the Mine tab's name, and the login's result back to the Mine tab.
 */
final class SignInFlow {
    MainActivity main;
    Fragment mine;
    /**
     * The request the Mine tab started for a result; finishLogin sends RESULT_OK back with its
     * intent.
     */
    ShadowActivity.IntentForResult toLogin;

    LoginMainActivity openLogin() throws Exception {
        // Defaults to the name view, which asks for a sign-in when no one is logged in.
        return openLogin(com.pribevan.xsb_mine.R.id.rtv_nickName);
    }

    /** Taps the Mine tab's view that needs a signed-in user. */
    LoginMainActivity openLogin(int viewId) throws Exception {
        main = AppFlow.toMain();
        mine = AppFlow.openTab(main, "我的");
        mine.getView().findViewById(viewId).performClick();
        // Peeking does not remove the request, so the started activities can still be taken in
        // order afterwards: BridgeActivity first, then the login it opens.
        toLogin = shadowOf(main).peekNextStartedActivityForResult();
        assertNotNull("the Mine tab asks for the login", toLogin);
        AppFlow.next(BridgeActivity.class);
        return AppFlow.next(LoginMainActivity.class);
    }

    static void sendSms(LoginMainActivity login, String phone) throws Exception {
        login.et_phonenum.setText(phone);
        // Pauses between typing the phone and tapping send.
        AppFlow.run(600);
        login.mTvSendSms.performClick();
        AppFlow.run(1500);
    }

    /** The login result reaches the login page, which answers the Mine tab; the Mine tab shows again. */
    void finishLogin(LoginMainActivity login) throws Exception {
        // The login result arrives as a new start of LoginMainActivity, which is passed to
        // onNewIntent as the system would.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the login result is sent", result);
        assertEquals(LoginMainActivity.class.getName(), result.getComponent().getClassName());
        login.onNewIntent(result);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Delivers the result to the Mine tab with the intent it asked with, so the tab's result
        // handling runs.
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        // back on the Mine tab (shown again, it reloads the account)
        AppFlow.openTab(main, "首页");
        AppFlow.openTab(main, "我的");
    }

    String mineName() {
        // Reads the name view's text; it works only after openLogin has set mine.
        return ((TextView) mine.getView().findViewById(com.pribevan.xsb_mine.R.id.rtv_nickName)).getText().toString();
    }

    static void answerDialog(boolean confirm) throws Exception {
        com.pribevan.xsb.loginregister.UserTestViews.answerDialog(confirm);
    }
}
