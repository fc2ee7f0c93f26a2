/*
 * Paging request for one topic group. setGroupId returns this, so one request can be retargeted
 * and passed on in a single chained call.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 专题分组的稿件列表
 */
public class NewsDetailTopicListRequest extends BaseRequest {
    /**
     * Stays 0 until it is set by the constructor or by setGroupId.
     */
    public long group_id;
    public String start;

    public NewsDetailTopicListRequest() {
    }

    public NewsDetailTopicListRequest(long group_id) {
        this.group_id = group_id;
    }

    public NewsDetailTopicListRequest setGroupId(long group_id) {
        this.group_id = group_id;
        return this;
    }
}
