/*
 * Walks one password reset from password login to signing in with the new password. PHONE is an
 * account the first password try cannot sign in to, and the dialog after that refusal starts the
 * reset. The phone page, the SMS code page and the new password page then follow in order, and a
 * password outside 6 to 15 characters is refused. The password page opened at the start is kept
 * and reused for the final sign-in.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import server.ApiServer;

/**
 * The reset flow: an account without a password is asked to reset it at password login; the phone
 * (ResetPasswordActivity), the SMS code (ResetInputSmsActivity) and the new password
 * (ResetInputNewPwdActivity, 6-15 characters) set it, and the new password then signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    static final String PHONE = "13900139000";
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
    public void aResetPasswordSignsIn() throws Exception {
        LoginMainActivity login = flow.openLogin();
        login.mTvPasswordLogin.performClick();
        LoginPasswordActivity page = AppFlow.next(LoginPasswordActivity.class);
        // newpass1 is tried before any reset, so the refusal here and the sign-in at the end
        // differ only by the reset.
        LoginPasswordActivityTest.login(page, PHONE, "newpass1");
        assertFalse(XSBCoreApplication.getInstance().isLogin());
        // Confirms the dialog shown after the refused login, which opens the reset's phone page.
        SignInFlow.answerDialog(true);

        ResetPasswordActivity reset = AppFlow.next(ResetPasswordActivity.class);
        // Next is tapped without typing a phone, so the page must already hold PHONE for the code
        // below to match.
        reset.findViewById(R.id.btn_next).performClick();
        AppFlow.run(1500);
        ResetInputSmsActivity sms = AppFlow.next(ResetInputSmsActivity.class);
        ((PinEntryView) sms.findViewById(R.id.pin_entry_border)).setText(UserTestViews.smsCode(PHONE));
        AppFlow.run(1500);
        ResetInputNewPwdActivity newPwd = AppFlow.next(ResetInputNewPwdActivity.class);
        // 12345 has five characters, under the 6-15 range, so it is refused at once with a toast
        // and no wait.
        newPwd.et_password.setText("12345");
        newPwd.mBtnOk.performClick();
        assertEquals("密码须为6-15位", UserTestViews.lastToast());
        // newpass1 has eight characters, inside the range.
        newPwd.et_password.setText("newpass1");
        AppFlow.run(600);
        newPwd.mBtnOk.performClick();
        AppFlow.run(1500);
        assertEquals("密码重置成功", UserTestViews.lastToast());
        assertTrue(newPwd.isFinishing());

        // The same password page signs in again; u9001 is the id expected for this phone.
        LoginPasswordActivityTest.login(page, PHONE, "newpass1");
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        assertEquals("u9001", XSBCoreApplication.getInstance().getAccount().id);
    }
}
