/*
 * Serializable holder of one ad detail, carried through dialog arguments.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/**
 * Description: 首页加载广告数据
 */
public class MainHomeAdResponse implements Serializable {
    public MainHomeAdDetail detail;//图片广告
}
