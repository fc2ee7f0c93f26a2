/*
 * Request body carrying the new nickname, which MineEditPresenter sends for edit type 1.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Changes the account's nickname.
 */
public class NicknameRequest extends BaseRequest {
    public String nick_name;

    public NicknameRequest(String nick_name) {
        this.nick_name = nick_name;
    }
}
