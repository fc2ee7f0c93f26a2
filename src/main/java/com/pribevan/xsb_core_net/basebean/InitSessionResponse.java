/*
 * Parsed inside RT by the session init task in CreateTaskFactory.initSession.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The answer of the session init path (XSBCoreApplication.getInitSessionIdUrl).
 */
public class InitSessionResponse implements Serializable {
    public Session session;
    public Account account;
}
