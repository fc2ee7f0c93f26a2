/*
 * Holds one community post (title, author, counts, permissions and video data) and moves it
 * between Android components as a Parcelable. writeToParcel emits the fields in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Any field that is added or moved must therefore change in both places identically. Identity
 * rests on id alone: equals and hashCode both use it, and toString prints only it. getVideoTime
 * turns the text duration into a number, or -1 when it cannot read it.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CommunityVideoBean implements Parcelable {
    public String id;// 动态ID
    public String thread_title;// 标题
    public int thread_type;// 发布类型	1 图 文；2 视频	是 动态的发布的类型
    public String thread_content;// 内容
    public String thread_pic;////// 图片
    public String attachments;// 视频id，视频Url等数据集 []，
    public String account_id;// 动态发布人用户ID
    public String account_name;// 动态发布人姓名
    public String portrait;//发布人头像
    public String forum_id;// 动态分类或者话题ID  是 目前没有传0
    public long like_count;// 点赞数量	是
    public long fake_like_count;// 自定义点赞数	是
    public long comment_count;// 评论数量	否
    public int read_count;// 阅读数量	是
    public long fake_read_count;// 自定义阅读数量	是
    public String location_name;// 发布位置信息	是
    public int comment_option;// 评论权限	是 0 不许评论；1允许评论；
    public int like_option;// 点赞权限	是 0 不许点赞；1允许点赞；
    public String video_url;// 素材URL（本地路径）	是 视频URL（本地路径）
    public long created_at;// 创建时间	是
    public long updated_at;// 更新时间	是
    public String tenant_id;// 租户号，直播租户为1 是 当前租户, 直播租户为1
    public String share_url;// 分享的URL地址	是
    public boolean is_like;//是否点赞
    public String pic;// 阅读的视频封面信息
    public String cover;
    public String sort_rank;// 排序值	是
    public long video_size;// 视频大小 单位b
    /**
     * Kept as text from the data; read it as a number through getVideoTime, which already handles
     * empty and unparseable values.
     */
    public String duration;// 视频时长 单位秒

    public CommunityVideoBean() {
    }

    @Override
    public String toString() {
        return "CommunityVideoBean{" + "id='" + id + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        // Two beans are equal when their ids match, both-null included, and all other fields are
        // ignored, so a copy of the same post with newer counts still equals the old one. The
        // exact-class check keeps a subclass instance from comparing equal to this type.
        if (this == o) {
            return true;
        } else {
            if (null != o && CommunityVideoBean.class == o.getClass()) {
                CommunityVideoBean bean = (CommunityVideoBean) o;
                return this.id != null ? this.id.equals(bean.id) : bean.id == null;
            } else {
                return false;
            }
        }
    }

    /**
     * 拿到视频时长
     */
    public long getVideoTime() {
        // A null or empty duration gives -1 without attempting a parse.
        if (TextUtils.isEmpty(duration))
            return -1;
        try {
            // Only whole numbers parse: "125" gives 125, while "12.5" or "2:05" throw
            // NumberFormatException and fall through to -1, so callers should read -1 as an
            // unknown length.
            return Long.parseLong(duration);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same id rule as equals, with 0 for a null id, so the two stay consistent in
        // HashMap and HashSet.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: the Parcel constructor reads these 29 values in
        // exactly this sequence, and a single mismatch would shift every later field into the
        // wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.thread_title);
        dest.writeInt(this.thread_type);
        dest.writeString(this.thread_content);
        dest.writeString(this.thread_pic);
        dest.writeString(this.attachments);
        dest.writeString(this.account_id);
        dest.writeString(this.account_name);
        dest.writeString(this.portrait);
        dest.writeString(this.forum_id);
        dest.writeLong(this.like_count);
        dest.writeLong(this.fake_like_count);
        dest.writeLong(this.comment_count);
        dest.writeInt(this.read_count);
        dest.writeLong(this.fake_read_count);
        dest.writeString(this.location_name);
        dest.writeInt(this.comment_option);
        dest.writeInt(this.like_option);
        dest.writeString(this.video_url);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeString(this.tenant_id);
        dest.writeString(this.share_url);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
        dest.writeString(this.pic);
        dest.writeString(this.cover);
        dest.writeString(this.sort_rank);
        dest.writeLong(this.video_size);
        dest.writeString(this.duration);
    }

    protected CommunityVideoBean(Parcel in) {
        this.id = in.readString();
        this.thread_title = in.readString();
        this.thread_type = in.readInt();
        this.thread_content = in.readString();
        this.thread_pic = in.readString();
        this.attachments = in.readString();
        this.account_id = in.readString();
        this.account_name = in.readString();
        this.portrait = in.readString();
        this.forum_id = in.readString();
        this.like_count = in.readLong();
        this.fake_like_count = in.readLong();
        this.comment_count = in.readLong();
        this.read_count = in.readInt();
        this.fake_read_count = in.readLong();
        this.location_name = in.readString();
        this.comment_option = in.readInt();
        this.like_option = in.readInt();
        this.video_url = in.readString();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.tenant_id = in.readString();
        this.share_url = in.readString();
        this.is_like = in.readByte() != 0;
        this.pic = in.readString();
        this.cover = in.readString();
        this.sort_rank = in.readString();
        this.video_size = in.readLong();
        this.duration = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild beans from a Parcel, including inside typed lists such as
     * NewsBean.video_news_list.
     */
    public static final Creator<CommunityVideoBean> CREATOR = new Creator<CommunityVideoBean>() {
        @Override
        public CommunityVideoBean createFromParcel(Parcel source) {
            return new CommunityVideoBean(source);
        }

        @Override
        public CommunityVideoBean[] newArray(int size) {
            return new CommunityVideoBean[size];
        }
    };
}
