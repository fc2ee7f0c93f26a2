/*
 * Plain data for one header item: a title, a cover image and a play URL.
 */
package com.pribevan.xsb_news.response;

/**
 * 直播头部的一个视频或图片(专辑中的一项)
 */
public class NewsDetailLiveResponseTemplateItem {
    public String tab;//标题
    public String image;//封面
    public String url;//播放地址
}
