/*
 * Request body holding the id of the notice to delete from the message center.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Deletes one notice of the account.
 */
public class DeleteMessageRequest extends BaseRequest {
    public String id;

    public DeleteMessageRequest(String id) {
        this.id = id;
    }
}
