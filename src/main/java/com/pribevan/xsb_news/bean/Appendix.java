/*
 * Carries one attachment of an article and can be passed between components as a Parcel.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 稿件附件
 */
public class Appendix implements Parcelable {
    public String name;//文件名
    public String file_type;//扩展名(不带点)
    public long size;//文件大小(字节)
    public String file_url;//下载地址

    public Appendix() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: string, string, long, string.
     * Adding a field means inserting it at the same place in both, or every later read shifts.
     */
    protected Appendix(Parcel in) {
        name = in.readString();
        file_type = in.readString();
        size = in.readLong();
        file_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(file_type);
        dest.writeLong(size);
        dest.writeString(file_url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<Appendix> CREATOR = new Creator<Appendix>() {
        @Override
        public Appendix createFromParcel(Parcel in) {
            return new Appendix(in);
        }

        @Override
        public Appendix[] newArray(int size) {
            return new Appendix[size];
        }
    };
}
