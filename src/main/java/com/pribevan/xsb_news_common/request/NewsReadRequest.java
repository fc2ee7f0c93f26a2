/*
 * Request body that carries only the article id, set once through the constructor.
 */
package com.pribevan.xsb_news_common.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class NewsReadRequest extends BaseRequest {
    /**
     * 稿件id
     */
    public String id;

    public NewsReadRequest(String id) {
        this.id = id;
    }
}
