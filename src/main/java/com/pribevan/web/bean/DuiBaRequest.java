/*
 * Extends BaseRequest with one public field, redirect, set directly.
 */
package com.pribevan.web.bean;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 登录积分商城：登录后要打开的商城地址
 */
public class DuiBaRequest extends BaseRequest {
    public String redirect;
}
