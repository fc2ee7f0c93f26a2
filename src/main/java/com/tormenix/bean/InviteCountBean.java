/*
 * Response that adds a single integer, the invite total, to the shared base response.
 */
package com.tormenix.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * How many friends the account has invited.
 */
public class InviteCountBean extends BaseResponse {
    public int count;
}
