/*
 * Signs in on OALoginActivity by filling its name and password fields and calling its click
 * handler directly, against the local ApiServer. The outcome is read from the last toast and from
 * XSBCoreApplication's login state. AppFlow.toMain runs first, so the app is already started when
 * the page is built.
 */
package oa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * OA login (the login path opens it only where R.bool.loginregister_isOALogin is set, which this
 * build leaves off, so the page is started directly): an empty account or a wrong password is
 * refused as the code refuses it; the account's password signs in through the passport and the
 * app server.
 */
@RunWith(RobolectricTestRunner.class)
public class OALoginActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        // Clears tap guards left from earlier tests, since this test presses the same login button
        // three times.
        UserTestViews.resetTapGuards();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /**
     * Fills both fields, presses login through onClick, and waits 1.5 seconds of app time for the
     * request chain before the caller checks the result.
     */
    static void login(OALoginActivity page, String name, String password) throws Exception {
        page.et_name.setText(name);
        page.et_pwd.setText(password);
        page.onClick(page.btn_login);
        AppFlow.run(1500);
    }

    @Test
    public void theAccountsPasswordSignsInAndOthersAreRefused() throws Exception {
        AppFlow.toMain();
        OALoginActivity page = Robolectric.buildActivity(OALoginActivity.class).setup().get();
        // An empty account is refused with its own message.
        login(page, "", "xsb123456");
        assertEquals("请输入账号", UserTestViews.lastToast());
        login(page, "13800138000", "wrong-password");
        assertEquals("账号或密码错误", UserTestViews.lastToast());
        // A refused password leaves the app signed out.
        assertFalse(XSBCoreApplication.getInstance().isLogin());

        login(page, "13800138000", "xsb123456");
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        assertEquals("u1001", XSBCoreApplication.getInstance().getAccount().id);
        // the login result comes back to the page, which closes with RESULT_OK
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OALoginActivity.class.getName(), result.getComponent().getClassName());
        // Robolectric only records started activities, so the test hands that intent back itself.
        // On receiving it the page finishes and sets RESULT_OK.
        page.onNewIntent(result);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
