/*
 * Request body carrying the id of the avatar picked from the server's list.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Chooses one of the server's avatars.
 */
public class AvatarRequest extends BaseRequest {
    public String portrait_id;

    public AvatarRequest(String portrait_id) {
        this.portrait_id = portrait_id;
    }
}
