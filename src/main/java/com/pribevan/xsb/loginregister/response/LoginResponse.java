/*
 * Carries the result of the login call: the account, its session and a download link.
 */
package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * The signed-in account and its session.
 */
public class LoginResponse extends BaseResponse {
    public Account account;
    public Session session;
    public String download_link;
}
