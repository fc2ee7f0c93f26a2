/*
 * Response holding one page of association messages in message_list.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.AssociateBean;

import java.util.List;

public class AssociateResponse extends BaseResponse {
    public List<AssociateBean> message_list;
}
