/*
 * A plain request whose two fields callers set directly; both start as null.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 更多竖视频：id 为当前(最后)一条视频，channel_id 为栏目
 */
public class NewsDetailVerticalVideoViewPagerRequest extends BaseRequest {
    public String id;
    public String channel_id;
}
