/*
 * Parcelable, so that a whole tip, with its nested tag and attachment lists, can be passed to the
 * preview page as an Intent extra. writeToParcel and the parcel constructor keep the same order:
 * id, articleContent, postTime, tagList, appendixMsg. The lists are written with writeTypedList
 * and read back with the matching CREATOR, so each element type must itself be Parcelable. A null
 * list is written as a null marker and comes back null, and an empty list comes back empty.
 */
package com.pribevan.xsb_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A submitted tip: its text, time, tags and attached files.
 */
public class MineBrokeNewsBean implements Parcelable {
    public String id;
    public String articleContent;
    public long postTime;
    public List<TagBean> tagList;
    public List<MineBrokeAppendixMsgBean> appendixMsg;

    /**
     * Keeps and parcels only the second-level tag name.
     */
    public static class TagBean implements Parcelable {
        public String secondTagName;

        public TagBean() {
        }

        protected TagBean(Parcel in) {
            secondTagName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(secondTagName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
            @Override
            public TagBean createFromParcel(Parcel in) {
                return new TagBean(in);
            }

            @Override
            public TagBean[] newArray(int size) {
                return new TagBean[size];
            }
        };
    }

    public MineBrokeNewsBean() {
    }

    protected MineBrokeNewsBean(Parcel in) {
        id = in.readString();
        articleContent = in.readString();
        postTime = in.readLong();
        // The CREATOR must match the element type written for this position, or the parcel is
        // misread.
        tagList = in.createTypedArrayList(TagBean.CREATOR);
        appendixMsg = in.createTypedArrayList(MineBrokeAppendixMsgBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(articleContent);
        dest.writeLong(postTime);
        // Each element is written with its own writeToParcel, preceded by a count.
        dest.writeTypedList(tagList);
        dest.writeTypedList(appendixMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MineBrokeNewsBean> CREATOR = new Creator<MineBrokeNewsBean>() {
        @Override
        public MineBrokeNewsBean createFromParcel(Parcel in) {
            return new MineBrokeNewsBean(in);
        }

        @Override
        public MineBrokeNewsBean[] newArray(int size) {
            return new MineBrokeNewsBean[size];
        }
    };
}
