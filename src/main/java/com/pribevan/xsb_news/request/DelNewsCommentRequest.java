/*
 * A request carrying only the id of the comment to delete, which the constructor sets.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 删除(自己的)评论
 */
public class DelNewsCommentRequest extends BaseRequest {
    public String comment_id;

    public DelNewsCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
