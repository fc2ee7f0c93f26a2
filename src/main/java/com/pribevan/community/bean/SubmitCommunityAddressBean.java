/*
 * Carries a province, city and district name, a community address and a selected flag, and lets
 * Android pass them between components as a Parcel. The CREATOR rebuilds each instance through the
 * protected Parcel constructor.
 */
package com.pribevan.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitCommunityAddressBean implements Parcelable {
    /**
     * 新闻城市名称
     */
    public String provinceName, cityName, districtName;
    /**
     * 小区
     */
    public String communityAddress;
    public boolean selected;

    public SubmitCommunityAddressBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.communityAddress);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because reordering either
     * side would shift every later value. selected comes back true for any non-zero byte.
     */
    protected SubmitCommunityAddressBean(Parcel in) {
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.communityAddress = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<SubmitCommunityAddressBean> CREATOR = new Creator<SubmitCommunityAddressBean>() {
        @Override
        public SubmitCommunityAddressBean createFromParcel(Parcel source) {
            return new SubmitCommunityAddressBean(source);
        }

        @Override
        public SubmitCommunityAddressBean[] newArray(int size) {
            return new SubmitCommunityAddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
