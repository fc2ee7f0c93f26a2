/*
 * Binds each pager page to one appendix item: the item's url is loaded into a video player without
 * starting playback, and its filePath image goes both into a plain image view on the page and into
 * the player's cover. initViewData casts the item and hands it to bindPreview. The player's
 * full-screen button is shown as a close icon. Tapping it sends a back press to the held activity,
 * so it leaves the preview rather than going full screen.
 */
package com.pribevan.xsb_mine.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;

import app.glide.GlideHelper;

import java.util.List;

/**
 * 查看证据材料的adapter
 */
public class BrokeAppendixPreviewAdapter extends BasePagerAdapter {
    /**
     * Used only to send the back press from the full-screen button; when null, that tap does
     * nothing.
     */
    private Activity activity;

    public BrokeAppendixPreviewAdapter(List<MineBrokeAppendixMsgBean> list, Activity activity) {
        // Every page is inflated from the same preview layout.
        super(list, R.layout.xsb_mine_item_broke_new_preview);
        this.activity = activity;
    }

    @Override
    protected void initViewData(View v, Object o, int i) {
        bindPreview(v, (MineBrokeAppendixMsgBean) o, i);
    }

    protected void bindPreview(View v, MineBrokeAppendixMsgBean mineBrokeAppendixMsgBean, int position) {
        VideoPlayerView videoPlayerView = v.findViewById(R.id.video_Player);
        videoPlayerView.isDetachedFromWindow(false);
        // The close icon matches what the button does below: it leaves the preview rather than
        // entering full screen.
        videoPlayerView.getImg_full().setImageResource(R.mipmap.app_navigation_icon_close_white);
        videoPlayerView.setKeepScreenOn(true);
        videoPlayerView.initializePlayerNoPlay(mineBrokeAppendixMsgBean.url);
        ImageView pv_img = v.findViewById(R.id.pv_img);
        v.setTag(position);
        GlideHelper.withContext(pv_img.getContext())
                .load(mineBrokeAppendixMsgBean.filePath)
                .error(R.color.color_img_bg_line)
                .placeholder(R.color.color_img_bg_line)
                .into(pv_img);
        // The cover comes from the player and may be null. It is loaded through a SimpleTarget and
        // set by hand only when present.
        ImageView civ_cover = videoPlayerView.getCiv_cover();
        if (civ_cover != null) {
            GlideHelper.withContext(v.getContext())
                    .asDrawable()
                    .load(mineBrokeAppendixMsgBean.filePath)
                    .error(R.color.color_img_bg_line)
                    .placeholder(R.color.color_img_bg_line)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            civ_cover.setImageDrawable(resource);
                        }
                    });
        }
        videoPlayerView.setControlClickListener(new VideoPlayerView.ControlClickListener() {
            @Override
            public boolean onControlClick(ImageView button, int view) {
                if (view == VideoPlayerView.CLICK_FULL_SCREEN) {
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
                return false;
            }
        });
    }
}
