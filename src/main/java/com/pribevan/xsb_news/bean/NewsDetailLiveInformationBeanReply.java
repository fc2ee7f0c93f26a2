/*
 * Holds the user message that a live entry answers, as plain public fields.
 */
package com.pribevan.xsb_news.bean;

/**
 * 直播信息流中被回复的用户留言
 */
public class NewsDetailLiveInformationBeanReply {
    public String id;
    public String nickname;
    public String headimage;
    public String feedback;//回复内容
}
