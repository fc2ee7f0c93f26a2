/*
 * Plays one news video full screen in portrait, either with the normal VideoPlayerView or, for VR
 * items whose URL path ends in m3u8 or mp4, with a PlayerFragment added into fl_VrVideo. isVrVideo
 * picks the route: -1 uses vp_video, and 0 or 1 is passed to the fragment as its video type. The
 * alpha of the tip layout ll_videoExtra is shared state: it shows mobile-network warnings and play
 * errors, and while it is visible, play and pause requests are ignored. onResume registers a
 * connectivity receiver that calls videoWifiCome, and onPause unregisters it. Dragging the bottom
 * time bar hides the text and interaction rows and shows a time label.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.listen.MediaPlayerManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.TimeBar;
import com.utovr.player.UVMediaPlayer;
import com.pribevan.communityvideo.CommunityVideoManager;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.broadcast.VerticalVideoBroadcastReceiver;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_vr.DurationFormatter;
import com.pribevan.xsb_vr.PlayerEventListener;
import com.pribevan.xsb_vr.PlayerFragment;

import app.glide.GlideHelper;

/**
 * 竖屏视频详情页，支持普通视频和VR视频
 */
public class NewsDetailVerticalVideoActivity<P> extends NewsDetailActivity<NewsDetailPresenter> {
    /**
     * Normal player, used whenever isVrVideo is -1; its cover and play views are also toggled
     * here.
     */
    @BindView(R2.id.vp_video)
    VideoPlayerView vp_video;
    /**
     * Not bound by annotation; it is assigned in the fragment's view-created callback, so it stays
     * null until the VR fragment has built its view.
     */
    VideoTimeBar vr_bottom_progress;
    @BindView(R2.id.fl_VrVideo)
    FrameLayout fl_VrVideo;
    @BindView(R2.id.vr_layout)
    VrVideoExtraLayout vr_layout;
    @BindView(R2.id.img_play)
    ImageView img_play;
    @BindView(R2.id.img_thumb)
    ImageView img_thumb;
    @BindView(R2.id.civ_share)
    ImgTextLayout civ_share;

