/*
 * A navigation tab (channel) record whose public fields are filled directly, passed between
 * Android components as a Parcelable, and compared by id alone. writeToParcel and the Parcel
 * constructor must walk the same twelve fields in the same order, because a Parcel carries no
 * field names. clone gives a shallow copy that shares the String fields.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.listener.Copyable;

public class NewsTab implements Parcelable, Copyable {
    public NewsTab(String name) {
        this.name = name;
    }

    /***
     * 唯一标识
     */
    public String id;
    /***
     * 导航名称
     */
    public String name;
    /**
     * 导航类型
     */
    public String nav_type;
    /***
     * 导航参数
     */
    public String nav_parameter;

    /**
     * 是否折叠
     */
    public boolean collapsed;

    /**
     * 是否被选中
     */
    public boolean selected;
    /**
     * 偏好的唯一标示
     */
    public String code;
    /**
     * 是否启用
     */
    public boolean enabled;
    /**
     * 排序
     */
    public String sort_number;

    /**
     * tab类型
     */
    public int tab_type;

    /**
     * 分享地址
     */
    public String share_url;

    public String place_number_parent_name;

    public NewsTab() {

    }

    /**
     * When Object.clone raises CloneNotSupportedException, this returns null instead of throwing,
     * so a null result means copying failed.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Equality depends only on id: two tabs with the same id but different names or flags are
     * equal, and so are two tabs whose ids are both null. List lookups such as indexOf rely on
     * this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || NewsTab.class != o.getClass()) {
            return false;
        }

        NewsTab newsTab = (NewsTab) o;

        return id != null ? id.equals(newsTab.id) : newsTab.id == null;

    }

    /**
     * Hashes id alone to stay consistent with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NewsTab{" +
                "name='" + name + '\'' +
                ", nav_type='" + nav_type + '\'' +
                ", nav_parameter='" + nav_parameter + '\'' +
                ", collapsed=" + collapsed +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nav_type);
        dest.writeString(this.nav_parameter);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.collapsed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.sort_number);
        dest.writeInt(this.tab_type);
        dest.writeString(this.share_url);
        dest.writeString(this.place_number_parent_name);
    }

    /**
     * Reads the fields in exactly the write order. A new field must go at the same position in
     * both methods, or every later value is read into the wrong field.
     */
    protected NewsTab(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.nav_type = in.readString();
        this.nav_parameter = in.readString();
        this.collapsed = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.code = in.readString();
        this.enabled = in.readByte() != 0;
        this.sort_number = in.readString();
        this.tab_type = in.readInt();
        this.share_url = in.readString();
        this.place_number_parent_name = in.readString();
    }

    public static final Parcelable.Creator<NewsTab> CREATOR = new Parcelable.Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel source) {
            return new NewsTab(source);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };
}
