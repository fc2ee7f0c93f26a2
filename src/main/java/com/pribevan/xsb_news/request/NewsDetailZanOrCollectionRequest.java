/*
 * Shared by the like and favourite calls; the constructor sets both id and action.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 稿件点赞/收藏：action 为 true 时点赞(收藏)，false 时取消
 */
public class NewsDetailZanOrCollectionRequest extends BaseRequest {
    public String id;
    public boolean action;

    public NewsDetailZanOrCollectionRequest(String id, boolean action) {
        this.id = id;
        this.action = action;
    }
}
