/*
 * Plain response holder for feature-switch settings, filled through public fields with no logic
 * beyond toString.
 */
package com.pribevan.xsb_main.bean;

import java.util.List;

/**
 * Description: 功能开关  参数
 */
public class MainFunctionSwitcherResponse {

    public MainFunctionSwitcher app_feature;
    public int dynamic_new_message_flag;
    public int video_length_limit;  //上传视频时长限制
    public String dfh_rank_url;  //订阅排行页面URL
    public String txz_host;
    public List<PushBean> pushBeans;
    public List<String> icons;
    @Override
    public String toString() {
        // Only the four scalar fields are printed; app_feature, pushBeans and icons never appear
        // in the output.
        return "MainFunctionSwitcherResponse{" +
                "dynamic_new_message_flag=" + dynamic_new_message_flag +
                ", video_length_limit=" + video_length_limit +
                ", dfh_rank_url='" + dfh_rank_url + '\'' +
                ", txz_host='" + txz_host + '\'' +
                '}';
    }
}
