/*
 * Data-only push message. Because it is Serializable, every field type must stay serializable too,
 * or putting it into the intent fails.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/**
 * One push message (the JSON payload of a GeTui transparent message). Serializable because the
 * whole bean travels in the notification intent to UriOpenActivity.
 */
public class PushBean implements Serializable {
    /**
     * All fields are public and set directly from the parsed payload, with no checks in this
     * class.
     */
    public String id;
    public String title;
    public String content;
    public String url;
    public String img_url;
    public long time;//发送时间(毫秒)，-1 立即显示
    public int push_type;//1:预警(警报条)，其他:对话框
    public String metadata_id;
    public String article_id;
    public String channel_id;
    public String channel_name;
}
