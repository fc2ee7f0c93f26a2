/*
 * The account and its delivery details arrive together in rst, which is the same type the Mine tab
 * uses for the account.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineAccountDetails;

/**
 * The account with its delivery contact and address.
 */
public class MineAddressResponse extends BaseResponse {
    public MineAccountDetails rst;
}
