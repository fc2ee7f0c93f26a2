/*
 * Binds a news row that shows one picture with optional overlay tags for list labels, live status
 * and live time. The constructor looks up the optional views, reads layout resources and records
 * the topic line's starting top margin. bindData runs the inherited setData, then setInfo for the
 * picture, play button and tags. After that it adjusts the topic separator margin and the
 * live-time and bottom tags. getLiveStatus is a static helper that pairs a status label with an
 * icon whose bounds are already set, and setInfo uses it for the live tag.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {
    public CircleImageView civ_pic;
    public CircleImageView civ_playButton;
    public RoundTextView tv_tag;    //列表标签
    public RoundTextView tv_tag_video;  //直播状态标签
    private RoundTextView rtv_LiveTime; //直播时间
    public RoundTextView rtv_imgBottomTag;
    /**
     * Pixel size of new_news_item_space_top, applied as the topic line's top margin for 地方号 items.
     */
    private int news_item_zanSpace;
    private View viewTopicLine;
    /**
     * Top margin the topic line has in the inflated layout, read once so later binds compare
     * against the layout value rather than a margin they changed themselves.
     */
    private int viewTopicLineMarginTop;

    public NewsSinglePicViewHolder(View itemView, int mType) {
        super(itemView, mType);
        news_item_zanSpace = (int) itemView.getContext().getResources().getDimension(R.dimen.new_news_item_space_top);
        civ_pic = (CircleImageView) itemView.findViewById(R.id.civ_pic_with_tag);
        civ_playButton = (CircleImageView) itemView.findViewById(R.id.civ_playButton);
        tv_tag = (RoundTextView) itemView.findViewById(R.id.tv_tag);
        tv_tag_video = (RoundTextView) itemView.findViewById(R.id.tv_tag_video);
        rtv_LiveTime = (RoundTextView) itemView.findViewById(R.id.rtv_LiveTime);
        int newsListLeftTagLocation = resources.getInteger(R.integer.news_list_leftTag_location); // 非0时标签靠底部
        // Gravity is replaced with BOTTOM alone, so any horizontal gravity the layout gave the tag
        // is dropped.
        if (newsListLeftTagLocation != 0 && tv_tag_video != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
            lp.gravity = Gravity.BOTTOM;
            tv_tag_video.setLayoutParams(lp);
        }
        viewTopicLine = itemView.findViewById(R.id.viewTopicLine);
        if (viewTopicLine != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            viewTopicLineMarginTop = marginLayoutParams.topMargin;
        }
        rtv_imgBottomTag = (RoundTextView) itemView.findViewById(R.id.rtv_imgBottomTag);
    }

    @Override
    public void bindData(int position, NewsBean data) {
        setData(data);
        setInfo(data, 0);
        // The 地方号 spacing is applied only when the layout's original margin is zero; a layout that
        // already defines a margin keeps its own.
        if (!forceNoShowDiFangHao && (getItemViewType() == NewsBeanListAdapter.singleTopicPic) && (NewsCommonUtils.isDiFangHao(data)) && (viewTopicLineMarginTop == 0)) {
            ViewGroup.MarginLayoutParams dayHaoSeparateLineLayoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            dayHaoSeparateLineLayoutParams.topMargin = news_item_zanSpace;
            viewTopicLine.setLayoutParams(dayHaoSeparateLineLayoutParams);
        } else if (getItemViewType() == NewsBeanListAdapter.singleTopicPic && !getTitleTop(R.bool.news_isTopicNewsTitleTop)) {
            ViewGroup.MarginLayoutParams dayHaoSeparateLineLayoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            dayHaoSeparateLineLayoutParams.topMargin = 0;
            viewTopicLine.setLayoutParams(dayHaoSeparateLineLayoutParams);
        }
        if (rtv_LiveTime != null) {
            // Status 2 shows the notice text and moves the live tag 40dp up from the bottom; other
            // statuses leave the layout space reserved with INVISIBLE.
            if (data.live_status == 2) {
                NewsCommonUtils.setVisibility(rtv_LiveTime, View.VISIBLE);
                rtv_LiveTime.setText(data.live_notice);
                if (tv_tag_video != null) {
                    FrameLayout.LayoutParams liveTimeLp = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
                    liveTimeLp.bottomMargin = ScreenUtils2.dpToPx(itemView.getContext(), 40);
                    tv_tag_video.setLayoutParams(tv_tag_video.getLayoutParams());
                }
            } else {
                NewsCommonUtils.setVisibility(rtv_LiveTime, View.INVISIBLE);
            }
        }

        if (rtv_imgBottomTag != null) {
            // Uses the same list_tag as tv_tag in setInfo, so both tags show or hide together when
            // both views exist.
            if (TextUtils.isEmpty(data.list_tag)) {
                NewsCommonUtils.setVisibility(rtv_imgBottomTag, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(rtv_imgBottomTag, View.VISIBLE).setText(data.list_tag);
            }
        }
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean data) {//专题图才显示 赞和评论
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {//地方号单独处理
            return true;
        } else {
            return getItemViewType() != NewsBeanListAdapter.singleTopicPic;
        }
    }

    /**
     * index selects which list_pics entry to show; an empty list or an index past the end passes
     * "" to displayImg, e.g. one picture with index 1 gives "".
     */
    public void setInfo(NewsBean info, int index) {
        displayImg(info, civ_pic, NewsCommonUtils.isListEmpty(info.list_pics) || (index >= info.list_pics.size()) ? "" : info.list_pics.get(index));
        isShowVideoBtn(civ_playButton, info);
        if (tv_tag != null) {
            if (TextUtils.isEmpty(info.list_tag)) {
                NewsCommonUtils.setVisibility(tv_tag, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(info.list_tag);
            }
        }
        NewsCommonUtils.setVisibility(tv_tag_video, isLiving(info) ? View.VISIBLE : View.GONE);
        // getLiveStatus is called twice, so the label and the icon come from separate pairs, each
        // loading its own drawable.
        if (tv_tag_video != null && isLiving(info)) {
            String tagTxt = getLiveStatus(info.live_status, itemView.getContext()).first;
            tv_tag_video.setText(tagTxt);
            Drawable startDrawable = getLiveStatus(info.live_status, itemView.getContext()).second;
            tv_tag_video.setCompoundDrawables(startDrawable, null, null, null);
        }

    }

    /**
     * 判断是否是直播资讯
     */
    private boolean isLiving(NewsBean info) {
        // 107 is the same list_type value that isShowVideoBtn treats as a live item.
        return info.list_type == 107;
    }


    /**
     * Checks run in order: type 108 always shows the video icon, type 107 shows the live icon only
     * when isShowLiveButton is set, and anything else hides the view.
     */
    private void isShowVideoBtn(ImageView iv, NewsBean news) {
        if (iv == null) return;
        if (news.list_type == 108) {//视频资讯
            NewsCommonUtils.setVisibility(iv, View.VISIBLE);
            iv.setImageResource(R.mipmap.app_list_icon_video);
            return;
        }
        if (news.list_type == 107 && isShowLiveButton) {//直播资讯
            NewsCommonUtils.setVisibility(iv, View.VISIBLE);
            iv.setImageResource(R.mipmap.app_list_icon_live);
            return;
        }
        NewsCommonUtils.setVisibility(iv, View.GONE);
    }

    /**
     * 获取直播状态
     * <p>
     * live_status	0回顾 1正在直播 2直播预告 3结束
     */
    public static Pair<String, Drawable> getLiveStatus(int live_status, Context context) {
        Pair<String, Drawable> sPair;           //状态文字, 状态图标
        switch (live_status) {
            case 0:
                sPair = new Pair<>("直播回顾", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_replay));
                break;
            case 1:
                sPair = new Pair<>("正在直播", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_live));
                break;
            case 2:
                sPair = new Pair<>("直播预告", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_preview));
                break;
            case 3:
                sPair = new Pair<>("直播结束", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_done));
                break;
            default:
                sPair = new Pair<>(null, null);
                break;
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to the
        // intrinsic size here; the default case has no drawable to size.
        if (sPair.second != null) {
            sPair.second.setBounds(0, 0, sPair.second.getIntrinsicWidth(), sPair.second.getIntrinsicHeight());
        }
        return sPair;
    }
}
