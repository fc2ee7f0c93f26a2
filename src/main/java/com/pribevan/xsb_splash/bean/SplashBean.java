/*
 * Plain data holder with public fields and no logic, named in snake_case after the keys of the
 * page list.
 */
package com.pribevan.xsb_splash.bean;

/**
 * One launch page from app_start_page/list/new: a picture or (start_page_type 2) a video, shown for
 * duration ms; a tap opens url.
 */
public class SplashBean {
    public int start_page_type;//2:视频，其他:图片
    public String pic_url;
    public String video_url;
    public String url;//点击跳转地址
    public long duration;//展示时长(毫秒)
}
