/*
 * Feedback body set field by field. Unlike the tip bodies, it has no field for videos.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Feedback on the app: the text, the pictures' addresses (comma separated) and how to reach the
 * sender.
 */
public class SubmitRequest extends BaseRequest {
    public String content;
    public String pic_urls;
    public String contact;
    public String phone;
}
