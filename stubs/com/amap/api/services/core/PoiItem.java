package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for AMap search's place (not served). The app calls its obfuscated getters by the
 * names they have in the SDK build it was written against: x() is the place's title, u() its
 * snippet (address line).
 */
public class PoiItem implements Parcelable {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String cityCode;

    /**
     * AMap's PoiItem is built from an id, a point, a title and a snippet; this stub's constructor
     * takes title, snippet, point and city code instead.
     */
    public PoiItem(String title, String snippet, LatLonPoint point, String cityCode) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.cityCode = cityCode;
    }

    /** The place's title. */
    public String x() { return title; }

    /** The place's snippet: its address line. */
    public String u() { return snippet; }

    public LatLonPoint getLatLonPoint() { return point; }

    public String getCityCode() { return cityCode; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeParcelable(point, flags);
        dest.writeString(cityCode);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), in.readString(),
                    (LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };
}
