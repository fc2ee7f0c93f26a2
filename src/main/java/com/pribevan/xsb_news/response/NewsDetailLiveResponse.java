/*
 * Plain answer for a live page's header. Status, times and counters sit at the top level, display
 * options sit under Template and Banner, and share text sits under Share.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;

import java.util.List;

/**
 * 直播页头部：状态、头图或视频(专辑)、广告、标签、分享
 */
public class NewsDetailLiveResponse extends BaseResponse {
    public String onair_id;//直播间id
    public String title;
    public int activity_status;//2、3 为已下线
    /**
     * 1 未开始，2 直播中，3 已结束，4 回看
     */
    public int live_status_int;
    public String live_status;//状态文字
    /**
     * Times are in seconds, so they need multiplying by 1000 before being compared with
     * millisecond clocks such as System.currentTimeMillis.
     */
    public long start_time;//开始时间(秒)
    public long end_time;//结束时间(秒)
    public long pv;//观看人次
    public long online;//在线人数
    public List<String> loop_text;//滚动文本
    public int top_status;//1 显示滚动文本
    public int on_like;//1 可点赞
    public long like_number;//点赞数
    public Template template;
    public List<NewsDetailLiveContentPagerItem> menu;//标签
    public Share share;

    /**
     * Each nested holder stays null until it is filled from the reply, so template and banner may
     * be absent.
     */
    public static class Template {
        public Banner banner;
        public int on_ad;//1 显示广告图
        public String ad_pic;
        public String ad_url;
        public int on_count_time;//2 不显示倒计时
        public String on_count_text;//倒计时前的文字
    }

    public static class Banner {
        /**
         * 2 视频(专辑)，其余为图片轮播
         */
        public int type;
        /**
         * Whether these items are videos or images is decided by type, not by the items
         * themselves.
         */
        public List<NewsDetailLiveResponseTemplateItem> attachment;
    }

    public static class Share {
        public String share_title;
        public String share_image;
        public String share_desc;
    }
}
