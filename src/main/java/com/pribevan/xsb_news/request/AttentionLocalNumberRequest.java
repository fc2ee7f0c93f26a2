/*
 * Request body for following or unfollowing one or several local numbers, with both fields set
 * once by the constructor.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 地方号订阅 / 批量推荐
 */
public class AttentionLocalNumberRequest extends BaseRequest {
    public String classification_id;//地方号(分类)id，批量时以逗号分隔
    public boolean is_push;//true 订阅(推荐)，false 取消

    public AttentionLocalNumberRequest(String classification_id, boolean is_push) {
        this.classification_id = classification_id;
        this.is_push = is_push;
    }
}
