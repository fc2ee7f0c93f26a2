/*
 * Response naming the account whose invitation code was accepted, by its nickname and its code.
 * The fields are private and are reached only through the plain getters and setters below.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The account whose invitation code was entered.
 */
public class InvitationCodeResponse extends BaseResponse {
    private String ref_user_nick_name;
    private String ref_user_code;

    public String getRef_user_nick_name() {
        return ref_user_nick_name;
    }

    public void setRef_user_nick_name(String ref_user_nick_name) {
        this.ref_user_nick_name = ref_user_nick_name;
    }

    public String getRef_user_code() {
        return ref_user_code;
    }

    public void setRef_user_code(String ref_user_code) {
        this.ref_user_code = ref_user_code;
    }
}
