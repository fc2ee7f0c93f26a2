/*
 * Shared helpers for the user-module tests. BaseView implements IBaseView with progress methods
 * that do nothing and a log that LoginView fills from its MvpNetResult callbacks. await polls a
 * condition while idling the main looper. signIn sends loginValidate through a presenter, waits on
 * that log and stores the account and session on XSBCoreApplication. The rest read codes from
 * ApiServer's passport_test routes, read the last toast's text, reset static tap guards through
 * AppFlow and answer the latest XSBDialog.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertNotNull;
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

import server.ApiServer;

import java.io.InputStream;
import java.net.URL;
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
        /**
         * One entry per result that reaches the view, such as ok or failed:1; callers wait for it
         * to become non-empty.
         */
        public final List<String> log = new ArrayList<>();

        @Override
        public Context getMyContext() {
            // Always the application singleton, so a presenter gets a context without needing an
            // Activity.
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

        /**
         * No presenter is made here; tests build an IBasePresenter and set its v field themselves.
         */
        @Override
        public <P extends IBasePresenter> P initPresenter() {
            return null;
        }
    }

    /** The end of the login screens: the server's answer to the passport's auth code. */
    public static class LoginView extends BaseView {
        /**
         * Null until success runs, and a failure leaves it null.
         */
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
        // A 10 s deadline. Each pass idles the main looper so posted callbacks run, then sleeps 10
        // ms so work on other threads can move on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Checked only while the condition is false, so a condition already true on entry
            // returns at once.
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
        // The nanoTime suffix makes every code different, so two sign-ins with one phone never
        // send the same code.
        request.code = "passport:" + phone + ":" + System.nanoTime();
        request.type = -1;
        presenter.getHttpData(AgreementRepository.getInstance().loginValidate(request), 0);
        await(() -> !view.log.isEmpty());
        // The log goes into the message, so a failed sign-in shows which callback fired.
        assertNotNull("signed in as " + phone + ": " + view.log, view.response);
        // The account and session are kept on the application, so later screens see a signed-in
        // user.
        XSBCoreApplication.getInstance().setAccount(view.response.account);
        XSBCoreApplication.getInstance().setSessionId(view.response.session);
        return view;
    }

    /** The SMS code the passport stand-in server last sent to the phone (a test-only route). */
    public static String smsCode(String phone) throws Exception {
        try (InputStream in = new URL(ApiServer.url() + ApiServer.BASE + "passport_test/sms_code?phone=" + phone).openStream()) {
            // The whole body is decoded as UTF-8, and the code is data.code of its JSON.
            return com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getString("code");
        }
    }

    /** The picture code the passport stand-in server handed this app's passport client (a test-only route). */
    public static String graphicCode() throws Exception {
        // The passport client's cookie is URL-encoded so it can travel as a query value.
        String cookie = java.net.URLEncoder.encode(com.zjrb.passport.ZbPassport.getZbConfig().getCookie(), "UTF-8");
        try (InputStream in = new URL(ApiServer.url() + ApiServer.BASE + "passport_test/graphic_code?cookie=" + cookie).openStream()) {
            return com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getString("code");
        }
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the first text found in the toast's own
        // view.
        return toast == null ? null : firstText(toast.getView());
    }

    /**
     * Depth-first with children in order: the first TextView met wins, while a ViewGroup holding
     * none, or any other view, gives null.
     */
    private static String firstText(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * Forgets what earlier tests left in static fields, which outlive a test: the double-tap guards'
     * last tap time (each test's clock starts again), ButterKnife's tap guard, and the login result
     * listener of a login page that was never closed.
     */
    public static void resetTapGuards() throws Exception {
        com.pribevan.xsb_main.AppFlow.freshProcess();
    }

    /** Taps the right (confirm) or left button of the latest XSBDialog and lets the app run. */
    public static void answerDialog(boolean confirm) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is an XSBDialog that is still showing, so a dismissed
        // dialog is never tapped.
        assertTrue("a dialog shows", dialog instanceof com.pribevan.view.dialog.XSBDialog && dialog.isShowing());
        com.pribevan.view.dialog.XSBDialog d = (com.pribevan.view.dialog.XSBDialog) dialog;
        (confirm ? d.getTv_right() : d.getTv_left()).performClick();
        // Lets the work started by the tap finish before the caller checks.
        com.pribevan.xsb_main.AppFlow.run(1500);
    }
}
