/*
 * One answer type for two lists: hot words as NewsHotSearchBean items and suggestions as plain
 * strings.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

/**
 * 热搜词 / 搜索联想词
 */
public class NewsHotSearchResponse extends BaseResponse {
    public List<NewsHotSearchBean> hot_word_list;
    public List<String> suggestions;
}
