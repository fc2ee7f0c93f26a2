/*
 * Shows a report's attachments (appendixMsg) full screen in a ViewPager, one page each: fileType 0
 * appears as a PhotoView image and any other type plays in a VideoPlayerView. initView reads the
 * bean and start position from the intent and builds the adapter. It also wires a page-change
 * listener that swaps image and video visibility, releases the previous video page and starts the
 * new one. Audio and video exclude each other: a shared MediaPlayerManager listener pauses the
 * visible video when audio starts, and a video's play state pauses playing audio. currentPos and
 * beforePos are package fields so PageAttachListener and DelayedPageSelect can read them.
 */
package com.pribevan.xsb_mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.torvavel.news.listen.ListenerAdapter;
import cn.torvavel.news.listen.MediaPlayerManager;
import cn.torvavel.news.listen.Player2;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.BrokeAppendixPreviewAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.utils.ViewUtils;

public class MineBrokeNewsDetailPreviewActivity extends BaseActivity {
    public static final String MineBrokeNewsBeanKey = "MineBrokeNewsBeanKey";
    public static final String MineBrokeNewsBeanPosKey = "MineBrokeNewsBeanPosKey";

    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    @BindView(R2.id.mvp_viewPager)
    ViewPager mvp_viewPager;
    @BindView(R2.id.fl_content)
    ViewGroup fl_content;
    @BindView(R2.id.view_BottomVideoControl)
    View view_BottomVideoControl;

    @BindView(R2.id.rtv_pagerIndex)
    TextView rtv_pagerIndex;
    @BindView(R2.id.rtv_pagerTotal)
    TextView rtv_pagerTotal;

    int currentPos;
    MineBrokeNewsBean brokeNewsBean;

    @SuppressLint("DefaultLocale")
    public void setPagerText(int currentPos) {
        // Each number gets a literal leading zero: position 0 of 3 attachments shows "01" and
        // "/03", and a null appendixMsg gives "/00".
        rtv_pagerIndex.setText(String.format("0%d", currentPos + 1));
        rtv_pagerTotal.setText(String.format("/0%d", brokeNewsBean.appendixMsg == null ? 0 : brokeNewsBean.appendixMsg.size()));
    }

    public PhotoView getImgCover(int position) {
        // findViewWithTag compares with equals, so this finds the page whose tag is the boxed
        // Integer position; a page the pager has not built yields null.
        View view = mvp_viewPager.findViewWithTag(position);
        if (view != null) {
            PhotoView imgCover = null;
            imgCover = (PhotoView) view.findViewById(R.id.pv_img);
            if (imgCover != null) return imgCover;
        }
        return null;
    }

    public VideoPlayerView getVideoView(int position) {
        View view = mvp_viewPager.findViewWithTag(position);
        if (view != null) {
            VideoPlayerView playerView = (VideoPlayerView) view.findViewById(R.id.video_Player);
            if (playerView != null) return playerView;
        }
        return null;
    }

    @Override
    public void initView(IBasePresenter pPresenter) {
        // initView also runs from onNewIntent, so both values are re-read from the latest intent
        // each time.
        brokeNewsBean = getIntent().getParcelableExtra(MineBrokeNewsBeanKey);
        currentPos = JumpUtils.getInt(MineBrokeNewsBeanPosKey, getIntent());
        if (playerCallbacks != null) {
            MediaPlayerManager.getInstance().removeListener(playerCallbacks);
        }
        playerCallbacks = new ListenerAdapter() {
            @Override
            public void onPlayingChanged(boolean active) {
                if (active) {
                    VideoPlayerView playerView = getVideoView(mvp_viewPager.getCurrentItem());
                    if (playerView != null) {
                        playerView.pause();
                    }
                }
            }
        };
        // The listener from an earlier call is removed above, so only the last one stays for onDestroy.
        MediaPlayerManager.getInstance().addListener(playerCallbacks);
        BrokeAppendixPreviewAdapter brokeAppendixPreviewAdapter = new BrokeAppendixPreviewAdapter(brokeNewsBean.appendixMsg, this);
        mvp_viewPager.setAdapter(brokeAppendixPreviewAdapter);
        // A fresh adapter leaves the pager on item 0, so only other positions need setting; -1
        // also stays on page 0.
        if (currentPos != -1 && currentPos != 0) {
            mvp_viewPager.setCurrentItem(currentPos);
        }
        setPagerText(currentPos);
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                MineBrokeAppendixMsgBean msgBean = brokeNewsBean.appendixMsg.get(position);

                PhotoView imgCover = getImgCover(position);
                VideoPlayerView videoView = getVideoView(position);
                // release the video of the previously selected page
                if (beforePos != -1) {
                    VideoPlayerView playerView = getVideoView(beforePos);
                    if (playerView != null) playerView.release();
                }
                // beforePos changes only for video pages, so after an image page it still names
                // the last video page, and the release above targets that page.
                if (msgBean.fileType != 0) {
                    beforePos = position;
                    if (videoView != null) {
                        videoView.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                            @Override
                            public void onPlayStateChange(int playState, VideoPlayerView playerView) {
                                // Starting a video pauses audio that is already playing, the
                                // reverse of onPlayingChanged.
                                if (playState == VideoPlayerView.STATE_PLAY && MediaPlayerManager.getInstance().isPlaying()) {
                                    MediaPlayerManager.getInstance().pause();
                                }
                            }

                            @Override
                            public void onFirstFrameRendered(VideoPlayerView playerView) {
                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException e, VideoPlayerView playerView) {
                            }
                        });
                        // The info listener is in place before play is called, so the play state
                        // changes of this video reach it.
                        videoView.play(msgBean.url);
                    }

                }
                // The two views are toggled opposite each other: fileType 0 shows only the image,
                // any other type only the video.
                ViewUtils.setVisibility(videoView, msgBean.fileType == 0 ? View.GONE : View.VISIBLE);
                ViewUtils.setVisibility(imgCover, msgBean.fileType == 0 ? View.VISIBLE : View.GONE);
                setPagerText(position);
            }
        };
        // The listener is added after setCurrentItem, so the start position is never reported to
        // it; PageAttachListener makes up for that by calling onPageSelected itself after attach.
        mvp_viewPager.addOnPageChangeListener(pageChangeListener);
        mvp_viewPager.addOnAttachStateChangeListener(new PageAttachListener(this, pageChangeListener));
    }

    /**
     * Kept in a field so that onDestroy and a later initView remove the same instance that was
     * registered.
     */
    Player2.PlayerListener playerCallbacks;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared manager from calling into this activity and its views
        // after destruction.
        MediaPlayerManager.getInstance().removeListener(playerCallbacks);
    }

    /**
     * -1 means no video page has been selected yet; PageAttachListener also reads this value on
     * detach.
     */
    int beforePos = -1;
    int scrollState;

    @Override
    protected void onNewIntent(Intent pIntent) {
        super.onNewIntent(pIntent);
        // Rebuilds the pager from the new intent's bean and position.
        initView(presenter);
    }
}
