package com.pribevan.xsb_news_common.bean;

/**
 * Comment bean, not Parcelable. Equality and hashing use only id.
 */
public class NewsCommentBean {
    public String id;// 评论ID String C00001 是 稿件评论id
    public String parent_id;// 上级评论ID String C00001 否 上级评论id
    public String channel_id;// 栏目ID String T1002 是 内容来源栏目id
    public String channel_name;// 栏目名称 String 新闻 是 业务系统栏目名称（接口没有返回，需要前端从评论入口获取）
    public String mlf_id;// 稿件ID String 是 稿件id
    public String channel_article_id;// 原稿件ID String 是 原稿件id
    public String title;// 稿件标题 String 主题 是 稿件标题
    public String url;// 稿件正文地址 String https://xxx.html 是 稿件正文地址
    public String account_id;// 说者账号ID String 是 说者账号id
    public String portrait_url;// 说者头像 String 头像图片地址 是 说者头像
    public int account_type;// 说者账号类型 Integer 1 是 说者账号类型(1:客户端用户 2:运营用户 3:合作商用户 4:媒体号用户)
    public String nick_name;// 发言人昵称 String 呢称 是 发言人昵称
    public String content;// 评论言论 String 评论内容评论内容 是 评论言论
    /**
     * -1 marks a like count not set, distinct from zero likes.
     */
    public long like_count = -1;// 点赞数 Integer 是 点赞数
    public long created_at;// 发表时间 Date(millis) 1536309859014 是 毫秒格式
    public int status;// 评论状态 Integer 是 评论状态(-1待审 1通过 2拒绝)
    public String parent_account_id;// 上级评论账号ID String 是 上级评论账号id
    public int parent_account_type;// 上级评论账号类型 Integer 1 是 上级评论账号类型(1:客户端用户 2:运营用户 3:合作商用户 4:媒体号用户)
    public String parent_portrait_url;// 上级评论账号头像 String https://xxx.jpg 是 上级评论账号头像
    public String parent_nick_name;// 上级评论账号名称 String 是 上级评论账号名称
    public int parent_status;// 上级评论状态 Integer 是
    public String parent_content;// 上级评论言论 String 需要的话 否 上级评论言论
    public long parent_like_count;// 上级评论被点赞总数 Integer 是 上级评论被点赞总数
    public long parent_created_at;// 上级评论发表时间 Date(millis) 是 上级评论发表时间
    public String remark; //		否
    public boolean own;//true 是否为自己的评论。true：是，false：否)
    public boolean liked;//true 是否已点赞。true：已点赞，false：未点赞
    public boolean parent_own;//true 上级评论者是否为自己。true：是状态，false：否)
    public boolean parent_liked;//true是否已点赞。true：已点赞，false：未点赞
    public boolean isLastOne;//是否为最后一条数据 true最后一条数据
    public String video_url;//视频地址
    public String sort_number;// 排序数字 String 6936 否 主要用于话题(热度)时 实时变动未同步到评论，所以用它。后续不用了，用点赞数吧
    public String read_count_general;// 阅读量概述 String 否 阅读量概述
    public String like_count_general;// 点赞量概述 String 否 点赞量概述
    public String comment_count_general;// 评论量概述 String 否 评论量概述

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            // getClass match means a subclass instance never equals a plain bean with the same id.
            if (null != o && getClass() == o.getClass()) {
                NewsCommentBean bean = (NewsCommentBean) o;
                // Two comments with null ids compare equal.
                return this.id != null ? this.id.equals(bean.id) : bean.id == null;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes only id, 0 when null, to match equals.
        return this.id != null ? this.id.hashCode() : 0;
    }
}
