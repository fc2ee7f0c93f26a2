/*
 * Plain holder; needResult is an int flag, _cp_event a tag.
 */
package com.pribevan.web.bean;

/**
 * 网页调起扫码：needResult 为0时扫码结果直接打开
 */
public class Zjrb_cp_show_scan_qr {
    public String scanType;
    public int needResult;
    public String _cp_event;
}
