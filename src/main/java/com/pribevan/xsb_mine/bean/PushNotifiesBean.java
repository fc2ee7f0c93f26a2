/*
 * Plain fields of one push message; sort_number is boxed and may be null.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A push message sent to the app; sort_number is its time in milliseconds.
 */
public class PushNotifiesBean {
    public String title;
    public String content;
    public String url;
    public Long sort_number;
}
