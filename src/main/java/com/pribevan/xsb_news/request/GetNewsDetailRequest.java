/*
 * A request for one article. from_channel is optional and stays null when the one-argument
 * constructor is used.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 稿件详情
 */
public class GetNewsDetailRequest extends BaseRequest {
    public String id;//稿件id
    public String from_channel;//来源栏目

    public GetNewsDetailRequest(String id) {
        this.id = id;
    }

    public GetNewsDetailRequest(String id, String from_channel) {
        this.id = id;
        this.from_channel = from_channel;
    }
}
