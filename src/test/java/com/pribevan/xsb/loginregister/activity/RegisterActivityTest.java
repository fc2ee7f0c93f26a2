package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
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
        SignInFlow.sendSms(login, PHONE);
        SignInFlow.answerDialog(true);
        RegisterActivity register = AppFlow.next(RegisterActivity.class);
        ((PinEntryView) register.findViewById(R.id.pin_entry_border)).setText(UserTestViews.smsCode(PHONE));
        AppFlow.run(2000);

        assertTrue(XSBCoreApplication.getInstance().isLogin());
        assertEquals(PHONE, XSBCoreApplication.getInstance().getAccount().phone_number);
        flow.finishLogin(login);
        assertEquals("用户5678", flow.mineName());
    }
}
