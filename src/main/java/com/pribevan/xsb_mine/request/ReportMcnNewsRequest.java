/*
 * Carries the same fields as the plain tip body, plus tag_id for the chosen category and the
 * location. All fields are strings set directly.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A tip filed under a category, with the place it is about.
 */
public class ReportMcnNewsRequest extends BaseRequest {
    public String content;
    public String tag_id;
    public String location;
    public String pic_urls;
    public String video_ids;
    public String contact;
    public String phone;
}
