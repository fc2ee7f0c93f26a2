/*
 * A request that turns push on or off for one local number, with both fields set by the
 * constructor.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 地方号推送开关
 */
public class PushLocalNumberRequest extends BaseRequest {
    public String classification_id;//地方号id
    public boolean is_push;//true 开启推送

    public PushLocalNumberRequest(String classification_id, boolean is_push) {
        this.classification_id = classification_id;
        this.is_push = is_push;
    }
}
