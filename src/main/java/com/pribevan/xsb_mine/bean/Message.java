/*
 * Plain fields of one notice; push_time is a boxed Long and may be null.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A system notice; notice_type 3 is the answer to the account's feedback (title holds the
 * feedback).
 */
public class Message {
    public String id;
    public int notice_type;
    public String title;
    public String content;
    public Long push_time;
}
