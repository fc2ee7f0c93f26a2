/*
 * Carries one feed entry, with its article fields, display settings and nested lists, and serves
 * it to an audio player through IPlayerBean. banner_list and column_news_list nest further
 * NewsBean objects, and the local-number fields nest NewsLocalNumberBean and
 * NewsMoreLocalNumberBean lists. A single writeToParcel call therefore walks the whole tree
 * through each type's CREATOR. The Parcel constructor must read fields in the exact order
 * writeToParcel writes them, and in places that order differs from the declaration order.
 * getHeightWidthProportion is a standalone helper that turns a text width and height into a
 * rounded ratio.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.torvavel.news.listen.IPlayerBean;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;

import java.util.List;

public class NewsBean implements Parcelable, IPlayerBean {
    public String banner_icon;//": 栏目头像
    public int banner_type;//": 2等高单图，4 等高多图，5轮播图  6 头条大图 7 横版大图 9自定义样式(最新的audio)  10.圆形tab
    public String banner_url;//": 栏目背景
    public String title;//": 栏目标题
    /**
     * Nested entries of this same type, parceled recursively through CREATOR, so each child
     * carries its own nested lists as well.
     */
    public List<NewsBean> banner_list;//": 栏目数据列表
    public String customImgWidth;//banner_type为9时，配置独立的图片尺寸大小
    public String customImgHeight;//banner_type为9时，配置独立的图片尺寸大小
    public List<NewsLocalNumberBean> channel_children;// 栏目子类的数据列表(第一个为当地号的)
    public List<NewsMoreLocalNumberBean> local_number_classifications;// 栏目子类的数据列表// 当地号的区县数据列表 {config: 标题配置 place_number_child_dtos: 数据列表}
    public String share_url;// 分享链接
    public long video_duration;// 视频时长
    public long video_size;// 视频大小
    public String video_url;// 视频地址
    public String id;//": 稿件ID
    public String mlf_id;// 大健康id
    public String list_title;//": 标题
    public List<String> list_pics;//": [ 图片数组列表
    public String list_tag;//": 标签
    public int list_type;//": 列表样式变量：  1.纯文信息  2.等高图文信息 4.等宽多图信息 6.顶部大图信息 11样式使用自定义数字来规定，未设置获取的话默认为0
    public int doc_type;//": 文档类型：0.文档 1公众号
    public String url;//": 正文URL
    public int fixed_number;//": 是否定位数据：0不是  1是
    public String original_id;//": 原ID
    public String src_metadata_id;// 文章原始稿件id
    public boolean like_enabled;// 文档是否可以点赞 true 可以 false 不可以
    public int comment_level;// 稿件评论权限(0:不能评论，1:需审核后可见-审核中，2:需审核后可见-审核通过，3:无需审核)
    public String channel_id;//    栏目ID
    public String channel_name;//": 栏目目名称
    public String channel_code;//": 栏目目编码
    public String category_code;//分组的cpde
    public String channel_url;//": 栏目URL
    public String source_channel_id;// 本地号展示的真实channelId,这里不替换channel_id的原因是以后可能会想全部栏目页可以点赞
    public String doc_title;//": 文档标题
    public String summary;//": 概要
    public String web_link;//": 原稿链接地址
    public String sort_number;//": 排序数字
    public long published_at;// 电子化发布时间
    public String tenant_id;//    租户号id
    /**
     * The read, comment and like counts start at -1 for beans built by either public constructor;
     * the Parcel constructor overwrites them with whatever values were written.
     */
    public long read_count = -1;// 已逻辑处理的阅读量
    public long comment_count = -1;// 已逻辑处理的评论量
    public long like_count = -1;// 已逻辑处理的点赞量
    public long activity_start;// 报名开始时间（活动）
    public long activity_end;// 报名结束时间（活动）
    /**
     * activity_status, live_status, live_show_type and custom_show_num likewise start at -1 rather
     * than 0 until data or a Parcel sets them.
     */
    public int activity_status = -1;// 活动状态(-1:未知 0:已结束，1:进行中，2:报名中，3:报名结束 等待开始,4:报名开始 等待结束) ==enum ListActivityStatus
    public int live_status = -1;// 直播状态(0:未进行 1:直播中 2:已结束) ==enum ListLiveStatus
    public int live_show_type = -1;// 直播详情页的样式控制   直播中或者未开始等。暂未用可做备用
    public String subtitle;//  副标题(优先级：副标题->摘要)
    public String remark;//   默认头像地址
    public List<NewsBean> column_news_list;// 栏目列表ID （频道识别的关键）
    public List<CommunityVideoBean> video_news_list;// 栏目列表ID （频道识别的关键）
    public String read_count_general;//   阅读量概述
    public String like_count_general;//   点赞量概述
    public String comment_count_general;//   评论量概述
    public String activity_register_count;//   活动报名量
    public String place_number_name;//   当地号名称
    public String live_notice;//   直播公告
    public int mark_read;// 0 未读 1 标记为已读
    public boolean followed;// 是否已经订阅 true 已订阅 false 未订阅
    public int video_pos;// 需要播放的视频位置
    public List<NewsLocalNumberBean> recommend_list;//  推荐媒体号数据列表
    public String audio_url;//   播放地址
    public int voicePlayingStatus;// 喜相逢页面需要的音频播放状态
    public boolean isUseSelfChannelId;// bannerBean专用，ExploreFragment和MainFragment在bin出去的时候，如果用了自定义bean,需要设置为true,
    public int banner_style;// 默认为0，内部使用（对banner数组长度为1的数据，单独布局）
    public int custom_show_num = -1;// 盲盒中展示的个数，默认-1
    public String carousel_img_width;//图片宽度 图片比例判断
    public String img_width;// 图片比例判断
    public String header_img_width;//图片宽度 图片比例判断
    public String carousel_img_height;//图片宽度 图片比例判断
    public String img_height;// 图片宽高 图片比例判断
    public String header_img_height;//图片宽度 图片比例判断
    public boolean vr;// 是否是Vr类型 false否，true是
    // 轮播定义封装
    //添加一个banner_list是否滚动的标志位，默认不滚动
    public boolean cycle_carousel; //默认为false
    public String group_name;// 分组名称
    public long group_Id;// 分组id

    /**
     * Sets only the style and title; every other field keeps its default, including the -1
     * counters and statuses.
     */
    public NewsBean(int list_type, String list_title) {
        this.list_type = list_type;
        this.list_title = list_title;
    }

    public NewsBean() {
    }

    /**
     * 高:宽
     */
    public static float getHeightWidthProportion(String width, String height) {
        // A null or empty value, or text that Float.parseFloat rejects, returns -1.0f.
        try {
            if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
                return -1.0f;
            }
            float w = Float.parseFloat(width);
            // The ratio h/w is scaled by 10000, rounded to an int and cast back to float before
            // dividing, which keeps four decimals. For width "750" and height "422": 0.56266…
            // becomes 5627, which becomes 0.5627. Without the float cast, the division would be
            // integer division and drop the fraction.
            float h = Float.parseFloat(height);
            //保留四位小数
            return (float) Math.round((h / w) * 10000) / 10000;
        } catch (Exception e) {
        }
        // Reached only after a parse failure is caught, since the success path returns inside the
        // try.
        return -1.0f;
    }

    /**
     * Reads fields in writeToParcel's order, which is not the declaration order: live_show_type
     * comes after recommend_list, and vr and cycle_carousel come before audio_url. A new field
     * must be added at the same position in both methods, or every later read picks up the wrong
     * bytes.
     */
    protected NewsBean(Parcel in) {
        banner_icon = in.readString();
        banner_type = in.readInt();
        banner_url = in.readString();
        title = in.readString();
        // A list written as null reads back as null, not as an empty list, because writeTypedList
        // marks a null list and createTypedArrayList returns null for that mark.
        banner_list = in.createTypedArrayList(CREATOR);
        customImgWidth = in.readString();
        customImgHeight = in.readString();
        channel_children = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        local_number_classifications = in.createTypedArrayList(NewsMoreLocalNumberBean.CREATOR);
        share_url = in.readString();
        video_duration = in.readLong();
        video_size = in.readLong();
        video_url = in.readString();
        id = in.readString();
        mlf_id = in.readString();
        list_title = in.readString();
        // list_pics follows the same null rule through writeStringList and createStringArrayList.
        list_pics = in.createStringArrayList();
        list_tag = in.readString();
        list_type = in.readInt();
        doc_type = in.readInt();
        url = in.readString();
        fixed_number = in.readInt();
        original_id = in.readString();
        src_metadata_id = in.readString();
        like_enabled = in.readByte() != 0;
        comment_level = in.readInt();
        channel_id = in.readString();
        channel_name = in.readString();
        channel_code = in.readString();
        category_code = in.readString();
        channel_url = in.readString();
        source_channel_id = in.readString();
        doc_title = in.readString();
        summary = in.readString();
        web_link = in.readString();
        sort_number = in.readString();
        published_at = in.readLong();
        tenant_id = in.readString();
        read_count = in.readLong();
        comment_count = in.readLong();
        like_count = in.readLong();
        activity_start = in.readLong();
        activity_end = in.readLong();
        activity_status = in.readInt();
        live_status = in.readInt();
        subtitle = in.readString();
        remark = in.readString();
        column_news_list = in.createTypedArrayList(CREATOR);
        video_news_list = in.createTypedArrayList(CommunityVideoBean.CREATOR);
        read_count_general = in.readString();
        like_count_general = in.readString();
        comment_count_general = in.readString();
        activity_register_count = in.readString();
        place_number_name = in.readString();
        live_notice = in.readString();
        mark_read = in.readInt();
        followed = in.readByte() != 0;
        video_pos = in.readInt();
        recommend_list = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        live_show_type = in.readInt();
        vr = in.readByte() != 0;
        cycle_carousel = in.readByte() != 0;
        audio_url = in.readString();
        voicePlayingStatus = in.readInt();
        isUseSelfChannelId = in.readByte() != 0;
        banner_style = in.readInt();
        custom_show_num = in.readInt();
        carousel_img_width = in.readString();
        img_width = in.readString();
        header_img_width = in.readString();
        carousel_img_height = in.readString();
        img_height = in.readString();
        header_img_height = in.readString();
        group_name = in.readString();
        group_Id = in.readLong();
    }

    @Override
    public String toString() {
        // Prints the fixed text followed by url, so url "a.html" gives "NewsBean{}a.html"; no
        // other field appears.
        return "NewsBean{}" + url;
    }


    /**
     * Used by Android to rebuild a single bean, and by this class's own Parcel constructor to
     * rebuild banner_list and column_news_list.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    /**
     * Returns the first picture, or null when list_pics is null or empty; listPicUrl applies the
     * same rule for the player interface.
     */
    public String getImagePic() {
        if (null == list_pics || list_pics.size() == 0)
            return null;
        return list_pics.get(0);
    }

    public String getListTitle() {
        return list_title;
    }

    public String getListTag() {
        return list_tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getRouterUrl() {
        // Builds the route from the string resource and appends id and channel_id as query values,
        // turning a null into an empty value. For example, id "42" with a null channel gives
        // "<route>?id=42&from_channel=".
        return XSBCoreApplication.getInstance().getResources().getString(R.string.NewsVoiceDetailActivity) + "?id=" + (null == id ? "" : id) + "&from_channel=" + (null == channel_id ? "" : channel_id);
    }

    /**
     * The IPlayerBean accessors below return the same fields as the plain getters, so the player
     * sees the list title, first picture, id, channel and audio address.
     */
    @Override
    public String getList_title() {
        // 列表标题
        return list_title;
    }

    @Override
    public String listPicUrl() {
        // 列表图片
        if (null == list_pics || list_pics.size() == 0)
            return null;
        return list_pics.get(0);
    }

    @Override
    public String getId() {
        // 稿件id
        return id;
    }

    @Override
    public String getChannel_id() {
        //栏目id
        return channel_id;
    }

    @Override
    public String getAudio_url() {
        // 稿件audio url地址
        return audio_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout read by NewsBean(Parcel). Lists go through
        // writeTypedList, so each element writes itself with its own writeToParcel.
        dest.writeString(banner_icon);
        dest.writeInt(banner_type);
        dest.writeString(banner_url);
        dest.writeString(title);
        dest.writeTypedList(banner_list);
        dest.writeString(customImgWidth);
        dest.writeString(customImgHeight);
        dest.writeTypedList(channel_children);
        dest.writeTypedList(local_number_classifications);
        dest.writeString(share_url);
        dest.writeLong(video_duration);
        dest.writeLong(video_size);
        dest.writeString(video_url);
        dest.writeString(id);
        dest.writeString(mlf_id);
        dest.writeString(list_title);
        dest.writeStringList(list_pics);
        dest.writeString(list_tag);
        dest.writeInt(list_type);
        dest.writeInt(doc_type);
        dest.writeString(url);
        dest.writeInt(fixed_number);
        dest.writeString(original_id);
        dest.writeString(src_metadata_id);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(like_enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(comment_level);
        dest.writeString(channel_id);
        dest.writeString(channel_name);
        dest.writeString(channel_code);
        dest.writeString(category_code);
        dest.writeString(channel_url);
        dest.writeString(source_channel_id);
        dest.writeString(doc_title);
        dest.writeString(summary);
        dest.writeString(web_link);
        dest.writeString(sort_number);
        dest.writeLong(published_at);
        dest.writeString(tenant_id);
        // The counters are written as they stand, including -1 for a bean whose counts were never
        // set.
        dest.writeLong(read_count);
        dest.writeLong(comment_count);
        dest.writeLong(like_count);
        dest.writeLong(activity_start);
        dest.writeLong(activity_end);
        dest.writeInt(activity_status);
        dest.writeInt(live_status);
        dest.writeString(subtitle);
        dest.writeString(remark);
        dest.writeTypedList(column_news_list);
        dest.writeTypedList(video_news_list);
        dest.writeString(read_count_general);
        dest.writeString(like_count_general);
        dest.writeString(comment_count_general);
        dest.writeString(activity_register_count);
        dest.writeString(place_number_name);
        dest.writeString(live_notice);
        dest.writeInt(mark_read);
        dest.writeByte(followed ? (byte) 1 : (byte) 0);
        dest.writeInt(video_pos);
        dest.writeTypedList(recommend_list);
        // live_show_type is written here rather than beside live_status, matching the position
        // where the reader expects it.
        dest.writeInt(live_show_type);
        dest.writeByte(vr ? (byte) 1 : (byte) 0);
        dest.writeByte(cycle_carousel ? (byte) 1 : (byte) 0);
        dest.writeString(audio_url);
        dest.writeInt(voicePlayingStatus);
        dest.writeByte(isUseSelfChannelId ? (byte) 1 : (byte) 0);
        dest.writeInt(banner_style);
        dest.writeInt(custom_show_num);
        dest.writeString(carousel_img_width);
        dest.writeString(img_width);
        dest.writeString(header_img_width);
        dest.writeString(carousel_img_height);
        dest.writeString(img_height);
        dest.writeString(header_img_height);
        dest.writeString(group_name);
        dest.writeLong(group_Id);
    }
}
