/*
 * Request body naming, by comment_id, the account's comment that is to be deleted.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Deletes one of the account's comments.
 */
public class DeleteCommentRequest extends BaseRequest {
    public String comment_id;

    public DeleteCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
