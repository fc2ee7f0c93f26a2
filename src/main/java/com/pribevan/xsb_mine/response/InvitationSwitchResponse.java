/*
 * Response with a single flag. A boolean field that is never set reads as false.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Whether an invitation code may still be entered after the first login.
 */
public class InvitationSwitchResponse extends BaseResponse {
    public boolean invitation_switch;
}
