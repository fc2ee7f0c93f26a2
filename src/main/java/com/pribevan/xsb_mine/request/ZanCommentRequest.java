/*
 * Request body naming the comment to like. Both the comment presenter and the message presenter
 * use it.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Likes a comment.
 */
public class ZanCommentRequest extends BaseRequest {
    public String comment_id;

    public ZanCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
