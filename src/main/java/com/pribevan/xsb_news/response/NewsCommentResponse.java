/*
 * One page of comments plus a total count, which is separate from the size of that page.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * 评论列表(一页)及稿件评论总数
 */
public class NewsCommentResponse extends BaseResponse {
    public long comment_count;
    public List<NewsCommentBean> comment_list;
}
