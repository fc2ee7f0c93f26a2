/*
 * Notices come grouped as NewsDetailLiveNoticeData, and each group holds NewsDetailLiveNoticeBean
 * items.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * 直播管家：通知数和分组的通知
 */
public class NewsDetailLiveNoticeResponse extends BaseResponse {
    public int notice;//通知数
    public List<NewsDetailLiveNoticeData> result_list;
}
