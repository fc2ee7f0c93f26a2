/*
 * Sends loginValidate a code that is not an auth code the server issued, then checks that
 * LoginView's failure callback gets code 1 and no LoginResponse is kept. The request goes through
 * IBasePresenter.getHttpData to a local ApiServer that is restarted for each test.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.api.AgreementRepository;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import com.pribevan.xsb_main.AppFlow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/**
 * The login screens end by handing the passport's auth code to the app server (the screens' own
 * tests, in loginregister.activity, sign in with real codes): a forged code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class LoginValidateTest {

    @Before
    public void setUp() throws Exception {
        // Stopping first clears a server an earlier test may have left running, so start never
        // meets one already up.
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void aForgedAuthCodeIsRefused() throws Exception {
        IBasePresenter<UserTestViews.LoginView> presenter = new IBasePresenter<>();
        UserTestViews.LoginView view = new UserTestViews.LoginView();
        // The view is set on the field directly; results reach it through its MvpNetResult
        // methods.
        presenter.v = view;
        LoginRequest request = new LoginRequest();
        // A bare phone number, without the passport: prefix and suffix that signIn builds.
        request.code = "13800138000";
        request.type = -1;
        presenter.getHttpData(AgreementRepository.getInstance().loginValidate(request), 0);
        // await idles the main looper until one callback has logged, and that first entry must be
        // failed:1.
        UserTestViews.await(() -> !view.log.isEmpty());
        assertEquals("failed:1", view.log.get(0));
        assertNull(view.response);
    }
}
