/*
 * Plain holder for one banner item, with public unchecked fields.
 */
package com.pribevan.xsb_news.bean;

/**
 * 栏目顶部轮播广告
 */
public class NewsBeanBanner {
    public String id;
    public String title;
    public String image_url;//图片
    public String url;//跳转链接
}
