/*
 * One page of live articles as NewsBean items, together with the channel they belong to as a
 * NewsTab.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 直播频道的列表(一页)
 */
public class NewsLiveTabFragmentResponse extends BaseResponse {
    public NewsTab channel;
    public List<NewsBean> article_list;
}
