/*
 * A request for posting a live comment. The constructor sets only the room and live ids, and
 * callers fill in the content, the reply target and anonymous.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 直播留言
 */
public class NewsDetailLiveCommentRequest extends BaseRequest {
    public String onair_id;//直播间id
    public String q;//直播id
    public String parent_comment_id;//回复的留言
    public String content;
    public int anonymous;//1 匿名

    public NewsDetailLiveCommentRequest(String onair_id, String q) {
        this.onair_id = onair_id;
        this.q = q;
    }
}
