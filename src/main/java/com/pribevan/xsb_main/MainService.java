package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;

/**
 * Network interface of the main module, built by CreateTaskFactory.
 */
public interface MainService {

    /**
     * 首页底部栏配置
     */
    @GET("app_version_customize_config/home")
    BaseTask<RT<HomeConfigResponse>> getHomeConfig();

    /**
     * 首页弹窗广告
     */
    @GET("app_advertisement/home")
    BaseTask<RT<MainHomeAdResponse>> getHomeAd();

    /**
     * 功能开关（含预警图标）
     */
    @GET("app_feature_switch/list")
    BaseTask<RT<MainFunctionSwitcherResponse>> getDisasterIcons();

    /**
     * 每日签到，完成任务时答复带 score_notify
     */
    @GET("user_mumber/sign")
    BaseTask<RT<BaseResponse>> getSign();
}
