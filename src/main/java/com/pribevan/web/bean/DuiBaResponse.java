/*
 * Response holding a single public url field, with no behaviour.
 */
package com.pribevan.web.bean;

/**
 * 积分商城免登地址
 */
public class DuiBaResponse {
    public String url;
}
