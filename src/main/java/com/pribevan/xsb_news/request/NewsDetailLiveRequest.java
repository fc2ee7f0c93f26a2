/*
 * A request for a live page. The constructor sets only q, and id stays null until a caller fills
 * it.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 直播页：q 为直播id，id 为直播间id(通知、点赞用)
 */
public class NewsDetailLiveRequest extends BaseRequest {
    public String q;
    public String id;

    public NewsDetailLiveRequest(String q) {
        this.q = q;
    }
}
