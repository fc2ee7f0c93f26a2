/*
 * Live comments reuse NewsCommentBean, the same item type that NewsCommentResponse uses for
 * article comments.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * 直播留言列表(一页)
 */
public class NewsDetailLiveCommentResponse extends BaseResponse {
    public List<NewsCommentBean> result_list;
}
