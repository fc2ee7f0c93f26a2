/*
 * Response wrapper whose data carries the floating entries of each page, filled field by field.
 */
package com.pribevan.mvp.bean;

/**
 * 悬浮入口接口的返回：code 为0时成功
 */
public class HomeFloatViewBaseResponse {
    public int code;
    public String message;
    public HomeFloatViewResponse data;
}
