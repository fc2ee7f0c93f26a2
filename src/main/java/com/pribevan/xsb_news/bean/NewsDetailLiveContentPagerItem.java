/*
 * Plain holder for one tab. Its fields are unchecked, so an unset menu_type stays 0.
 */
package com.pribevan.xsb_news.bean;

import java.util.List;

/**
 * 直播页的一个标签：menu_type 1 信息，2 评论，3 关于，4 单列表，5 双列表，6 网页
 */
public class NewsDetailLiveContentPagerItem {
    public int menu_type;
    public String menu_name;
    public List<NewsDetailLiveSingleListBean> materialList;//单列表、双列表的素材
    public String link;//网页地址
    public String about_activity;//关于活动
}
