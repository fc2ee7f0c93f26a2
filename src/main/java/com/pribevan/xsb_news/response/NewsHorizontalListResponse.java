/*
 * The share fields sit beside the page's items, so every page's answer carries them.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;

import java.util.List;

/**
 * 横向列表(一页)及其分享信息
 */
public class NewsHorizontalListResponse extends BaseResponse {
    public String share_url;
    public String share_title;
    public String share_icon;
    public List<NewsHorizontalListBean> article_banner_list;
}
