package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.loginregister.api.AgreementRepository;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helpers of the user owner's tests: a view that records what reaches it, waiting for an answer,
 * and signing in the way the login screens end (a passport auth code to zbtxz/login).
 */
public final class UserTestViews {
    private UserTestViews() {
    }

    public abstract static class BaseView implements IBaseView {
        public final List<String> log = new ArrayList<>();

        @Override
        public Context getMyContext() {
            return XSBCoreApplication.getInstance();
        }

        @Override
        public void showProgressDialog(String msg) {
        }

        @Override
        public void showProgressDialog(String msg, boolean cancelable) {
        }

        @Override
        public void disMissProgress() {
        }

        @Override
        public void disMissProgressError(String msg, int errorCode) {
        }

        @Override
        public <P extends IBasePresenter> P initPresenter() {
            return null;
        }
    }

    /** The end of the login screens: the server's answer to the passport's auth code. */
    public static class LoginView extends BaseView {
        public LoginResponse response;

        @MvpNetResult
        public void success(LoginResponse data) {
            response = data;
            log.add("ok");
        }

        @MvpNetResult(isSuccess = false)
        public void failed(String message, int code) {
            log.add("failed:" + code);
        }
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Signs in with the code the passport gives for this phone and keeps the account. */
    public static LoginView signIn(String phone) throws Exception {
        IBasePresenter<LoginView> presenter = new IBasePresenter<>();
        final LoginView view = new LoginView();
        presenter.v = view;
        LoginRequest request = new LoginRequest();
        request.code = "passport:" + phone + ":" + System.nanoTime();
        request.type = -1;
        presenter.getHttpData(AgreementRepository.getInstance().loginValidate(request), 0);
        await(() -> !view.log.isEmpty());
        if (view.response != null) {
            XSBCoreApplication.getInstance().setAccount(view.response.account);
            XSBCoreApplication.getInstance().setSessionId(view.response.session);
        }
        return view;
    }
}
