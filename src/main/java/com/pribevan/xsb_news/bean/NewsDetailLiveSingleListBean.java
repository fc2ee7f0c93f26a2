/*
 * Holds one live list entry, where type decides whether media_url is read as a picture or a video.
 */
package com.pribevan.xsb_news.bean;

/**
 * 直播单列表/双列表素材：type 3、4 为视频，其余为文章链接
 */
public class NewsDetailLiveSingleListBean {
    public int type;
    public String title;
    public String media_url;//图片或视频地址
    public String article_url;//文章链接
}
