/*
 * Carries the data of a news detail page on top of NewsBean and makes it Parcelable, so it can be
 * passed between Android components. writeToParcel writes the superclass fields first and then
 * this class's fields in a fixed order, and the Parcel constructor reads them back in exactly that
 * order. Any added field must therefore be written and read at the same position in both. The
 * nested illustration and video-album beans follow the same write-then-read pattern for their own
 * fields.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public class NewsDetailBean extends NewsBean {
    public int pageType;
    public String subject_focus_url;
    public String card_url;
    public String author;
    public String source;
    public String content;
    public String other_type;
    public String play_count_general;

    public String subtitle;//副标题;
    public String conabstract;//摘要
    public String type_play_conabstract;//和文章类型相匹配的一段摘要

    public String article_pic;//文章头图

    public long play_count;//播放量
    public long like_count_config;
    public long read_count_config;

    public boolean liked;//是否点赞
    /**
     * Defaults to true for beans built directly; a copy rebuilt from a Parcel takes whatever value
     * was written.
     */
    public boolean support_share = true;

    public IllustrationBean illustration;
    public List<IllustrationBean> head_illustration;
    public List<IllustrationBean> down_illustration;

    public List<NewsBean> related_news;
    public List<NewsBean> related_subjects;
    public List<NewsTopicGroup> subject_groups;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel has this list null.
     */
    public List<NewsCommentBean> hot_comments;

    /**
     * Also left out of the parcel, so it is null after unparcelling.
     */
    public List<NewsPhoto> album_image_list;
    public List<NewsDetailBeanVideoAlbum> article_video_rels;
    public List<String> article_video_album;
    public List<String> content_js_list, content_css_list;
    public String subject_pic;//专题页面头图
    public String subject_focusl_url;
    public String subject_focus_description;
    public String subject_focus_image;
    public String live_url;

    public List<Appendix> documents;//附件列表

    /**
     * Image record used for the single illustration and for the head and down lists. It is
     * parcelled field by field, in an order that differs from the declaration order.
     */
    public static class IllustrationBean implements Parcelable {
        public int id, type, status, tenant_id;
        public String name, image_url, relation_data, created_by, updated_by;
        public long created_at, updated_at;
        public boolean deleted;

        public static final Creator<IllustrationBean> CREATOR = new Creator<IllustrationBean>() {
            @Override
            public IllustrationBean createFromParcel(Parcel in) {
                return new IllustrationBean(in);
            }

            @Override
            public IllustrationBean[] newArray(int size) {
                return new IllustrationBean[size];
            }
        };

        public IllustrationBean() {
        }

        /**
         * The write order must match the Parcel constructor below field for field; one mismatch
         * shifts every later read.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.id);
            parcel.writeString(this.name);
            parcel.writeString(this.image_url);
            parcel.writeInt(this.type);
            parcel.writeString(this.relation_data);
            parcel.writeInt(this.status);
            parcel.writeInt(this.tenant_id);
            parcel.writeString(this.created_by);
            parcel.writeLong(this.created_at);
            parcel.writeString(this.updated_by);
            parcel.writeLong(this.updated_at);
            // The flag travels as a byte: 1 for true and 0 for false. On reading, any non-zero
            // byte means true.
            parcel.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        }

        protected IllustrationBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.image_url = in.readString();
            this.type = in.readInt();
            this.relation_data = in.readString();
            this.status = in.readInt();
            this.tenant_id = in.readInt();
            this.created_by = in.readString();
            this.created_at = in.readLong();
            this.updated_by = in.readString();
            this.updated_at = in.readLong();
            this.deleted = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Video entry of an article, parcelled like IllustrationBean; hot_comments is left out, so it
     * is null after unparcelling.
     */
    public static class NewsDetailBeanVideoAlbum implements Parcelable {
        public String id;
        public String channel_article_id;
        public String video_url;
        public String video_title;
        public String audio_video_id;
        public long duration;
        public long comment_count;
        public long video_size;
        public String comment_count_general;
        public List<NewsCommentBean> hot_comments;
        /**
         * Starts at 1 for beans built directly; the Parcel constructor overwrites it.
         */
        public int comment_level = 1;

        public static final Creator<NewsDetailBeanVideoAlbum> CREATOR = new Creator<NewsDetailBeanVideoAlbum>() {
            @Override
            public NewsDetailBeanVideoAlbum createFromParcel(Parcel in) {
                return new NewsDetailBeanVideoAlbum(in);
            }

            @Override
            public NewsDetailBeanVideoAlbum[] newArray(int size) {
                return new NewsDetailBeanVideoAlbum[size];
            }
        };

        public NewsDetailBeanVideoAlbum() {
        }

        /**
         * Two albums are equal when their ids are equal, including when both ids are null,
         * whatever their other fields hold.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            // Comparing exact classes means an instance of a subclass is never equal to an
            // instance of this class.
            if (o == null || NewsDetailBeanVideoAlbum.class != o.getClass())
                return false;
            NewsDetailBeanVideoAlbum that = (NewsDetailBeanVideoAlbum) o;
            return id != null ? id.equals(that.id) : that.id == null;
        }

        @Override
        public int hashCode() {
            // Hashes only the id, with 0 for a null id, so it agrees with equals.
            return this.id != null ? this.id.hashCode() : 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.id);
            parcel.writeString(this.channel_article_id);
            parcel.writeString(this.video_url);
            parcel.writeString(this.video_title);
            parcel.writeString(this.audio_video_id);
            parcel.writeLong(this.duration);
            parcel.writeLong(this.comment_count);
            parcel.writeString(this.comment_count_general);
            parcel.writeInt(this.comment_level);
            // video_size goes last even though it is declared before comment_count_general; the
            // constructor reads it last too.
            parcel.writeLong(this.video_size);
        }

        protected NewsDetailBeanVideoAlbum(Parcel in) {
            this.id = in.readString();
            this.channel_article_id = in.readString();
            this.video_url = in.readString();
            this.video_title = in.readString();
            this.audio_video_id = in.readString();
            this.duration = in.readLong();
            this.comment_count = in.readLong();
            this.comment_count_general = in.readString();
            this.comment_level = in.readInt();
            this.video_size = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Superclass fields go first, so the Parcel constructor must call super(in) before reading
     * anything else.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.article_pic);
        dest.writeString(this.source);
        dest.writeString(this.author);
        dest.writeString(this.content);
        // writeParcelable records the concrete class name with the object, or a null marker when
        // illustration is null.
        dest.writeParcelable(this.illustration, flags);
        dest.writeLong(this.read_count_config);
        dest.writeLong(this.like_count_config);
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null, so empty and null lists stay distinct.
        dest.writeTypedList(this.related_news);
        dest.writeTypedList(this.related_subjects);
        dest.writeTypedList(this.subject_groups);
        dest.writeString(this.subject_focus_description);
        dest.writeString(this.subject_focus_image);
        dest.writeString(this.subject_pic);
        dest.writeString(this.subject_focusl_url);
        dest.writeString(this.live_url);
        dest.writeInt(this.pageType);
        dest.writeStringList(this.content_js_list);
        dest.writeStringList(this.content_css_list);
        dest.writeByte(this.support_share ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.article_video_rels);
        dest.writeStringList(this.article_video_album);
        dest.writeLong(this.play_count);
        dest.writeString(this.play_count_general);
        dest.writeString(this.other_type);
        dest.writeString(this.conabstract);
        dest.writeString(this.subtitle);
        dest.writeString(this.type_play_conabstract);
        dest.writeTypedList(this.head_illustration);
        dest.writeTypedList(this.down_illustration);
        dest.writeTypedList(this.documents);
        dest.writeString(this.subject_focus_url);
        dest.writeString(this.card_url);
    }

    /**
     * Static CREATOR required by Parcelable; it routes to the constructor below so that this
     * class's extra fields are read.
     */
    public static final Creator<NewsDetailBean> CREATOR = new Creator<NewsDetailBean>() {
        @Override
        public NewsDetailBean createFromParcel(Parcel in) {
            return new NewsDetailBean(in);
        }

        @Override
        public NewsDetailBean[] newArray(int size) {
            return new NewsDetailBean[size];
        }
    };

    public NewsDetailBean() {
    }

    /**
     * Field initializers such as support_share = true run before this body; every value is then
     * replaced by what the Parcel holds.
     */
    protected NewsDetailBean(Parcel in) {
        super(in);
        this.liked = in.readByte() != 0;
        this.article_pic = in.readString();
        this.source = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        // The IllustrationBean class loader lets readParcelable resolve the class name that
        // writeParcelable recorded.
        this.illustration = in.readParcelable(IllustrationBean.class.getClassLoader());
        this.read_count_config = in.readLong();
        this.like_count_config = in.readLong();
        // Elements are rebuilt with NewsBean.CREATOR, so each related item comes back as a plain
        // NewsBean.
        this.related_news = in.createTypedArrayList(NewsBean.CREATOR);
        this.related_subjects = in.createTypedArrayList(NewsBean.CREATOR);
        this.subject_groups = in.createTypedArrayList(NewsTopicGroup.CREATOR);
        this.subject_focus_description = in.readString();
        this.subject_focus_image = in.readString();
        this.subject_pic = in.readString();
        this.subject_focusl_url = in.readString();
        this.live_url = in.readString();
        this.pageType = in.readInt();
        this.content_js_list = in.createStringArrayList();
        this.content_css_list = in.createStringArrayList();
        this.support_share = in.readByte() != 0;
        this.article_video_rels = in.createTypedArrayList(NewsDetailBeanVideoAlbum.CREATOR);
        this.article_video_album = in.createStringArrayList();
        this.play_count = in.readLong();
        this.play_count_general = in.readString();
        this.other_type = in.readString();
        this.conabstract = in.readString();
        this.subtitle = in.readString();
        this.type_play_conabstract = in.readString();
        this.head_illustration = in.createTypedArrayList(IllustrationBean.CREATOR);
        this.down_illustration = in.createTypedArrayList(IllustrationBean.CREATOR);
        this.documents = in.createTypedArrayList(Appendix.CREATOR);
        this.subject_focus_url = in.readString();
        this.card_url = in.readString();
    }

    /**
     * Returns 0 because none of the written fields carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
