/*
 * An answer wrapping one article as a NewsDetailBean in the article field.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsDetailBean;

/**
 * 稿件详情
 */
public class NewsDetailResponse extends BaseResponse {
    public NewsDetailBean article;
}
