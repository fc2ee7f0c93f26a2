/*
 * Carries one topic group (its id, name and articles) across Parcel boundaries, such as fragment
 * arguments. The parcel constructor and writeToParcel must agree on field order.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 专题分组
 */
public class NewsTopicGroup implements Parcelable {
    public long group_id;//分组id
    public String group_name;//分组名称
    public List<NewsBean> group_articles;//分组下的稿件

    public NewsTopicGroup() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, name, then the article list.
     * Changing one side without the other corrupts every field after the change.
     */
    protected NewsTopicGroup(Parcel in) {
        group_id = in.readLong();
        group_name = in.readString();
        // The list is rebuilt through NewsBean.CREATOR, so NewsBean has to stay Parcelable.
        group_articles = in.createTypedArrayList(NewsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(group_id);
        dest.writeString(group_name);
        dest.writeTypedList(group_articles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the exact name CREATOR when it recreates groups from a
     * Parcel.
     */
    public static final Creator<NewsTopicGroup> CREATOR = new Creator<NewsTopicGroup>() {
        @Override
        public NewsTopicGroup createFromParcel(Parcel in) {
            return new NewsTopicGroup(in);
        }

        @Override
        public NewsTopicGroup[] newArray(int size) {
            return new NewsTopicGroup[size];
        }
    };
}
