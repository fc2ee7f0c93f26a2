package com.pribevan.xsb_main.bean;

public class NewsConfigBean {
    /**
     * -1 marks "not sent by the server"; 0 keeps the old layout and 1 switches picture news to the
     * new style.
     */
    public int pics_style=-1;//图片新闻展示样式更新,0:默认样式，图文类型均为原来样式,1:新样式，图文类型均为新样式 展示
    /**
     * The big-image flags share one rule: with 1, odd positions get a big image and even positions
     * a small one.
     */
    public int group_big_img_style=-1;//奇数展示大图，偶数展示小图 0：否 1：是 组图
    public int activity_big_img_style=-1;//奇数展示大图，偶数展示小图 0：否 1：是 活动
    public int video_big_img_style=-1;//奇数展示大图，偶数展示小图 0：否 1：是 视频
    public int live_big_img_style=-1;//奇数展示大图，偶数展示小图 0：否 1：是 直播
    public int video_album_big_img_style=-1;//奇数展示大图，偶数展示小图 0：否 1：是 视频专辑（专题）
    @Override
    public String toString() {
        return "NewsConfigBean{" +
                "pics_style=" + pics_style +
                ", group_big_img_style=" + group_big_img_style +
                ", activity_big_img_style=" + activity_big_img_style +
                ", video_big_img_style=" + video_big_img_style +
                ", live_big_img_style=" + live_big_img_style +
                ", video_album_big_img_style=" + video_album_big_img_style +
                '}';
    }
}
