/*
 * Holds one service returned by search. sort_number and created_at are boxed Longs, so they can be
 * null when absent.
 */
package com.pribevan.xsb_news.bean;

/**
 * 搜索结果中的服务
 */
public class NewsSearchServiceItemBean {
    public String id;
    public String name;//服务名称
    public String pic_url;//配图
    public String service_url;//服务链接
    public Long sort_number;
    public Long created_at;
}
