/*
 * Carries the passport's auth code to the app server's login, with type and union_id for a
 * third-party binding as the API describes.
 */
package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Exchanges the passport's auth code for the app's account and session.
 */
public class LoginRequest extends BaseRequest {
    public String code;
    public int type;
    public String union_id;
    public String token;
}
