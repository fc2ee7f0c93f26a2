/*
 * Covers the SMS-code login reached from the Mine tab: a code signs in and the tap that asked for
 * the login goes on; a second send while the first code is unused needs a picture code; a wrong
 * code is refused; and backing out answers the tab with a cancel. Each test starts a fresh server
 * and resets the tap guards. tearDown stops the server and clears preferences, so no sign-in leaks
 * into the next test. SignInFlow opens the login from the Mine tab and later hands the result back
 * to it.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * SMS-code login from the Mine tab: a tap that needs a signed-in user opens the login
 * (BridgeActivity, then LoginMainActivity); a registered phone gets a code and the code page; the
 * code signs in through the passport and the app server; the login answers the Mine tab, which
 * shows the account and goes on with the tap (LoginManager, LoginJumpHelper).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest {
    static final String PHONE = "13800138000";

    final SignInFlow flow = new SignInFlow();

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        UserTestViews.resetTapGuards();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void smsCodeSignsInAndTheMineTabShowsTheAccount() throws Exception {
        // The comment row is tapped instead of the name, so the tap that goes on after sign-in is
        // the comments page checked at the end.
        LoginMainActivity login = flow.openLogin(R.id.rtv_comment);
        SignInFlow.sendSms(login, PHONE);
        // The code page reached from the login is ResetInputSmsActivity, the same class the reset
        // flow uses for its code.
        ResetInputSmsActivity sms = AppFlow.next(ResetInputSmsActivity.class);
        ((PinEntryView) sms.findViewById(R.id.pin_entry_border)).setText(UserTestViews.smsCode(PHONE));
        // No confirm tap follows: entering the full code is what starts the sign-in.
        AppFlow.run(2000);

        assertTrue(XSBCoreApplication.getInstance().isLogin());
        // u1001 is the id expected for this phone; the password test expects the same id for the
        // same phone.
        assertEquals("u1001", XSBCoreApplication.getInstance().getAccount().id);
        assertTrue(sms.isFinishing());
        flow.finishLogin(login);
        assertEquals("新闻读者", flow.mineName());
        // the tap that asked for the login goes on: the account's comments open
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pribevan.xsb_mine.activity.MineCommentActivity",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(comments, 0).activityInfo.name);
    }

    /** A second code while the first is unused needs the picture code; a wrong one is refused in the dialog. */
    @Test
    public void aRepeatedSendAsksForThePictureCode() throws Exception {
        LoginMainActivity login = flow.openLogin();
        SignInFlow.sendSms(login, PHONE);
        ResetInputSmsActivity sms = AppFlow.next(ResetInputSmsActivity.class);
        // Backing out of the code page leaves the first code unused, which is what makes the next
        // send ask for the picture code.
        sms.onBackPressed();
        AppFlow.run(600);

        login.mTvSendSms.performClick();
        AppFlow.run(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the picture code dialog shows", dialog != null && dialog.isShowing());
        TextView input = dialog.findViewById(R.id.et_graphic);
        // The test relies on 0000 not being the picture code: the dialog must stay open with its
        // error shown.
        input.setText("0000");
        dialog.findViewById(R.id.tv_graphic_confirm).performClick();
        AppFlow.run(1500);
        assertTrue(dialog.isShowing());
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.tv_graphic_error).getVisibility());

        AppFlow.run(600);
        input.setText(UserTestViews.graphicCode());
        dialog.findViewById(R.id.tv_graphic_confirm).performClick();
        AppFlow.run(1500);
        // The right picture code closes the dialog and the SMS goes out, so the code page opens
        // again.
        assertFalse(dialog.isShowing());
        AppFlow.next(ResetInputSmsActivity.class);
    }

    /** A wrong SMS code is refused as the code refuses it: a message, no sign-in. */
    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        LoginMainActivity login = flow.openLogin();
        SignInFlow.sendSms(login, PHONE);
        ResetInputSmsActivity sms = AppFlow.next(ResetInputSmsActivity.class);
        // The wrong code is chosen to differ from the real one: 111111 when the real code happens
        // to be 000000, otherwise 000000.
        String code = UserTestViews.smsCode(PHONE);
        ((PinEntryView) sms.findViewById(R.id.pin_entry_border)).setText(code.equals("000000") ? "111111" : "000000");
        AppFlow.run(1500);
        // The page stays open after the refusal, so the user can enter the code again.
        assertEquals("验证码错误", UserTestViews.lastToast());
        assertFalse(XSBCoreApplication.getInstance().isLogin());
        assertFalse(sms.isFinishing());
    }

    /** Leaving the login answers the Mine tab RESULT_CANCELED; it stays logged out. */
    @Test
    public void leavingTheLoginAnswersCanceled() throws Exception {
        LoginMainActivity login = flow.openLogin();
        // Back does not end the login by itself: it starts LoginMainActivity again with a result
        // intent, which the test passes to onNewIntent as the system would.
        login.onBackPressed();
        AppFlow.run(600);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), result.getComponent().getClassName());
        login.onNewIntent(result);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        // The Mine tab's name view still shows its logged-out text.
        assertEquals("点击登录", flow.mineName());
    }
}
