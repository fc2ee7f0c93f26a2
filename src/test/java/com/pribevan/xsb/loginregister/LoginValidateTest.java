package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.api.AgreementRepository;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb.settings.service.SettingsApiProvider;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/**
 * The login screens end by handing the passport's auth code to the app server: a valid code signs
 * the session in with its account, a forged one is refused, and logging out (settings) leaves an
 * anonymous session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class LoginValidateTest {

    public static class LogoutView extends UserTestViews.BaseView {
        LogoutResponse response;

        @MvpNetResult
        public void success(LogoutResponse data) {
            response = data;
            log.add("ok");
        }
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void anAuthCodeSignsInItsAccountAndLoggingOutEndsIt() throws Exception {
        UserTestViews.LoginView login = UserTestViews.signIn("13800138000");
        assertEquals("u1001", login.response.account.id);
        assertEquals("13800138000", login.response.account.phone_number);
        assertFalse(login.response.session.anonymous);
        assertTrue(XSBCoreApplication.getInstance().isLogin());

        IBasePresenter<LogoutView> presenter = new IBasePresenter<>();
        LogoutView view = new LogoutView();
        presenter.v = view;
        presenter.getHttpData(SettingsApiProvider.getApi().logout(), 0);
        UserTestViews.await(() -> !view.log.isEmpty());
        assertTrue(view.response.session.anonymous);
    }

    @Test
    public void aNewPhoneGetsANewAccountWithoutAThirdPartyLogin() throws Exception {
        UserTestViews.LoginView login = UserTestViews.signIn("13612345678");
        assertEquals("13612345678", login.response.account.phone_number);
        assertFalse("u1001".equals(login.response.account.id));
    }

    @Test
    public void aForgedAuthCodeIsRefused() throws Exception {
        IBasePresenter<UserTestViews.LoginView> presenter = new IBasePresenter<>();
        UserTestViews.LoginView view = new UserTestViews.LoginView();
        presenter.v = view;
        LoginRequest request = new LoginRequest();
        request.code = "13800138000";
        request.type = -1;
        presenter.getHttpData(AgreementRepository.getInstance().loginValidate(request), 0);
        UserTestViews.await(() -> !view.log.isEmpty());
        assertEquals("failed:1", view.log.get(0));
        assertNull(view.response);
    }
}
