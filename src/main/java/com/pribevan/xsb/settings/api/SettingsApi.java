package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

public interface SettingsApi {

    //检查是否有新版本
    @GET("app_version/detail")
    BaseTask<RT<AboutUsCheckVersionResponse>> getVersionDetail();

    /**
     * SettingsWebPresenter uses this when it is not the first install, or when both bundled
     * first-part strings are empty.
     */
    @GET("account/agreement")
    BaseTask<RT<AgreementResponse>> getAgreement();

    /**
     * The only POST endpoint here, and it sends no arguments.
     */
    @POST("zbtxz/log_out")
    BaseTask<RT<LogoutResponse>> logout();

    //关于页面图标及介绍相关接口
    @GET("about/copyright_info")
    BaseTask<RT<CopyRightInfoResponse>> getCopyrightInfo();

    @GET("about/copyright_notice")
    BaseTask<RT<CopyRightResponse>> getCopyrightNotice();
}
