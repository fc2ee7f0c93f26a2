/*
 * Has no constructor. Several pictures or videos each travel as one joined string rather than as a
 * list.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A news tip: the text, the pictures' addresses and the videos' ids (comma separated), and the
 * sender's name and phone.
 */
public class ReportNewsRequest extends BaseRequest {
    public String content;
    public String pic_urls;
    public String video_ids;
    public String contact;
    public String phone;
}
