/*
 * Plain holder with public fields and no methods or validation.
 */
package com.pribevan.web.bean;

/**
 * 网页存取数据：storage 为0时只存在本页内存，否则持久保存
 */
public class Zjrb_cp_setdata {
    public String key;
    public String value;
    public int storage;
}
