/*
 * Declares the GET request for the start-page list; the presenter fills the request with the
 * screen size in pixels as strings.
 */
package com.pribevan.xsb_splash.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.response.SplashResponse;

public interface SplashService {


    /**
     * 获取启动页数据
     * @param num 请求参数（屏幕宽高）
     */
    @GET("app_start_page/list/new")
    BaseTask<RT<SplashResponse>> fetchSplash(SplashRequest num);
}