    @BindView(R2.id.ll_videoExtra)
    View ll_videoExtra;
    @BindView(R2.id.rtv_messageTitle)
    TextView rtv_messageTitle;
    @BindView(R2.id.rtv_message)
    TextView rtv_message;
    @BindView(R2.id.rtv_VideoContinue)
    TextView rtv_VideoContinue;
    @BindView(R2.id.rtv_detail)
    TextView rtv_detail;

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.ll_zanPingLunShare)
    View ll_zanPingLunShare;

    @BindView(R2.id.ll_videoTextContent)
    View ll_videoTextContent;
    @BindView(R2.id.tv_Time)
    TextView tv_Time;
    public NewsBean newsBean;
    /**
     * Set once the user taps continue; after that, playVideo no longer stops on a mobile network.
     */
    public boolean isContinuePlayWidthNet;
    /**
     * -1 selects vp_video; 0 and 1 come from getIsVrVideo and select the PlayerFragment.
     */
    public int isVrVideo = -1;
    VerticalVideoBroadcastReceiver videoBroadcastReceiver;
    public static final String isOnlyVideoKey = "isOnlyVideoKey";
    boolean isOnlyVideo;

    /**
     * Only the URI path is tested, so a query string is ignored: "/v/clip.MP4" gives 1,
     * "/v/live.m3u8" gives 0, and a mixed-case ending such as "Mp4" or any other extension gives
     * -1.
     */
    public static int getIsVrVideo(String videoUrl) {
        String path = Uri.parse(videoUrl).getPath();
        int isVrVideo = -1;
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith("m3u8") || path.endsWith("M3U8")) {
                isVrVideo = 0;
            } else if (path.endsWith("mp4") || path.endsWith("MP4")) {
                isVrVideo = 1;
            }
        }
        return isVrVideo;
    }

    @MvpNetResult(netRequestCode = 1)
    @Override
    public void getNewsDetailSuccess(NewsDetailResponse newsDetailResponse) {
        // 调用父类方法
        super.getNewsDetailSuccess(newsDetailResponse);
        // The parent's success handling can leave article null, so share visibility and title are
        // only updated when it exists.
        if (this.article != null) {
            //更改分享布局的可见性
            MediaUtils.setVisible(civ_share, this.article.support_share ? View.VISIBLE : View.GONE);
            //显示标题
            tv_title.setText(this.article.doc_title);
        }
    }

    /**
     * Overrides without calling super, so the parent's failure handling does not run on this
     * screen.
     */
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    @Override
    public void getNewsDetailFail(String msg, int stateCode) {
    }

    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    @Override
    public void onPageStart() {

    }

    /**
     * 隐藏封面、播放按钮和提示布局
     */
    public void hideOther() {
        //隐藏封面
        MediaUtils.setVisible(img_thumb, View.GONE);
        //播放按钮消失
        img_play.animate().alpha(0).start();
        //隐藏提示布局
        ll_videoExtra.animate().alpha(0).start();
    }

    /**
     * Enables the bar, sizes it from the item's duration when known, and routes scrub events to
     * onTimeBarMove as types 0, 1 and 2; only the VR fragment is seeked here on release.
     */
    public void initBottomProgress(final VideoTimeBar timeBar) {
        if (timeBar != null) {
            timeBar.setEnabled(true);
            timeBar.setClickable(true);
            if (newsBean != null && newsBean.video_duration != 0) {
                // video_duration is multiplied by 1000L, so it is converted to milliseconds in
                // long arithmetic; for example 25 becomes 25000.
                long newsBeanDuration = newsBean.video_duration * 1000L;
                initBottomProgressHeight(timeBar, newsBeanDuration);
            }

            timeBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    // 进度条滑动开始
                    onTimeBarMove(0, position);
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                    // 进度条滑动中
                    onTimeBarMove(1, position);
                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    // 进度条停止滑动
                    if (playerFragment != null) {
                        playerFragment.seekTo(position);
                    }
                    // 时间显示
                    onTimeBarMove(2, position);
                }
            });
        }
    }

    /**
     * Chooses between two bar layouts by a 31-second threshold: 30000 ms passes true, 31000 ms
     * passes false, and zero or a negative duration leaves the bar unchanged.
     */
    public void initBottomProgressHeight(VideoTimeBar timeBar, long newsBeanDuration) {
        if (newsBeanDuration > 0) {
            //time:ms
            if (newsBeanDuration < 31 * 1000) {
                CommunityVideoManager.applyBottomProgressLayout(timeBar, true, getResources(), true);
            } else {
                CommunityVideoManager.applyBottomProgressLayout(timeBar, true, getResources(), false);
            }
        }
    }

    /**
     * 提示布局是否正在显示
     */
    public boolean isShowingExtraLayout() {
        if (newsBean == null) {
            return false;
        }
        if (ll_videoExtra != null && ll_videoExtra.getAlpha() > 0) {
            return true;
        }
        return false;
    }

    /**
     * civ_share is not in the annotation list; it reaches its branch through
     * setOnClickListener(this) in initView. Continue acts only when the tip is fully shown (alpha
     * exactly 1), so a tap during a fade does nothing.
     */
    @Override
    @OnClick({R2.id.rtv_detail, R2.id.img_back, R2.id.rtv_VideoContinue})
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_detail) {
            // Opens newsBean.url with the bean in a bundle and closes this page.
            Bundle bundle = new Bundle();
            bundle.putParcelable("news_bean", newsBean);
            //打开新闻详情页
            JumpUtils.activityJump(this, newsBean.url, bundle);
            finish();
        } else if (v.getId() == R.id.img_back) {
            if (playerFragment != null) {
                playerFragment.onBack();
            }
            finish();
        } else if (v.getId() == R.id.civ_share) {
            showShare();
        } else if (v.getId() == R.id.rtv_VideoContinue) {
            // Records consent before retrying, so the mobile-network check in playVideo lets
            // playback start.
            isContinuePlayWidthNet = true;
            if (isVrVideo != -1) {
                if (playerFragment != null) {
                    if (ll_videoExtra.getAlpha() == 1) {
                        //重新加载
                        playerFragment.reTryPlay();
                    }
                }
            } else {
                if (ll_videoExtra.getAlpha() == 1) {
                    playVideo(newsBean.video_url);
                }
            }
        } else {
            // Other ids fall back to the parent's click handling.
            super.onClick(v);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vp_video != null) {
            vp_video.release();
        }
    }

    /**
     * Paired with onResume: playback pauses and the receiver is removed whenever the page leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playPause(false);
        unregisterReceiver();
    }

    /**
     * Reuses the tip layout as an error panel, with the continue button relabelled as retry, so
     * the continue branch of onClick performs the retry. player is null when the error comes from
     * the VR fragment.
     */
    public void onPlayerErrorLayout(VideoPlayerView player) {
        rtv_messageTitle.setText(R.string.news_commnuityVideo_playError);
        //点击重试
        MediaUtils.setVisible(rtv_message, View.GONE);
        rtv_VideoContinue.setText(R.string.news_video_play_tryAgain);
        //显示提示布局
        ll_videoExtra.animate().alpha(1).start();
        if (player != null) {
            MediaUtils.setVisible(player.getCiv_play(), View.GONE);
        }
        img_play.animate().alpha(0).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //暂停正在播放的音频
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().pause();
        }
        registerReceiver();
        // The first resume (count 1) skips resuming, because initView has already started loading;
        // from the second resume on, playback resumes.
        resumeCount++;
        if (resumeCount > 1) {
            playPause(true);
        }
    }

    /**
     * [0，1，2]
     * 0开始滑动
     * 1拖动中
     * 2停止滑动
     *
     * @param type
     * @param position
     */
    public void onTimeBarMove(int type, long position) {
        String positionContent;
        String durationContent;
        if (playerFragment != null) {
            positionContent = DurationFormatter.format(position);
            durationContent = DurationFormatter.format(playerFragment.getDuration());

        } else {
            positionContent = vp_video.getPositionView().getText().toString();
            if (vp_video.getPlayer() != null && vp_video.getPlayer().getDuration() > 0) {
                durationContent = DurationFormatter.format(vp_video.getPlayer().getDuration());
            } else {
                durationContent = vp_video.getDurationView().getText().toString();
            }
        }
        CommunityVideoManager.setMoveTimeText(tv_Time, positionContent, durationContent);
        if (type == 0) {//开始滑动
            // The alpha checks avoid starting a new fade on views that are already hidden or
            // already shown.
            if (ll_videoTextContent.getAlpha() > 0) {
                ll_videoTextContent.animate().alpha(0).start();
            }
            if (ll_zanPingLunShare.getAlpha() > 0) {
                ll_zanPingLunShare.animate().alpha(0).start();
            }
            if (tv_Time.getAlpha() == 0) {
                tv_Time.animate().alpha(1).start();
            }
        } else if (type == 2) {//停止滑动
            ll_videoTextContent.animate().alpha(1).start();
            ll_zanPingLunShare.animate().alpha(1).start();
            tv_Time.animate().alpha(0).start();
        }
    }

    /**
     * 播放/暂停
     *
     * @param isPlay
     */
    public void playPause(boolean isPlay) {
        //提示布局显示时不处理
        if (ll_videoExtra.getAlpha() > 0) {
            return;
        }
        if (isPlay) {//播放视频
            img_play.animate().alpha(0).start();
            if (isVrVideo == -1) {
                vp_video.play();
            } else {
                if (playerFragment != null) {
                    playerFragment.play();
                }
            }
        } else {//暂停视频
            // The play button is shown while paused and hidden while playing; vr_layout's tap
            // handler reads this alpha to decide which way to toggle.
            img_play.animate().alpha(1).start();
            if (isVrVideo == -1) {
                vp_video.pause();
            } else {
                if (playerFragment != null) {
                    playerFragment.pause();
                }
            }
        }
    }

    /**
     * 播放视频
     *
     * @param url
     */
    public void playVideo(String url) {
        if (vp_video == null) {
            return;
        }
        if (isVrVideo == -1) {
            // The path is set before the empty check, so the normal player receives the URL even
            // when it is empty and the error layout follows.
            vp_video.setPath(url);
        }
        if (TextUtils.isEmpty(url)) {
            onPlayerErrorLayout(vp_video);
            return;
        }
        //隐藏提示布局
        ll_videoExtra.animate().alpha(0).start();
        img_play.animate().alpha(0).start();
        //移动网络下未确认继续播放时提示
        if (!isContinuePlayWidthNet) {
            int networkType = NetworkUtils.getNetworkType(this);

            // Both mobile network types stop playback and show the continue prompt until consent
            // is given or Wi-Fi arrives.
            if (networkType == NetworkUtils.TYPE_MOBILE || networkType == NetworkUtils.TYPE_MOBILE_FAST) {
                img_play.animate().alpha(0).start();
                ll_videoExtra.animate().alpha(1).start();
                rtv_VideoContinue.setText(R.string.news_video_play_continue);
                rtv_messageTitle.setText("");
                MediaUtils.setVisible(rtv_message, View.VISIBLE);
                rtv_message.setText(R.string.video_net_warning);
                vp_video.stop();
                return;
            }
        }
        if (isVrVideo == -1) {
            //初始化播放
            vp_video.play(url);
            //跳转到上次的播放位置
            long playPosition = VideoPlayerViewManager.getInstance().getPlayPosition(url);
            if (playPosition != -1 && vp_video.getPlayer() != null) {
                vp_video.getPlayer().seekTo(playPosition);
            }
        } else {
            if (playerFragment != null) {
                playerFragment.play();
            }
        }
    }

    int resumeCount = 0;

    /**
     * 注册数据链接变化广播
     */
    public void registerReceiver() {
        // Unregistering first prevents a duplicate registration; the receiver is re-armed with
        // setSkipFirst(true) on every registration.
        unregisterReceiver();
        registerReceiver(videoBroadcastReceiver.setSkipFirst(true), CommunityVideoFragmentPresenter.getIntentFilter());
    }

    /**
     * 注销数据链接变化广播
     */
    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws, so the exception is swallowed,
        // making repeated calls from onPause and registerReceiver harmless.
        try {
            if (videoBroadcastReceiver != null) {
                unregisterReceiver(videoBroadcastReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 网络变化时由VerticalVideoBroadcastReceiver调用
     *
     * @param isWifi
     */
    public void videoWifiCome(boolean isWifi) {
        if (newsBean == null) {
            return;
        }
        if (isWifi) {//开启自动播放
            if (img_play != null) {
                //隐藏播放按钮
                img_play.animate().alpha(0).start();
            }
            if (ll_videoExtra != null) {
                //隐藏提示布局
                ll_videoExtra.animate().alpha(0).start();
            }

            if (isVrVideo == -1) {
                vp_video.play();
            } else {
                if (playerFragment != null) {
                    playerFragment.play();
                }
            }
        } else {
            if (img_play != null) {
                img_play.animate().alpha(0).start();
            }
            if (ll_videoExtra != null) {
                ll_videoExtra.animate().alpha(1).start();
            }
            rtv_VideoContinue.setText(R.string.news_video_play_continue);
            rtv_messageTitle.setText("");
            MediaUtils.setVisible(rtv_message, View.VISIBLE);
            rtv_message.setText(R.string.video_net_warning);
            if (isVrVideo == -1) {
                vp_video.stop();
            } else {
                if (playerFragment != null) {
                    playerFragment.stop();
                }
            }
        }
    }

    /**
     * Non-null only for VR items; many methods branch on it or on isVrVideo.
     */
    PlayerFragment playerFragment;

    @Override
    public void initView(final NewsDetailPresenter newsDetailPresenter) {
        Intent intent = getIntent();
        newsBean = (NewsBean) intent.getParcelableExtra("news_bean");
        isOnlyVideo = intent.getBooleanExtra(isOnlyVideoKey, false);
        if (isOnlyVideo) {//仅视频模式隐藏互动栏和详情入口
            MediaUtils.setVisible(ll_zanPingLunShare, View.GONE);
            MediaUtils.setVisible(rtv_detail, View.GONE);
            // The title is set here from the bean, so it shows before the detail request returns.
            tv_title.setText(newsBean.doc_title);
        }


        // A VR item whose path has neither ending keeps -1 and is played by vp_video like a normal
        // video.
        if (newsBean.vr && !TextUtils.isEmpty(newsBean.video_url)) {
            isVrVideo = getIsVrVideo(newsBean.video_url);
        }

        MediaUtils.setVisible(lv_loading, View.GONE);
        //加载新闻详情
        loadNewsDetail();

        //初始化播放
        if (newsBean != null && isVrVideo == -1) {
            playVideo(newsBean.video_url);
        }

        if (newsBean != null && newsBean.vr && isVrVideo != -1) {
            //VR视频使用PlayerFragment播放
            playerFragment = PlayerFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(PlayerFragment.videoPathKey, newsBean.video_url);
            bundle.putInt(PlayerFragment.videoTypeKey, this.isVrVideo);
            // The fragment's own controller is disabled, so vr_bottom_progress is driven by
            // updateProgress instead.
            bundle.putBoolean(PlayerFragment.showControllerTypeKey, false);// 底部进度条改成手动控制
            playerFragment.setArguments(bundle);
            playerFragment.setVrPlayerEventListener(new PlayerEventListener() {
                @Override
                public void updateProgress(long progress) {
                    // The progress argument is not used; duration, buffered position and current
                    // position are all read from the fragment.
                    vr_bottom_progress.setDuration(playerFragment.getDuration());
                    vr_bottom_progress.setBufferedPosition(playerFragment.getBufferedPosition());
                    vr_bottom_progress.setPosition(playerFragment.getCurrentPosition());
                }

                @Override
                public boolean onCheckNetwork(final UVMediaPlayer player) {
                    // 如果是wifi网络，则禁止提示流量
                    if (!NetworkUtils.isMobileNetwork(NewsDetailVerticalVideoActivity.this)) {
                        return false;
                    }
                    return true;
                }

                @Override
                public void onError(Exception e, int iErrorCode, int iExtra1, int iExtra2, int iExtra3, int loadState, UVMediaPlayer player) {
                    // Only errors reported with loadState 1 show the error layout; other states
                    // are ignored.
                    if (loadState == 1) {
                        onPlayerErrorLayout(null);
                    }
                }

                @Override
                public void onStateChanged(int state) {

                }
            });
            playerFragment.setOnViewCrateListener(new PlayerFragment.ViewCreateListener() {
                @Override
                public void onViewCreated(View view) {
                    vr_bottom_progress = (VideoTimeBar) view.findViewById(R.id.vr_bottom_time_bar);
                    initBottomProgress(vr_bottom_progress);
                }
            });
            // The fragment is added asynchronously, so vr_bottom_progress is only set once
            // onViewCreated fires.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_VrVideo, playerFragment).commit();
        } else {
            vp_video.getPlayerControlView().setBottomProgressEnable(true);
            // The normal player's own bottom bar gets the same scrub handling as the VR bar.
            initBottomProgress(vp_video.getExo_bottom_progress());
        }
        civ_share.setOnClickListener(this);
        //从不显示控制栏
        vp_video.setNeverShowControl(true);

        vp_video.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayerError(final ExoPlaybackException e, final VideoPlayerView vp_video) {//处理播放异常
                // Errors reported while the player is still playing are ignored, so a transient
                // fault does not cover the video.
                if (vp_video.isPlaying()) {//正在播放时不提示
                    return;
                }
                onPlayerErrorLayout(vp_video);
                e.printStackTrace();
            }

            @Override
            public void onFirstFrameRendered(final VideoPlayerView videoPlayerView) {
                //视频播放时隐藏其它视图
                hideOther();
                //适应不同比例的进度条
                if (videoPlayerView != null && videoPlayerView.getPlayer() != null) {
                    // The bar is resized by the player's real duration, because
                    // newsBean.video_duration may be 0 or differ from it.
                    initBottomProgressHeight(videoPlayerView.getExo_bottom_progress(), videoPlayerView.getPlayer().getDuration());
                }
            }

            @Override
            public void onPlayStateChange(int state, VideoPlayerView videoPlayerView) {
                //适应不同比例的进度条
                if (videoPlayerView != null && videoPlayerView.getPlayer() != null) {
                    initBottomProgressHeight(videoPlayerView.getExo_bottom_progress(), videoPlayerView.getPlayer().getDuration());
                }
                //视频播放时隐藏其它视图
                if (state == VideoPlayerView.STATE_PLAY) {
                    hideOther();
                }
            }
        }).setOnUpDateProgressListener(new PlayerControlView.OnUpDateProgressListener() {
            @Override
            public void onUpDateProgress(VideoPlayerView videoPlayerView, long duration, long position) {
                // Finished videos lose their saved position so the next open starts from zero. For
                // example, with duration 60000 a position of 60000 is removed, while 30000 is
                // stored and later used by playVideo to seek.
                if (position >= duration) {//当播放完毕，移除这个视频
                    VideoPlayerViewManager.getInstance().getPlayPositions().remove(videoPlayerView.getPath());
                } else {
                    VideoPlayerViewManager.getInstance().getPlayPositions().put(videoPlayerView.getPath(), position);
                }
            }

            @Override
            public void onProgressSeek(VideoPlayerView videoPlayerView, long position) {
                //未在播放时开始播放
                if (videoPlayerView != null && !videoPlayerView.isPlaying()) {
                    // Seeking while paused starts playback again.
                    videoPlayerView.play();
                }
            }
        });
        if (isVrVideo == -1) {
            NewsCommonUtils.setVisibility(vp_video.getCiv_cover(), View.VISIBLE);
            NewsCommonUtils.setVisibility(vp_video.getCiv_play(), View.GONE);
            //背景图
            String coverUrl = MediaUtils.isEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            if (!TextUtils.isEmpty(coverUrl)) {
                GlideHelper.withFragmentActivity(this).load(coverUrl).placeholder(R.color.black).error(R.color.black).diskCacheStrategy(DiskCacheStrategy.DATA).into(vp_video.getCiv_cover());
                // img_thumb shows the cover until hideOther hides it when the first frame renders
                // or the state changes to playing.
                GlideHelper.withFragmentActivity(this).load(coverUrl).placeholder(R.color.black).error(R.color.black).diskCacheStrategy(DiskCacheStrategy.DATA).into(img_thumb);
            }
        }

        vr_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible play button means paused, so a tap plays; otherwise it pauses.
                playPause(img_play.getAlpha() > 0);//播放或暂停
            }
        });
        // Created last in initView, so it exists when onResume registers it.
        videoBroadcastReceiver = new VerticalVideoBroadcastReceiver(this);
    }
}
