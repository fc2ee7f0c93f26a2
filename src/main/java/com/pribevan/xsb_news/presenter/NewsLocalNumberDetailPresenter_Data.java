package com.pribevan.xsb_news.presenter;

/**
 * Where a local-number follow comes from (NewsLocalNumberDetailPresenter.attention).
 */
public class NewsLocalNumberDetailPresenter_Data {
    /**
     * 地方号详情页的关注按钮
     */
    public static final int ATTENTION_TYPE_DETAIL = 1;
}
