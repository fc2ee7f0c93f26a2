/*
 * One entry of a live information feed, held as plain public fields with no logic. Which of the
 * content, media and link fields carry data depends on type.
 */
package com.pribevan.xsb_news.bean;

import java.util.List;

/**
 * 直播信息流的一条：type 0 文字，1 图片，2 视频，3 语音，4 链接；有 reply 时为对留言的回复
 */
public class NewsDetailLiveInformationBean {
    public String id;
    public int type;
    public String nickname;//发布人
    public String headimage;//发布人头像
    public String content;
    public List<String> extraUrl;//图片(type 1)或语音(type 3)地址
    public String video;//视频地址
    public String snap;//视频封面
    public String title;//链接标题
    public String link;//链接地址
    public long publish_timestamp;//发布时间(秒)
    public int if_mark;//1 上榜
    /**
     * Java leaves this null unless it is set, as it is for any entry that does not answer a
     * message.
     */
    public NewsDetailLiveInformationBeanReply reply;
}
