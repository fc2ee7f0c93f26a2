/*
 * Holds one page of a channel's news list: the channel, banners, articles, child and recommended
 * local numbers, links and navigation tabs, plus paging flags. Instances can travel through a
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * Only channel, channel_children, article_list, app_nav, time_stamp and end are carried, so after
 * unparcelling the other lists are null and has_more is back to its default of true.
 */
package com.pribevan.xsb_news.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/**
 * 新闻列表数据
 */

public class NewsListResponse extends BaseResponse implements Parcelable {
    public NewsTab channel;
    public List<NewsBeanBanner> focus_list;
    public List<NewsBean> article_list;
    public List<NewsLocalNumberBean> channel_children;
    public List<NewsLocalNumberBean> recommend_list;
    public List<NewsMoreLocalNumberBean> local_number_classfication_names;
    public String time_stamp;
    /**
     * Starts as true, so a response whose data never sets it is treated as having more pages.
     */
    public boolean has_more = true;
    public boolean end;
    public List<NewsSearchServiceItemBean> web_link_list;
    public List<NewsTab> app_nav;

    public NewsListResponse() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.channel, flags);
        dest.writeTypedList(this.channel_children);
        dest.writeTypedList(this.article_list);
        dest.writeTypedList(this.app_nav);
        dest.writeString(this.time_stamp);
        // The boolean is stored as one byte (1 or 0) and read back as "not zero".
        dest.writeByte(this.end ? (byte) 1 : (byte) 0);
    }

    /**
     * The reads mirror writeToParcel exactly. Reordering either side would give fields the wrong
     * values or break the parcel.
     */
    protected NewsListResponse(Parcel in) {
        this.channel = in.readParcelable(NewsTab.class.getClassLoader());
        this.channel_children = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        this.article_list = in.createTypedArrayList(NewsBean.CREATOR);
        this.app_nav = in.createTypedArrayList(NewsTab.CREATOR);
        this.time_stamp = in.readString();
        this.end = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NewsListResponse> CREATOR = new Parcelable.Creator<NewsListResponse>() {
        @Override
        public NewsListResponse createFromParcel(Parcel source) {
            return new NewsListResponse(source);
        }

        @Override
        public NewsListResponse[] newArray(int size) {
            return new NewsListResponse[size];
        }
    };
}
