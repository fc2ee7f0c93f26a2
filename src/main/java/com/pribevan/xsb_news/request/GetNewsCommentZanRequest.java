/*
 * A request carrying only the id of the comment to like, which the constructor sets.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 评论点赞
 */
public class GetNewsCommentZanRequest extends BaseRequest {
    public String comment_id;

    public GetNewsCommentZanRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
