/*
 * Six slots, an upper and a lower entry for each of three pages; a slot that is never set stays
 * null.
 */
package com.pribevan.mvp.bean;

/**
 * 新闻、服务、我的三个页面各自的上方和下方悬浮入口
 */
public class HomeFloatViewResponse {
    public HomeFloatViewBean new_up;
    public HomeFloatViewBean new_down;
    public HomeFloatViewBean service_up;
    public HomeFloatViewBean service_down;
    public HomeFloatViewBean mine_up;
    public HomeFloatViewBean mine_down;
}
