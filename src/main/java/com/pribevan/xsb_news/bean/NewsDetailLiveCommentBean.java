/*
 * Live-room comment whose setters copy each live value into the matching NewsCommentBean field,
 * such as id, nick_name, portrait_url, liked, like_count, status, created_at and the parent_*
 * fields, so comment list code can show it like any other comment. Several setters read state left
 * by others, so call order matters. setAnonymous must run before setHeadimage for the portrait to
 * be hidden, and setReply_comment_id must run before setReply_comment_info. Where two setters
 * write the same inherited field, such as setCtime and setPublish_timestamp, or setFeedback and
 * setReply_comment_info, the last one to run wins.
 */
package com.pribevan.xsb_news.bean;

import android.text.TextUtils;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsDetailLiveCommentBean extends NewsCommentBean {
    private String comment_id;//评论id
    private String onair_id;//评论所在直播间id
    private String uid;//评论所属用户
    private String nickname;//评论所属用户，昵称
    private String headimage;//评论所属用户，头像
    private String is_like;//评论被赞(0-未赞，1-被赞)
    private int anonymous;//匿名(0-否，1-匿名用户)
    private long ctime;//评论时间
    private String ctime_date;
    private String ctime_detail;
    private long publish_timestamp;//评论时间
    private String ctime_stamp;
    private String feedback;//反馈文字
    private int like;//点赞数
    private NewsDetailLiveCommentBean reply_comment_info;//父评论
    private String feedback_headimage;//反馈人头像
    private String feedback_nickname;//反馈人昵称
    private String reply_comment_id;//父评论id
    private int if_mark;//评论标记
    private int review_status;//审核状态
    private String from;//来源

    public int getAnonymous() {
        return anonymous;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getCtime_date() {
        return ctime_date;
    }

    public String getCtime_detail() {
        return ctime_detail;
    }

    public String getCtime_stamp() {
        return ctime_stamp;
    }

    public String getFrom() {
        return from;
    }

    public String getHeadimage() {
        return headimage;
    }

    public int getIf_mark() {
        return if_mark;
    }

    public String getIs_like() {
        return is_like;
    }

    public int getLike() {
        return like;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnair_id() {
        return onair_id;
    }

    public long getPublish_timestamp() {
        return publish_timestamp;
    }

    public String getReply_comment_id() {
        return reply_comment_id;
    }

    public NewsDetailLiveCommentBean getReply_comment_info() {
        return reply_comment_info;
    }

    public int getReview_status() {
        return review_status;
    }

    public String getUid() {
        return uid;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
        // Only the value 1 replaces the display name with the fixed anonymous name; any other
        // value leaves both inherited fields untouched.
        if (anonymous == 1) {
            nick_name = "匿名用户";
            parent_portrait_url = null;
        }
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
        // Mirrors into the inherited id, so generic comment code sees it.
        id = comment_id;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
        // Copied unscaled, while setPublish_timestamp multiplies by 1000; whichever runs later
        // decides created_at.
        created_at = ctime;
    }

    public void setCtime_date(String ctime_date) {
        this.ctime_date = ctime_date;
    }

    public void setCtime_detail(String ctime_detail) {
        this.ctime_detail = ctime_detail;
    }

    public void setCtime_stamp(String ctime_stamp) {
        this.ctime_stamp = ctime_stamp;
    }

    public void setFeedback(String feedback) {
        // A non-empty feedback is shown as a synthetic parent comment with parent_id "1" and
        // parent_status 2. Null or empty feedback leaves the parent fields as they are.
        if (!TextUtils.isEmpty(feedback)) {
            parent_content = feedback;
            parent_id = "1";
            parent_status = 2;
        }
        this.feedback = feedback;
    }

    public void setFeedback_headimage(String feedback_headimage) {
        // A blank value keeps any parent portrait set earlier, for instance by
        // setReply_comment_info.
        if (!TextUtils.isEmpty(feedback_headimage))
            parent_portrait_url = feedback_headimage;
        this.feedback_headimage = feedback_headimage;
    }

    public void setFeedback_nickname(String feedback_nickname) {
        if (!TextUtils.isEmpty(feedback_nickname))
            parent_nick_name = feedback_nickname;
        this.feedback_nickname = feedback_nickname;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
        // Assumes anonymous is already set; if setAnonymous(1) comes later, portrait_url keeps the
        // real image.
        if (anonymous == 1)
            portrait_url = null;
        else portrait_url = headimage;
    }

    public void setIf_mark(int if_mark) {
        this.if_mark = if_mark;
    }

    public void setIs_like(String is_like) {
        // Only the exact string "1" counts as liked; null, "0" or anything else gives false.
        liked = TextUtils.equals(is_like, "1");
        this.is_like = is_like;
    }

    public void setLike(int like) {
        like_count = like;
        this.like = like;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        if (anonymous == 1)
            nick_name = "匿名用户";
        else
            nick_name = nickname;
    }

    public void setOnair_id(String onair_id) {
        this.onair_id = onair_id;
    }

    public void setPublish_timestamp(long publish_timestamp) {
        this.publish_timestamp = publish_timestamp;
        // Example: a value of 1234 gives sort_number "1234" and created_at 1234000.
        sort_number = String.valueOf(publish_timestamp);
        created_at = publish_timestamp * 1000L;
    }

    public void setReply_comment_id(String reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public void setReply_comment_info(NewsDetailLiveCommentBean reply_comment_id) {
        // A missing or "0" reply id clears parent_id, including a "1" set earlier by setFeedback.
        // A non-null reply bean below sets it again.
        if (TextUtils.equals(this.reply_comment_id, "0") || this.reply_comment_id == null) {
            parent_id = null;
        }
        if (reply_comment_id != null) {
            parent_id = reply_comment_id.comment_id;
            parent_nick_name = reply_comment_id.nickname;
            parent_content = reply_comment_id.content;
            parent_portrait_url = reply_comment_id.headimage;
            int review_status = reply_comment_id.review_status;
            // review_status 0 maps to parent_status 1, and 1 maps to 2; any other value leaves
            // parent_status unchanged.
            if (review_status == 0)  parent_status = 1;
            else if (review_status == 1)  parent_status = 2;
        }
        this.reply_comment_info = reply_comment_id;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
        // Uses the same mapping as for the parent: 0 gives status 1, 1 gives 2, and any other
        // value keeps the current status.
        if (review_status == 0)
            status = 1;
        else if (review_status == 1) status = 2;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
