/*
 * Parcelable, so that attachments can travel inside a MineBrokeNewsBean in an Intent extra to the
 * preview page. writeToParcel and the parcel constructor handle the fields in the same order:
 * fileType, filePath, url.
 */
package com.pribevan.xsb_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file attached to a tip: fileType 0 a picture, any other value a video; filePath is the
 * picture (or the video's cover), url the video.
 */
public class MineBrokeAppendixMsgBean implements Parcelable {
    public int fileType;
    public String filePath;
    public String url;

    public MineBrokeAppendixMsgBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; adding a field means changing both
     * places, or later values are read into the wrong fields.
     */
    protected MineBrokeAppendixMsgBean(Parcel in) {
        fileType = in.readInt();
        filePath = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeString(filePath);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MineBrokeNewsBean uses this to rebuild its appendixMsg list from a parcel.
     */
    public static final Creator<MineBrokeAppendixMsgBean> CREATOR = new Creator<MineBrokeAppendixMsgBean>() {
        @Override
        public MineBrokeAppendixMsgBean createFromParcel(Parcel in) {
            return new MineBrokeAppendixMsgBean(in);
        }

        @Override
        public MineBrokeAppendixMsgBean[] newArray(int size) {
            return new MineBrokeAppendixMsgBean[size];
        }
    };
}
