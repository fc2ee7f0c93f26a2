/*
 * An answer wrapping the account details in a single field, rst.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsMineAccountDetails;

/**
 * 账户详情
 */
public class MineAccountDetailResponse extends BaseResponse {
    public NewsMineAccountDetails rst;
}
