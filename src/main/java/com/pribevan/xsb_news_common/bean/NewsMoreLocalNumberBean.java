/*
 * Groups a district's local-number entries under its id, name, background and open status, and
 * passes the group through a Parcel together with its nested NewsLocalNumberBean list. equals and
 * hashCode use id only, and a null id equals another null id.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsMoreLocalNumberBean implements Parcelable {
    public String id;//区县ID
    public String name;//区县
    public String background_url;//区县背景图
    public int status;//区县状态： 1 开通 0 未开通
    public List<NewsLocalNumberBean> place_number_child_dto;//   区县当地号数据列表

    public NewsMoreLocalNumberBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (null != o && NewsMoreLocalNumberBean.class == o.getClass()) {
                NewsMoreLocalNumberBean bean = (NewsMoreLocalNumberBean) o;
                return this.id != null ? this.id.equals(bean.id) : bean.id == null;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, keeping hashCode consistent with equals.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // background_url is written after name and read back in the same order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.background_url);
        dest.writeInt(this.status);
        // Each child writes itself through NewsLocalNumberBean.writeToParcel; a null list is
        // marked so that it reads back as null.
        dest.writeTypedList(this.place_number_child_dto);
    }

    /**
     * Reads in the same order writeToParcel wrote: id, name, background_url, status, then the child list.
     */
    protected NewsMoreLocalNumberBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.background_url = in.readString();
        this.status = in.readInt();
        // Rebuilds the children through NewsLocalNumberBean.CREATOR, so the element type here must
        // match the one writeTypedList wrote.
        this.place_number_child_dto = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
    }

    public static final Creator<NewsMoreLocalNumberBean> CREATOR = new Creator<NewsMoreLocalNumberBean>() {
        @Override
        public NewsMoreLocalNumberBean createFromParcel(Parcel source) {
            return new NewsMoreLocalNumberBean(source);
        }

        @Override
        public NewsMoreLocalNumberBean[] newArray(int size) {
            return new NewsMoreLocalNumberBean[size];
        }
    };
}
