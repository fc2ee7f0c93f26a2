/*
 * Wraps the app server's login endpoints behind one shared instance, so screens never build the
 * network service themselves. CreateTaskFactory turns the LoginApi interface into a service once,
 * and each public method hands back that service's BaseTask unchanged for the caller to run. For
 * example, AccountDetailPresenter passes getAccessToken's task to getHttpData with request code 1.
 * No request is made here.
 */
package com.pribevan.xsb.loginregister.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * The app server's login calls: turning a passport auth code into the app's account and session,
 * the agreement text and the passport access token of the signed-in account.
 */
public class AgreementRepository {
    private static AgreementRepository instance;
    /**
     * Built once per instance, so the service is created only once across the app's lifetime.
     */
    private final LoginApi api = CreateTaskFactory.createService(LoginApi.class);

    public interface LoginApi {
        /**
         * Signs in with the passport's auth code; type and union_id bind a third-party login
         * (type -1: none).
         */
        @POST("zbtxz/login")
        BaseTask<RT<LoginResponse>> loginValidate(LoginRequest request);

        @GET("account/agreement")
        BaseTask<RT<AgreementResponse>> getAgreement();

        @GET("zbtxz/access_token")
        BaseTask<RT<AccessTokenResponse>> getAccessToken();
    }

    /**
     * The method is synchronized, so two threads calling it before the first instance exists still
     * get the same object rather than two repositories.
     */
    public static synchronized AgreementRepository getInstance() {
        if (instance == null) {
            instance = new AgreementRepository();
        }
        return instance;
    }

    public BaseTask<RT<LoginResponse>> loginValidate(LoginRequest request) {
        return api.loginValidate(request);
    }

    /**
     * Despite its name, this returns the task that fetches the whole agreement response.
     */
    public BaseTask<RT<AgreementResponse>> getAgreementUrl() {
        return api.getAgreement();
    }

    public BaseTask<RT<AccessTokenResponse>> getAccessToken() {
        return api.getAccessToken();
    }
}
