/*
 * Pairs an image address with the link stored for that image.
 */
package com.pribevan.mvp.bean;

/**
 * 悬浮入口里的一张图和它的跳转
 */
public class HomeFloatViewItem {
    public String img_url;
    public TurnTo turn_to;

    public static class TurnTo {
        public String url;
    }
}
