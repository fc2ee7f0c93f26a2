/*
 * Tests registration of a phone the server does not know: a send on the login page offers
 * registration, accepting opens the register page with its code already sent, and entering that
 * code makes the account and signs it in. openRegister and assertCodeSignsIn are shared by both
 * tests. The second test edits the phone on the register page and sends again, checking that the
 * account takes the edited phone.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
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
 * Register: an unknown phone on the login page is offered registration; "现在注册" sends the code
 * and opens RegisterActivity, whose code makes the account and signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static final String PHONE = "13612345678";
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
    public void anUnknownPhoneRegistersAndSignsIn() throws Exception {
        LoginMainActivity login = flow.openLogin();
        RegisterActivity register = openRegister(login);
        assertCodeSignsIn(register, PHONE);
        flow.finishLogin(login);
        // A new account's name is 用户 plus the phone's last four digits, 5678 for 13612345678.
        assertEquals("用户5678", flow.mineName());
    }

    @Test
    public void aCodeResentToAnEditedPhoneSignsInThatPhone() throws Exception {
        RegisterActivity register = openRegister(flow.openLogin());
        // Differs from PHONE only in its last digit.
        String other = "13612345679";
        ((EditText) register.findViewById(R.id.et_phonenum)).setText(other);
        AppFlow.run(61000);   // the resend waits for its countdown
        // The guards are reset after the long wait so the resend tap is taken as a new one.
        UserTestViews.resetTapGuards();
        register.findViewById(R.id.tv_send_sms).performClick();
        AppFlow.run(1500);
        // Only the code for the edited phone is entered, and the signed-in account must carry that
        // phone, not PHONE.
        assertCodeSignsIn(register, other);
    }

    /** An unknown phone on the login page, registration accepted: the register page, its code sent. */
    static RegisterActivity openRegister(LoginMainActivity login) throws Exception {
        // Always sends to PHONE, so both tests start from the same unknown phone before any edit.
        SignInFlow.sendSms(login, PHONE);
        // Accepts the registration offer that the unknown phone brings up.
        SignInFlow.answerDialog(true);
        return AppFlow.next(RegisterActivity.class);
    }

    /** The code sent to this phone, entered on the register page, signs that phone in. */
    static void assertCodeSignsIn(RegisterActivity register, String phone) throws Exception {
        ((PinEntryView) register.findViewById(R.id.pin_entry_border)).setText(UserTestViews.smsCode(phone));
        AppFlow.run(2000);
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        // The phone on the signed-in account shows which phone the code registered.
        assertEquals(phone, XSBCoreApplication.getInstance().getAccount().phone_number);
    }
}
