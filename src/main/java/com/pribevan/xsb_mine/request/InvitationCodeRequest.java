/*
 * Request body carrying, as ref_code, the code of the inviting account, typed in by the user.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Enters the invitation code of the account that invited this one.
 */
public class InvitationCodeRequest extends BaseRequest {
    public String ref_code;

    public InvitationCodeRequest(String ref_code) {
        this.ref_code = ref_code;
    }
}
