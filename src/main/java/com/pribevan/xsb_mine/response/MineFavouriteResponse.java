/*
 * Has the same shape as the activity and read-history pages: a NewsBean list plus has_more.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * A page of the articles the account collected.
 */
public class MineFavouriteResponse extends BaseResponse {
    public List<NewsBean> collection_list;
    public boolean has_more;
}
