/*
 * A plain paging request; list_count stays 0 when callers leave it unset.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 直播频道列表
 */
public class NewsLiveTabRequest extends BaseRequest {
    public String channel_id;
    public String start;
    public int list_count;
}
