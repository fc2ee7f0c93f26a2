/*
 * A request pairing an article id with its read duration, both set by the constructor.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 阅读时长(毫秒)
 */
public class ReadTimeRequest extends BaseRequest {
    public String id;
    public long read_time;

    public ReadTimeRequest(String id, long read_time) {
        this.id = id;
        this.read_time = read_time;
    }
}
