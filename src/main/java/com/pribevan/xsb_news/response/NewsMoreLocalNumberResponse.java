/*
 * An answer holding a single list of NewsMoreLocalNumberBean classification entries.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/**
 * 地方号分类
 */
public class NewsMoreLocalNumberResponse extends BaseResponse {
    public List<NewsMoreLocalNumberBean> local_number_classfications;
}
