/*
 * Tests password sign-in from the login page's password link: the right password signs in, while
 * an empty phone or a wrong password gets a toast and no sign-in. openPasswordLogin keeps the
 * login page in a field, because finishLogin needs that page after the password page has signed
 * in. The static login helper fills and submits the page and is also used by the reset test.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * Password login, from the login page's "password login": the account's password signs in and the
 * Mine tab shows the account; an empty phone and a wrong password are refused as the code refuses
 * them, with no sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {
    final SignInFlow flow = new SignInFlow();
    /**
     * Set by openPasswordLogin and null until then; finishLogin needs it.
     */
    LoginMainActivity login;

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

    LoginPasswordActivity openPasswordLogin() throws Exception {
        login = flow.openLogin();
        login.mTvPasswordLogin.performClick();
        return AppFlow.next(LoginPasswordActivity.class);
    }

    /**
     * Fills both fields, pauses, taps login and waits for the answer; it can be called again on
     * the same page, since each call overwrites both fields.
     */
    static void login(LoginPasswordActivity page, String phone, String password) throws Exception {
        page.et_name.setText(phone);
        page.et_pwd.setText(password);
        AppFlow.run(600);
        page.btn_login.performClick();
        AppFlow.run(2000);
    }

    @Test
    public void thePasswordSignsIn() throws Exception {
        // A phone and password the server knows; the id u1001 matches the SMS-login test for this
        // phone.
        login(openPasswordLogin(), "13800138000", "xsb123456");
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        assertEquals("u1001", XSBCoreApplication.getInstance().getAccount().id);
        flow.finishLogin(login);
        assertEquals("新闻读者", flow.mineName());
    }

    @Test
    public void anEmptyPhoneAndAWrongPasswordAreRefused() throws Exception {
        LoginPasswordActivity page = openPasswordLogin();
        // The empty phone is refused before any wrong password is tried, and the same page is then
        // reused for the wrong password.
        login(page, "", "xsb123456");
        assertEquals("请输入手机号", UserTestViews.lastToast());
        login(page, "13800138000", "wrong-password");
        assertEquals("账号或密码错误", UserTestViews.lastToast());
        // Neither attempt signs in.
        assertFalse(XSBCoreApplication.getInstance().isLogin());
    }
}
