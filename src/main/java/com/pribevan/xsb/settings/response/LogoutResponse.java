/*
 * Carries the account and session that take over once the logout request succeeds, both typed by
 * the network layer.
 */
package com.pribevan.xsb.settings.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * After logging out: the new anonymous session and its account.
 */
public class LogoutResponse extends BaseResponse {
    public Account account;
    public Session session;
}
