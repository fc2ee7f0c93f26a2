/*
 * One group of notices, nested inside NewsDetailLiveNoticeResponse.result_list.
 */
package com.pribevan.xsb_news.response;

import java.util.List;

/**
 * 直播管家通知的一组
 */
public class NewsDetailLiveNoticeData {
    public List<NewsDetailLiveNoticeBean> list;
}
