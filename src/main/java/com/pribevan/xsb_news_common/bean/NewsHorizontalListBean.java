/*
 * A plain row of public fields; sort_number is a boxed Long and can be null, so unboxing it needs
 * a check.
 */
package com.pribevan.xsb_news_common.bean;

/**
 * One row of the horizontal (banner) list: title, link and the sort number that pages the list
 * and, for type 1, gives the time shown.
 */
public class NewsHorizontalListBean {
    public String id;
    public String title;//标题
    public String url;//跳转链接
    public Long sort_number;//排序数字(发布时间毫秒)
}
