/*
 * Holds one floating entry's close setting and its images, read from the response fields.
 */
package com.pribevan.mvp.bean;

import java.util.List;

/**
 * 一个悬浮入口
 */
public class HomeFloatViewBean {
    /** 0 可关闭 */
    public int close_type;
    public List<HomeFloatViewItem> icon_list;
}
