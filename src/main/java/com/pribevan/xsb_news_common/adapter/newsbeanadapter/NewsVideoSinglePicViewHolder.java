/*
 * Extends the single-picture row for inline video: it adds a buffering spinner, a duration label
 * and a play button that is always shown. bindData runs the parent binding first, then overrides
 * the play-button visibility, formats the duration and builds a share bean from the item. initPic
 * then hands the picture view, share bean, video URL, size and window decor view to the singleton
 * VideoPlayerViewManager. initPic reads the share bean from the latest bindData, so it must be
 * called after bindData.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVideoSinglePicViewHolder extends NewsSinglePicViewHolder {
    private ProgressBar exo_buffering;
    private TextView rtv_video_time;
    private ViewGroup decorView;
    private VideoPlayerViewManager manager;
    private UMengToolsInit.ShareBean shareBean;

    NewsVideoSinglePicViewHolder(View itemView, final int mType) {
        super(itemView, mType);
        exo_buffering = (ProgressBar) itemView.findViewById(R.id.exo_buffering);
        rtv_video_time = (TextView) itemView.findViewById(R.id.rtv_video_time);
        manager = VideoPlayerViewManager.getInstance();
        // The item view's context must be an Activity; otherwise this cast throws.
        decorView = (ViewGroup) ((Activity) itemView.getContext()).getWindow().getDecorView();
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position, newsBean);
        // Looks up civ_pic again, so the player binding in initPic uses the view in the current
        // item layout.
        civ_pic = (CircleImageView) itemView.findViewById(R.id.civ_pic_with_tag);
        // Forces the play button visible, overriding the type-based choice made in the parent's
        // setInfo.
        NewsCommonUtils.setVisibility(civ_playButton, View.VISIBLE);
        NewsCommonUtils.setVisibility(exo_buffering, View.GONE);
        NewsCommonUtils.setVisibility(rtv_video_time, View.VISIBLE);
        rtv_video_time.setText(NewsCommonUtils.getStringForTime(newsBean.video_duration));
        getWidth(getItemViewType());
        // The share image is the first list picture, or "" when there are none.
        shareBean = new UMengToolsInit.ShareBean(newsBean.list_title, newsBean.share_url, NewsCommonUtils.isListEmpty(newsBean.list_pics) ? "" : newsBean.list_pics.get(0), newsBean.summary);
        civ_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends taps on the picture to the row's own click handling.
                itemView.performClick();
            }
        });
    }

    public void initPic(NewsBean newsBean, int width) {
        manager.bindVideoDefault(civ_pic, shareBean, newsBean.video_url, newsBean.list_title,
                newsBean.video_size, decorView, width
                , (int) (width * getAspect(newsBean))
                , (int) civ_playButton.getContext().getResources().getDimension(R.dimen.new_news_item_space_top), true, newsBean);
    }
}
