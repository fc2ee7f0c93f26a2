/*
 * Describes one local-number entry (name, links, linked channel, and follow and push flags) and
 * passes it between components as a Parcelable, alone or inside NewsBean and
 * NewsMoreLocalNumberBean lists. Equality and hashing rest on related_channel_id, not id, so two
 * entries pointing at the same channel count as duplicates even when their ids differ.
 * writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsLocalNumberBean implements Parcelable {
    public int category_id;//当地号分类ID
    public String name;//当通号名称
    public String url;//当地号地址
    public String related_channel_id;//当地号关联的栏目id
    public String synopsis;//当地号简介
    public String share_url;//当地号分享连接
    public String channel_name;//当地号关联栏目名称
    public String local_url;//当地号详情
    public boolean attention;//是否关注(true false)
    public boolean push;//是否推送(true false)
    public String background_url;//背景图url
    public String id;//都有了channel_id,id
    // // ↑↑↑↑↑↑↑↑↑↑↑目前取得值

    /**
     * 通过构造创建
     */
    public NewsLocalNumberBean(String name, String relatedChannel_id, String local_url) {
        // Only these three fields are set; category_id stays 0, the flags stay false and the
        // remaining strings stay null.
        this.related_channel_id = relatedChannel_id;
        this.local_url = local_url;
        this.name = name;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (null != o && NewsLocalNumberBean.class == o.getClass()) {
                NewsLocalNumberBean bean = (NewsLocalNumberBean) o;
                // Two entries with null related_channel_id are equal to each other, whatever their
                // names or ids.
                return this.related_channel_id != null ? this.related_channel_id.equals(bean.related_channel_id) : bean.related_channel_id == null;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Matches equals, with 0 for a null related_channel_id, so a HashSet keeps only one entry
        // per linked channel.
        return this.related_channel_id != null ? this.related_channel_id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns id alone, so printing a list of these shows only their ids.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values go out in this order, and the Parcel constructor reads them back
        // identically. The two flags travel as bytes, and any non-zero byte reads back as true.
        dest.writeInt(this.category_id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.related_channel_id);
        dest.writeString(this.synopsis);
        dest.writeString(this.share_url);
        dest.writeString(this.channel_name);
        dest.writeString(this.local_url);
        dest.writeByte(this.attention ? (byte) 1 : (byte) 0);
        dest.writeByte(this.push ? (byte) 1 : (byte) 0);
        dest.writeString(this.background_url);
        dest.writeString(this.id);
    }

    public NewsLocalNumberBean() {
    }

    protected NewsLocalNumberBean(Parcel in) {
        this.category_id = in.readInt();
        this.name = in.readString();
        this.url = in.readString();
        this.related_channel_id = in.readString();
        this.synopsis = in.readString();
        this.share_url = in.readString();
        this.channel_name = in.readString();
        this.local_url = in.readString();
        this.attention = in.readByte() != 0;
        this.push = in.readByte() != 0;
        this.background_url = in.readString();
        this.id = in.readString();
    }

    public static final Creator<NewsLocalNumberBean> CREATOR = new Creator<NewsLocalNumberBean>() {
        @Override
        public NewsLocalNumberBean createFromParcel(Parcel source) {
            return new NewsLocalNumberBean(source);
        }

        @Override
        public NewsLocalNumberBean[] newArray(int size) {
            return new NewsLocalNumberBean[size];
        }
    };
}
