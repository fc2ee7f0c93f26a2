/*
 * Request body for fetching a page of a channel's news list. Callers fill in the public fields:
 * the channel, a start marker, a count and the flags. is_new defaults to true.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class NewsListRequest extends BaseRequest {
    public String channel_id;
    public String channel_code;
    public NewsListRequest(String channel_id) {
        this.channel_id = channel_id;
    }

    public int list_count;
    public String start;
    /**
     * 本次要取多少数据
     */
    public Integer size;
    public boolean is_new = true;

    /**
     * Leaves channel_id null; callers set the fields directly.
     */
    public NewsListRequest() {

    }

    public boolean isDiangHao;
}
