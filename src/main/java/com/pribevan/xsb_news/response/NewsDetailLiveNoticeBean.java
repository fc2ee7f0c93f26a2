/*
 * Plain data holding a reply and a feedback, each with its own text, nickname and avatar, beside
 * the user's original comment.
 */
package com.pribevan.xsb_news.response;

/**
 * 直播管家的一条通知：对用户留言(content)的回复或反馈
 */
public class NewsDetailLiveNoticeBean {
    public String comment_id;//被回复的留言id
    public String content;//用户的留言
    public String reply;//回复内容
    public String reply_nickname;
    public String reply_headimage;
    public String feedback;//反馈内容(优先于回复)
    public String feedback_nickname;
    public String feedback_headimage;
    public long ctime;//时间(秒)
    public int if_mark;//1 上榜
}
