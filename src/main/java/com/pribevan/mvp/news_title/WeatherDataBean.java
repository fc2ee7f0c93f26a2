/*
 * Carries the title bar's weather strings and passes them between components as a Parcelable.
 */
package com.pribevan.mvp.news_title;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标题栏天气：温度区间、日间/夜间图标和天气详情页地址
 */
public class WeatherDataBean implements Parcelable {
    public String low_tmp;
    public String high_tmp;
    public String weather_logo_day;
    public String weather_logo_night;
    public String h5_share_url;

    public WeatherDataBean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; a new field must go at the
     * same position in both methods, or every later value is read into the wrong field.
     */
    protected WeatherDataBean(Parcel in) {
        low_tmp = in.readString();
        high_tmp = in.readString();
        weather_logo_day = in.readString();
        weather_logo_night = in.readString();
        h5_share_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(low_tmp);
        dest.writeString(high_tmp);
        dest.writeString(weather_logo_day);
        dest.writeString(weather_logo_night);
        dest.writeString(h5_share_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild beans; newArray lets typed arrays of beans be unparcelled.
     */
    public static final Creator<WeatherDataBean> CREATOR = new Creator<WeatherDataBean>() {
        @Override
        public WeatherDataBean createFromParcel(Parcel source) {
            return new WeatherDataBean(source);
        }

        @Override
        public WeatherDataBean[] newArray(int size) {
            return new WeatherDataBean[size];
        }
    };
}
