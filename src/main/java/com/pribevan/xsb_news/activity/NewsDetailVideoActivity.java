/*
 * Shows a news article with a video card above it, playing ordinary videos through the shared
 * VideoPlayerViewManager when isVrVideo is -1 and VR videos through a UVMediaPlayer otherwise. For
 * VR, tapping the cover image looks up the card's views and calls initVRPlayer, which builds the
 * player and VideoController. createEnv, the player callback, checks the network before setting
 * the source and seeking to the position kept in PlayProgressStore, and updateProgress keeps that
 * store current. Rotation moves the VR layout between the card and the window's decor view.
 * Scrolling the list pauses playback and shows a floating title once the card leaves view, and
 * lifecycle callbacks pause, resume and finally release the player.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.torvavel.news.listen.ListenerAdapter;
import cn.torvavel.news.listen.MediaPlayerManager;
import cn.torvavel.news.listen.Player2;

import com.utovr.ma;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.widget.LinearSmoothScroller;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.NewsActivityProvider;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_vr.VideoController;
import com.pribevan.xsb_vr.PlayProgressStore;
import com.pribevan.xsb_vr.DurationFormatter;

import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailVideoActivity<P> extends NewsDetailActivity<NewsDetailPresenter> implements
        NewsActivityProvider, UVPlayerCallBack, VideoController.PlaybackControl {

    /**
     * Taken from the "news_bean" intent extra, or a new empty bean when the extra is missing; its
     * video_url is the key for every PlayProgressStore call.
     */
    NewsBean newsBean;
    /**
     * Assigned only in initView when the video is not VR, so it stays null on the VR path and is
     * used only behind isVrVideo == -1 checks or null checks.
     */
    VideoPlayerViewManager manager;
    ImageView civ_videoImg, imgBuffer;
    ViewGroup rlv_vrLayout;//内容布局
    ViewGroup fl_timeBar;// 底部进度条布局
    ViewGroup decorView;
    TextView rtv_VR_message, rtv_VR_messageTitle, rtv_VR_VideoContinue;//显示的文本和重试按钮
    View ll_VR_videoExtra;//网络变化的根布局
    FrameLayout cardView; // 根布局
    RelativeLayout rlPlayView, rlToolbar;//视频控件播放
    @BindView(R2.id.rtv_video_title) TextView rtv_video_title;

    /**
     * Pixel size of the video card, computed in initVideoView and passed to manager.bindVideo.
     */
    int width, height;

    //播放器
    UVMediaPlayer mMediaPlayer;
    VideoController mCtrl; //控制器视图
    protected BroadcastReceiver networkChangeReceiver;
    Player2.PlayerListener playerCallbacks;
    /**
     * isAttachToWindow follows the card's attach listener; isPlayingBeforePause records whether
     * ordinary playback should resume; isPlayByNet is set when the user chooses to continue on
     * mobile data, so createEnv stops showing the data warning.
     */
    boolean isAttachToWindow = false, isPlayingBeforePause, isPlayByNet;

    /**
     * A value of 1 makes the VR player load the source as MP4, and any other value except -1 loads
     * it as M3U8.
     */
    public int isVrVideo = -1;//-1 表示非VR视频
    protected int curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;  //当前屏幕方向
    private boolean bufferResume = true;    // 卡顿动画是否正在显示
    private boolean needBufferAnim = true;  // 是否需要显示卡顿动画

    //播放源设置时，保证只设置了一次有效的URL
    boolean mMediaPlayerSetSource;

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns null here; the result is passed to manager.bindVideo as its play-state listener.
     */
    public VideoPlayerViewManager.PlayStateListener getOnOnPlayCompleteListener() {
        return null;
    }

    /**
     * In landscape, a back press only requests portrait, and onConfigurationChanged then moves the
     * layout back into the card. Only a back press in portrait releases the player and finishes.
     */
    private void back() {
        if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            releasePlayer();
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reacts to VR player state codes: 3 shows the buffering animation if the player is playing, 4
     * tells the controller it is ready and hides the animation, and 5 clears the saved position so
     * the next open starts from zero.
     */
    private UVEventListener mListener = new UVEventListener() {
        @Override
        public void onStateChanged(int playbackState) {
            String stateString = "+++++++ playbackState:" + playbackState;
            switch (playbackState) {
                case 3:
                    // bufferResume records that the animation is on, so case 4 or onLoadCompleted
                    // hides it only once.
                    if (needBufferAnim && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        bufferResume = true;//开始播放的时候缓冲
                        DurationFormatter.showBufferAnim(imgBuffer, true);
                    }
                    break;
                case 4:
                    mCtrl.onReady();
                    if (bufferResume) {
                        bufferResume = false;
                        DurationFormatter.showBufferAnim(imgBuffer, false);
                    }
                    break;
                case 5:
                    PlayProgressStore.getInstance().clearProgress(newsBean.video_url);
                    break;
            }
        }

        // Any player error switches the overlay to the retry layout.
        @Override
        public void onError(Exception e, int i) {
            onPlayerErrorLayout(-1);
            Logger.log("---------onError----------->" + i);
        }

        @Override
        public void onVideoSizeChanged(int i, int i1) {

        }
    };


    private UVInfoListener mInfoListener = new UVInfoListener() {
        @Override
        public void onLoadStarted() {
        }

        // Hides a buffering animation that is still showing and forwards the event to the
        // controller if it exists.
        @Override
        public void onLoadCompleted() {
            if (bufferResume) {
                bufferResume = false;
                DurationFormatter.showBufferAnim(imgBuffer, false);
            }
            if (mCtrl != null) mCtrl.onLoadCompleted();
        }

        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {

        }
    };

    /**
     * 重新创建播放器
     */
    @Override
    public void createEnv() {
        // The listeners and initPlayer are set up before any source is chosen. The source is then
        // set only when the device is online and either on a non-mobile network, or the stored
        // "wayward_mode" flag is true, or the user already tapped continue. Otherwise the overlay
        // shows the error layout (offline) or the data warning (mobile).
        try {
            mMediaPlayer.setListener(mListener);
            mMediaPlayer.setInfoListener(mInfoListener);
            mMediaPlayer.setGyroEnabled(true);//默认陀螺仪开启
            mMediaPlayer.setDualScreenEnabled(false);// 默认双屏禁用
            mMediaPlayer.initPlayer();
            // Keeps the bottom time bar the opposite of the player's toolbar: the bar is shown
            // when the toolbar becomes GONE and hidden for any other visibility.
            mMediaPlayer.setToolVisibleListener(new ma() {
                @Override
                public void a(int visible) {
                    if (fl_timeBar != null) fl_timeBar.setVisibility(visible == View.GONE ? View.VISIBLE : View.GONE);
                }
            });
            if (!NetworkUtils.isConnected(this)) {
                onPlayerErrorLayout(-1);
            } else {
                int networkType = NetworkUtils.getNetworkType(this);
                // 不是wifi环境,用户没有关闭流量提醒，也没有指定过播放的，就让它显示不能播放的
                if (!SPUtil.get().getBoolean("wayward_mode") && !isPlayByNet && (networkType == NetworkUtils.TYPE_MOBILE || networkType == NetworkUtils.TYPE_MOBILE_FAST)) {
                    onPlayerErrorLayout(0);
                } else {
                    mMediaPlayerSetSource = true;//标志播放源被设置过一次了
                    mMediaPlayer.setSource(isVrVideo == 1 ? UVMediaType.UVMEDIA_TYPE_MP4 : UVMediaType.UVMEDIA_TYPE_M3U8, newsBean.video_url);
                    // Resumes from the saved position for this URL.
                    seekTo(PlayProgressStore.getInstance().getProgress(newsBean.video_url));
                }
            }
        } catch (Exception e) {
            // Any failure during setup falls back to the error layout instead of leaving a blank
            // player.
            e.printStackTrace();
            onPlayerErrorLayout(-1);
        }
    }

    /**
     * These PlaybackControl methods delegate to the VR player and return 0 or false, or do
     * nothing, while no player exists or after releasePlayer.
     */
    @Override
    public long getBufferedPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPosition() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isGyroEnabled() {
        return mMediaPlayer != null && mMediaPlayer.isGyroEnabled();
    }

    @Override
    public boolean isDualScreenEnabled() {
        return mMediaPlayer != null && mMediaPlayer.isDualScreenEnabled();
    }

    /**
     * The isPlaying checks make play and pause no-ops when the player is already in the requested
     * state.
     */
    @Override
    public void play() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void setGyroEnabled(boolean enabled) {
        if (mMediaPlayer != null) mMediaPlayer.setGyroEnabled(enabled);
    }

    @Override
    public void seekTo(long progress) {
        if (mMediaPlayer != null) mMediaPlayer.seekTo(progress);
    }

    @Override
    public void setDualScreenEnabled(boolean enabled) {
        if (mMediaPlayer != null) mMediaPlayer.setDualScreenEnabled(enabled);
    }

    private boolean closeDualScreen = false;//竖屏时关闭了双屏，横屏时恢复
    /**
     * Portrait player height in pixels, computed once by getSmallPlayHeight; 0 means not yet
     * computed.
     */
    private int smallPlayH = 0;

    /**
     * 改变播放方向
     *
     * @param orientationLandscape 是否是横屏
     */
    private void changeOrientation(boolean orientationLandscape) {
        // rlv_vrLayout is assigned only when the cover is tapped, just before initVRPlayer creates
        // mCtrl, so passing this check also means mCtrl exists.
        if (rlv_vrLayout == null) {
            return;
        }
        if (orientationLandscape) {
            curOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//标记横屏
            StatusBarUtils.bottomUIMenuVisibility(this, true);// 横屏的时候，就隐藏掉虚拟按钮
            ((ViewGroup) rlv_vrLayout.getParent()).removeView(rlv_vrLayout);
            // Landscape moves the VR layout out of the card and adds it to the window's decor view
            // at full size, so it covers the whole screen.
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlv_vrLayout.setLayoutParams(params);
            decorView.addView(rlv_vrLayout);
            // Turns dual screen back on only if portrait mode had turned it off, then clears the
            // flag.
            if (closeDualScreen) {
                if (mMediaPlayer != null) {
                    mCtrl.setDualScreen(true);
                }
            }
            closeDualScreen = false;
            mCtrl.onOrientationChanged(true, 0);
        } else {
            curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            //取消全屏全景，显示虚拟按钮
            StatusBarUtils.bottomUIMenuVisibility(this, false);
            // Portrait puts the layout back into the card at MATCH_PARENT, so it takes the card's
            // size from initVideoView.
            getSmallPlayHeight();
            ((ViewGroup) rlv_vrLayout.getParent()).removeView(rlv_vrLayout);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlv_vrLayout.setLayoutParams(params);
            cardView.addView(rlv_vrLayout);
            // Dual screen is turned off in portrait and remembered in closeDualScreen so the next
            // landscape switch restores it.
            if (mMediaPlayer != null && mMediaPlayer.isDualScreenEnabled()) {
                mCtrl.setDualScreen(false);
                closeDualScreen = true;
            }
            mCtrl.onOrientationChanged(false, 0);
        }
    }

    /**
     * 获取竖屏下，播放器的高度
     */
    private void getSmallPlayHeight() {
        // Uses the shorter display side as the width and the longer as the height, whatever the
        // current rotation, and squares the ratio. For example, 1080 by 1920 gives 1080 * 1080 /
        // 1920 = 607 after integer division.
        if (smallPlayH != 0) return;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        if (width > height) {
            int temp = height;
            height = width;
            width = temp;
        }
        smallPlayH = width * width / height;
    }

    /**
     * true pauses and false resumes. Ordinary videos resume only if they were playing at the last
     * pause. A VR video resumes only while the floating title is hidden, meaning the card is on
     * screen.
     */
    private void playState(boolean isPause) {
        if (isPause) {
            if (isVrVideo == -1) {
                if (manager.playerView != null) {
                    isPlayingBeforePause = manager.playerView.isPlaying();
                    manager.pausePlayback();
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                }
            }
        } else {
            if (isVrVideo == -1) {
                if (manager.playerView != null && isPlayingBeforePause) {
                    manager.playerView.play();
                }
            } else {
                if (mMediaPlayer != null) {
                    if (rtv_video_title.getVisibility() == View.VISIBLE) {
                        mMediaPlayer.pause();
                    } else {
                        mMediaPlayer.play();
                    }
                }
            }
        }
    }

    /**
     * The player's own onPause runs before playState pauses playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) mMediaPlayer.onPause();
        playState(true);
        // unregisterReceiver throws when the receiver is not registered, for example on the VR
        // path, which never assigns it here; that exception is ignored.
        try {
            if (networkChangeReceiver != null)
                unregisterReceiver(networkChangeReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Ordinary videos get the manager's network receiver again. VR reattaches the play view if it
     * has lost its parent, then resumes the player before playState decides whether to play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isVrVideo == -1) {
            networkChangeReceiver = manager.registerReceiver(this);
        } else {
            if (rlv_vrLayout != null && rlPlayView != null && rlPlayView.getParent() == null) {
                rlv_vrLayout.addView(rlPlayView);
                // Rebinding to the store is delayed by 500 ms after the view is re-added.
                rlv_vrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlayProgressStore.getInstance().bindPlayView(rlv_vrLayout, rlPlayView);
                    }
                }, 500);

                if (mMediaPlayer != null) mMediaPlayer.replay();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.onResume(this);
            }
        }
        // Runs on both paths; manager is null only on the VR path, which does not touch it here.
        playState(false);
    }

    /**
     * Only the VR path goes through back(), so a back press in landscape leaves full screen first.
     */
    @Override
    public void onBackPressed() {
        if (isVrVideo == -1) {
            super.onBackPressed();
        } else {
            back();
        }
    }

    /**
     * 点击播放
     */
    public void initVRPlayer() {
        // The first call creates the player and controller, sets the portrait layout and binds the
        // play view to the store. Later calls, from the continue or retry button, set the source
        // if createEnv never did, then retry and play.
        if (mMediaPlayer == null) {
            PlayProgressStore.getInstance().onPlayerCreate();
            MediaUtils.setVisible(civ_videoImg, View.GONE);
            mMediaPlayer = new UVMediaPlayer(this, rlPlayView, this);
            mMediaPlayer.setToolbar(rlToolbar, null, null);
            mCtrl = new VideoController(rlToolbar, this, true);
            changeOrientation(false);
            PlayProgressStore.getInstance().bindPlayView(rlv_vrLayout, rlPlayView);
        } else {
            if (!mMediaPlayerSetSource) {
                //第一次设置播放源
                mMediaPlayerSetSource = true;
                mMediaPlayer.setSource(isVrVideo == 1 ? UVMediaType.UVMEDIA_TYPE_MP4 : UVMediaType.UVMEDIA_TYPE_M3U8, newsBean.video_url);
                seekTo(PlayProgressStore.getInstance().getProgress(newsBean.video_url));
            }
            mMediaPlayer.retry();
            mMediaPlayer.play();
        }
    }

    /**
     * Tapping the floating title smoothly scrolls the list and, when scrolling stops, starts
     * playback.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rtv_video_title) {
            if (xrv_newsDetail != null) {
                xrv_newsDetail.getLayoutManager().startSmoothScroll(LinearSmoothScroller.getScroller(this, new LinearSmoothScroller.ScrollerListener() {
                    @Override
                    public void onStop() {
                        // An ordinary video with no player view, or one the manager does not mark
                        // as vertical, is started by clicking the cover. A vertical one is resumed
                        // directly. VR always clicks the cover.
                        if (isVrVideo == -1) {
                            if (manager.playerView == null) {
                                civ_videoImg.performClick();
                            } else {
                                String VideoPath = manager.playerView.getPath();
                                boolean vertical = VideoPlayerViewManager.getInstance().isVertical(VideoPath);
                                if (!vertical) {
                                    civ_videoImg.performClick();
                                } else {
                                    manager.playerView.play();
                                }
                            }
                        } else {
                            civ_videoImg.performClick();
                        }
                    }
                }));
            }
        } else if (id == R.id.rtv_VR_VideoContinue) {
            // The continue button works only when online. Setting isPlayByNet lets the next
            // createEnv skip the mobile-data warning.
            if (!NetworkUtils.isConnected(NewsDetailVideoActivity.this)) {
                ToastUtils.showCornerText(NewsDetailVideoActivity.this, "请检查网络链接");
            } else {
                isPlayByNet = true;
                MediaUtils.setVisible(ll_VR_videoExtra, View.GONE);
                initVRPlayer();
            }
        }
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // The bean from the intent is replaced by an empty one when missing, so later field reads
        // do not see null.
        if ((newsBean = getIntent().getParcelableExtra("news_bean")) == null) newsBean = new NewsBean();

        // VR mode is chosen only for beans flagged vr that have a non-empty video URL; all other
        // beans stay at -1.
        if (newsBean.vr && !TextUtils.isEmpty(newsBean.video_url)) {
            isVrVideo = NewsDetailVerticalVideoActivity.getIsVrVideo(newsBean.video_url);
        }
        super.initView(presenter);

        if (isVrVideo == -1)
            manager = VideoPlayerViewManager.getInstance();

        // Whenever the audio player starts playing, the shared video playback is paused, so the
        // two do not play at the same time.
        playerCallbacks = new ListenerAdapter() {
            @Override
            public void onPlayingChanged(boolean isPlay) {
                if (isPlay) {
                    VideoPlayerViewManager.getInstance().pausePlayback();
                }
            }
        };
        MediaPlayerManager.getInstance().addListener(playerCallbacks);
    }

    /**
     * Ordinary videos are handed to the manager with the card size and decor view. VR videos get a
     * cover click handler that pauses the audio player, hides the cover and play button, looks up
     * the overlay and player views inside the card, and calls initVRPlayer.
     */
    public void initPlayImage(String videoUrl, String videoName, long videoSize) {
        if (isVrVideo == -1) {//不是VR播放
            manager.bindVideo(civ_videoImg, shareBean, videoUrl, videoName, videoSize, decorView, width, height, 0, false, getOnOnPlayCompleteListener(), null);
        } else {
            imgBuffer = (ImageView) cardView.findViewById(R.id.vr_imgBuffer);
            MediaUtils.setVisible(rlv_vrLayout, View.VISIBLE);
            final ImageView playButton = (ImageView) cardView.findViewById(R.id.civ_playButton);
            civ_videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MediaPlayerManager.getInstance().isPlaying()) {
                        MediaPlayerManager.getInstance().pause();
                    }
                    //隐藏预览图和播放按钮
                    MediaUtils.setVisible(civ_videoImg, View.GONE);
                    MediaUtils.setVisible(playButton, View.GONE);
                    ll_VR_videoExtra = cardView.findViewById(R.id.ll_VR_videoExtra);
                    rtv_VR_messageTitle = (TextView) cardView.findViewById(R.id.rtv_VR_messageTitle);
                    rtv_VR_VideoContinue = (TextView) cardView.findViewById(R.id.rtv_VR_VideoContinue);
                    rtv_VR_message = (TextView) cardView.findViewById(R.id.rtv_VR_message);
                    // The continue button is pointed at this activity's onClick, which handles
                    // rtv_VR_VideoContinue.
                    rtv_VR_VideoContinue.setOnClickListener(NewsDetailVideoActivity.this);//重新设置点击事件
                    rlv_vrLayout = (ViewGroup) cardView.findViewById(R.id.rlv_vrLayout);
                    fl_timeBar = (ViewGroup) cardView.findViewById(R.id.fl_timeBar);
                    rlPlayView = (RelativeLayout) cardView.findViewById(R.id.vr_rlPlayView);
                    rlToolbar = (RelativeLayout) cardView.findViewById(R.id.vr_rlToolbar);
                    initVRPlayer();
                }
            });
        }
    }

    /**
     * Returns at once when the response has no article. Otherwise it inflates the card, sizes it,
     * loads the first list picture or null as the cover, and watches scrolling to pause or resume
     * playback.
     */
    @Override
    public void initVideoView(ViewStub video_stub, NewsDetailResponse bean) {
        if (bean.article == null) return;
        decorView = (ViewGroup) getWindow().getDecorView();
        cardView = (FrameLayout) video_stub.inflate();
        // Card width is the screen width minus both side margins, and height is that width times
        // the ratio resource. For example, a 1080-pixel screen with 30-pixel margins gives 1020,
        // and a ratio of 0.5625 gives 573 after truncation.
        width = (int) (ScreenUtils2.getScreenWidth(this) - 2 * getResources().getDimension(R.dimen.news_detail_video_marginLeftRight));
        height = (int) (width * getResources().getFraction(R.fraction.news_video_height_width_ratio, 1, 1));
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        cardView.setLayoutParams(layoutParams);
        civ_videoImg = (ImageView) cardView.findViewById(R.id.civ_videoImg);
        List<String> s = bean.article.list_pics;
        GlideAppUtils.disPlay(this, s == null || s.size() == 0 ? null : bean.article.list_pics.get(0), civ_videoImg);
        //视频播放

        initPlayImage(bean.article.video_url, bean.article.doc_title, bean.article.video_size);

        final Rect visibleRect = new Rect();
        cardView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isAttachToWindow = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isAttachToWindow = false;
            }
        });

        if (cardView != null && xrv_newsDetail != null) {
            xrv_newsDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    cardView.getGlobalVisibleRect(visibleRect);
                    int titleVisibility = rtv_video_title.getVisibility();
                    // The card counts as out of view when it is detached or its visible top is
                    // above 198 pixels. State changes only on transitions, so scrolling within one
                    // state does not call playState again.
                    if (!isAttachToWindow || visibleRect.top < 198) {
                        if (titleVisibility != View.VISIBLE) {
                            setTitlePlayBtm(View.VISIBLE);
                            playState(true);
                        }
                    } else {
                        if (titleVisibility == View.VISIBLE) {
                            setTitlePlayBtm(View.GONE);
                            playState(false);
                        }
                    }
                }
            });
        }
        rtv_video_title.setOnClickListener(this);
    }

    public void setTitlePlayBtm(int visible) {
        if (rtv_video_title != null) rtv_video_title.setVisibility(visible);
    }

    /**
     * Refreshes the controller, clears the stored position for this URL once progress reaches the
     * duration (getDuration is 0 without a player), then saves the current progress.
     */
    @Override
    public void updateProgress(long progress) {
        if (mCtrl != null) mCtrl.updateProgress();
        if (progress >= getDuration()) {
            PlayProgressStore.getInstance().clearProgress(newsBean.video_url);
        }
        PlayProgressStore.getInstance().saveProgress(newsBean.video_url, progress);
    }


    /**
     * These only request an orientation; the layout change happens in onConfigurationChanged.
     */
    @Override
    public void toFullScreen(View v) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void toSmallScreen(View v) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * A touch on the controller cancels the player's scheduled toolbar hide.
     */
    @Override
    public void toolbarTouch(boolean b) {
        if (mMediaPlayer != null) mMediaPlayer.cancelHideToolbar();
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String response, int invokeCode) {
        super.newsCollectionFail(response, invokeCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse bean) {
        super.newsCollectionSuccess(bean);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String response, int invokeCode) {
        super.getNewsDetailFail(response, invokeCode);
    }

    /**
     * For a VR article with a URL, the bean's URL and isVrVideo are updated before super handles
     * the response.
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse bean) {
        if (bean != null && bean.article != null) {
            bean.article.pageType = 2;
            if (bean.article.vr && !TextUtils.isEmpty(bean.article.video_url)) {
                newsBean.video_url = bean.article.video_url;
                isVrVideo = NewsDetailVerticalVideoActivity.getIsVrVideo(bean.article.video_url);
            }
        }
        super.getNewsDetailSuccess(bean);
    }

    /**
     * -1 shows the play-error title with the try-again label; any other code shows the network
     * warning with the continue label. Nothing is shown until the cover tap has looked up the
     * overlay views.
     */
    public void onPlayerErrorLayout(int error) {
        if (ll_VR_videoExtra == null) {
            return;
        }
        MediaUtils.setVisible(ll_VR_videoExtra, View.VISIBLE);
        if (error == -1) {
            MediaUtils.setVisible(rtv_VR_messageTitle, View.VISIBLE);
            rtv_VR_messageTitle.setText(R.string.news_commnuityVideo_playError);
            MediaUtils.setVisible(rtv_VR_message, View.GONE);
            rtv_VR_VideoContinue.setText(R.string.news_video_play_tryAgain);
        } else {
            MediaUtils.setVisible(rtv_VR_messageTitle, View.GONE);
            MediaUtils.setVisible(rtv_VR_message, View.VISIBLE);
            rtv_VR_message.setText(R.string.video_net_warning);
            rtv_VR_VideoContinue.setText(R.string.news_video_play_continue);
        }
    }


    /**
     * Setting the field to null makes later guarded calls no-ops and lets initVRPlayer build a new
     * player.
     */
    public void releasePlayer() {
        if (mMediaPlayer != null) {
            PlayProgressStore.getInstance().onPlayerRelease();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Resets the manager's full screen only when its video card's parent view belongs to this
     * activity. Then the audio listener is removed and the VR player is released before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (manager != null && manager.videoCard != null) {
            manager.playerView = null;
            ViewParent parent = manager.videoCard.getParent();
            if (parent instanceof View) {
                if (((View) parent).getContext() == this) {
                    manager.resetFullScreen();
                }
            }
        }
        MediaPlayerManager.getInstance().removeListener(playerCallbacks);
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Each configuration change moves the VR layout for the new orientation; changeOrientation
     * returns early if the VR layout does not exist yet.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;//是横屏
        changeOrientation(isLandscape);
    }


}
