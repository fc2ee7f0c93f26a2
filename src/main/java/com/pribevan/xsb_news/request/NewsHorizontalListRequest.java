/*
 * Built by NewsHorizontalListPresenter. article_id and start are boxed Longs so they can be null,
 * and a null start asks for the first page.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 横向列表：稿件、类型，start 为上一页最后一条的排序数字
 */
public class NewsHorizontalListRequest extends BaseRequest {
    public int type;
    public Long article_id;
    public Long start;

    public NewsHorizontalListRequest(int type, Long article_id, Long start) {
        this.type = type;
        this.article_id = article_id;
        this.start = start;
    }
}
