/*
 * has_more tells whether to ask for another page after this list of tips.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;

import java.util.List;

/**
 * A page of the account's submitted tips.
 */
public class MineBrokeNewsListResponse extends BaseResponse {
    public List<MineBrokeNewsBean> list;
    public boolean has_more;
}
