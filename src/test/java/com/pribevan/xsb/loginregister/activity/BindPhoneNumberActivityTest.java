/*
 * Drives a WeChat sign-in for a user the server does not know through the bind page, then signs
 * out and taps WeChat again to check that the same account comes back without binding. setUp
 * restarts the API server, resets the tap guards, sets the OAuth uid as the system property
 * umeng.oauth.uid and installs a package named com.tencent.mm so the app finds the client
 * installed. tearDown clears that property, stops the server and forgets preferences, so no uid or
 * sign-in carries into another test. The SignInFlow field carries the Mine tab and its login
 * request from openLogin to finishLogin.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Bind phone: a WeChat login the passport does not know goes to BindPhoneNumberActivity; a new
 * phone and its code make the account with the WeChat login bound, so the next WeChat login signs
 * in to it without binding.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumberActivityTest {
    static final String PHONE = "13711112222";
    final SignInFlow flow = new SignInFlow();

    @Before
    public void setUp() throws Exception {
        // Stopping before starting means no server left by an earlier test keeps running, so every
        // test begins against a newly started one.
        ApiServer.stop();
        ApiServer.start();
        UserTestViews.resetTapGuards();
        // Both WeChat taps in the test use this same uid, which is what lets the second tap find
        // the account the first one bound.
        System.setProperty("umeng.oauth.uid", "wx-new-reader");
        // The package is registered with Robolectric's package manager so the app finds the client
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.oauth.uid");
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void aWechatLoginBindsAPhoneAndIsKnownAfterwards() throws Exception {
        LoginMainActivity login = flow.openLogin();
        login.findViewById(R.id.iv_wechat).performClick();
        // Gives the WeChat tap time to reach the server and open the bind page, which AppFlow.next
        // then takes.
        AppFlow.run(1500);
        BindPhoneNumberActivity bind = AppFlow.next(BindPhoneNumberActivity.class);
        ((TextView) bind.findViewById(R.id.et_phonenum)).setText(PHONE);
        AppFlow.run(600);
        // The send goes to the phone just typed, so the code read below must be looked up for that
        // same phone.
        bind.findViewById(R.id.tv_send_sms).performClick();
        AppFlow.run(1500);
        ((PinEntryView) bind.findViewById(R.id.pin_entry_border)).setText(UserTestViews.smsCode(PHONE));
        bind.findViewById(R.id.btn_bind).performClick();
        AppFlow.run(2000);

        assertTrue(bind.isFinishing());
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        // The id is kept so the account found by the second WeChat login can be compared with it.
        String id = XSBCoreApplication.getInstance().getAccount().id;
        assertEquals(PHONE, XSBCoreApplication.getInstance().getAccount().phone_number);
        flow.finishLogin(login);

        // signed out, the same WeChat user signs in straight away
        XSBCoreApplication.getInstance().clearSessionId();
        XSBCoreApplication.getInstance().clearAccount();
        // The tap guards are reset again before the second round of taps, as setUp does before the
        // first.
        UserTestViews.resetTapGuards();
        // A new login page is built directly rather than through the Mine tab, since only the
        // sign-in result is checked this time.
        LoginMainActivity again = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        AppFlow.run(600);
        again.findViewById(R.id.iv_wechat).performClick();
        AppFlow.run(2000);
        assertTrue(XSBCoreApplication.getInstance().isLogin());
        // The same id shows that the WeChat login now belongs to the account made with the phone.
        assertEquals(id, XSBCoreApplication.getInstance().getAccount().id);
    }
}
