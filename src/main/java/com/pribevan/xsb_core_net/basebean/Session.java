/*
 * Plain bean that fastjson fills from the session part of InitSessionResponse.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The session the server hands out; its id is sent as X-SESSION-ID. Anonymous until signed in.
 */
public class Session implements Serializable {
    public String id;
    public boolean anonymous;
}
