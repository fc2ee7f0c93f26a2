/*
 * Paging request shared by the live feed and the comment list. asc defaults to false, so a new
 * request pages backwards unless it is set.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 直播信息流/留言列表：asc 为正序(从 start 之后的新内容)，否则倒序(从 start 之前)
 */
public class NewsDetailLiveInformationRequest extends BaseRequest {
    public String onair_id;
    public String q;
    public boolean asc;
    public String start;

    public NewsDetailLiveInformationRequest(String onair_id, String q) {
        this.onair_id = onair_id;
        this.q = q;
    }
}
