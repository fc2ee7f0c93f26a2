package com.zjrb.xsb.imagepicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the XSB image picker's album (the picker library is not served): an id, the
 * folder (cover path), a display name and the item count.
 */
public class Album implements Parcelable {
    public final String id;
    public final String coverPath;
    public final String displayName;
    public final long count;

    public Album(String id, String coverPath, String displayName, long count) {
        this.id = id;
        this.coverPath = coverPath;
        this.displayName = displayName;
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverPath);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
