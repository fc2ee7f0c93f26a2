/*
 * Holds the passport access token the app server issues for the signed-in account.
 */
package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The passport access token of the signed-in account.
 */
public class AccessTokenResponse extends BaseResponse {
    public String access_token;

    @Override
    public String toString() {
        // The token itself is never printed: a value prints as "***" and a missing one as "null",
        // so logging this object does not expose it.
        return "AccessTokenResponse{access_token=" + (access_token == null ? "null" : "***") + '}';
    }
}
