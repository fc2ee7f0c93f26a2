/*
 * Shows one news video as a full-screen vertical page inside
 * NewsDetailVerticalVideoViewPagerActivity. Plain videos play in the bound VideoPlayerView; items
 * flagged vr with an m3u8 or mp4 path play in a child PlayerFragment. initView reads the NewsBean
 * from the arguments, sets isVrVideo, requests the article detail and pre-initialises the plain
 * player without starting it. Pager visibility (setUserVisibleHint), onViewCreated for the first
 * page, and onPause/onResume then start, pause or release playback. isVrVideo picks the branch in
 * almost every method, and the alpha of ll_videoExtra acts as the "overlay shown" flag for the
 * network-warning and error states.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.TimeBar;
import com.umeng.socialize.UMShareAPI;
import com.utovr.player.UVMediaPlayer;
import com.pribevan.communityvideo.CommunityVideoManager;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.Logger;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.view.LoadingView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.broadcast.VerticalVideoBroadcastReceiver;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_vr.PlayerFragment;
import com.pribevan.xsb_vr.DurationFormatter;
import com.pribevan.xsb_vr.PlayerEventListener;

import app.glide.GlideHelper;

/**
 * 详情页面竖屏视频fragment
 */
public class NewsDetailVerticalVideoFragment extends BaseFragment<NewsDetailPresenter> {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.vp_video)
    VideoPlayerView vp_video;
    @BindView(R2.id.civ_share)
    ImgTextLayout civ_share;
    @BindView(R2.id.img_play)
    ImageView img_play;
    @BindView(R2.id.img_thumb)
    ImageView img_thumb;
    @BindView(R2.id.rtv_messageTitle)
    TextView rtv_messageTitle;
    @BindView(R2.id.rtv_message)
    TextView rtv_message;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.ll_videoTextContent)
    View ll_videoTextContent;
    @BindView(R2.id.ll_zanPingLunShare)
    View ll_zanPingLunShare;
    @BindView(R2.id.rtv_VideoContinue)
    TextView rtv_VideoContinue;
    @BindView(R2.id.tv_Time)
    TextView tv_Time;
    @BindView(R2.id.rtv_detail)
    TextView rtv_detail;
    @BindView(R2.id.vr_layout)
    VrVideoExtraLayout vr_layout;

    /**
     * 视频控制布局
     */
    @BindView(R2.id.ll_videoExtra)
    View ll_videoExtra;

    /**
     * Kept so permission results can be forwarded to the dialog while it is showing.
     */
    ShareDialog shareDialog;
    /**
     * Share payload, rebuilt both when the detail request succeeds and every time getNewsDetail
     * runs.
     */
    UMengToolsInit.ShareBean shareBean;
    @BindView(R2.id.fl_VrVideo)
    FrameLayout fl_VrVideo;
    /**
     * Read from the "NewsBeanKey" argument; it supplies the video URL, the thumbnail and the
     * fallback detail used before the article arrives.
     */
    public NewsBean newsBean;
    /**
     * Null until getNewsDetailSuccess stores the server article; the click handlers fall back to
     * getNewsDetail while it is null.
     */
    NewsDetailBean article;
    /**
     * Built in initView; loadNewsDetail sends it, and its id is passed with like requests.
     */
    GetNewsDetailRequest mRequest;
    VerticalVideoBroadcastReceiver videoBroadcastReceiver;

    /**
     * Child fragment for VR playback; playVr replaces it with a new instance on each call.
     */
    PlayerFragment playerFragment;
    /**
     * The flag isContinuePlayWidthNet lives on this host activity, so once set it applies to every
     * page the pager hosts.
     */
    NewsDetailVerticalVideoViewPagerActivity activity;
    /**
     * Snapshot taken in onPause so onResume restarts only a video that was playing.
     */
    boolean isPlaying;
    /**
     * Starts from article.liked and turns true after a local like, so later taps do not add to the
     * count again.
     */
    boolean liked;
    /**
     * -1 means plain playback; otherwise the value from getIsVrVideo (0 m3u8, 1 mp4), which is
     * passed to PlayerFragment as its video type.
     */
    public int isVrVideo = -1;
    /**
     * Found inside the VR fragment's view once it is created; updateProgress writes duration,
     * buffer and position into it.
     */
    VideoTimeBar vr_bottom_progress;

    @OnClick({
            R2.id.civ_share,
            R2.id.rtv_detail,
            R2.id.itl_comment,
            R2.id.rtv_VideoContinue,
            R2.id.itl_bottom_zan})
    public void onClick(View view) {
        int id = view.getId();
        // Share, comment and like use the loaded article when present, else a detail bean built
        // from newsBean.
        if (id == R.id.civ_share) {
            //分享
            NewsDetailBean shareArticle = article == null ? getNewsDetail() : article;
            // When the fallback is used, getNewsDetail has just rebuilt shareBean, so the dialog
            // has a payload even before the detail request returns.
            shareDialog = NewsShareUtils.showShareDialog(getActivity(), shareBean, shareArticle);
        } else if (id == R.id.rtv_detail) {
            //跳转详情页
            Bundle bundle = new Bundle();
            bundle.putParcelable("news_bean", newsBean);
            // The detail page gets the list bean under "news_bean" and is opened by its url.
            JumpUtils.activityJump(this, newsBean.url, bundle);
        } else if (id == R.id.itl_comment) {
            //跳转评论
            NewsDetailPresenter.jump(null, this, article == null ? getNewsDetail() : article, id);
        } else if (id == R.id.itl_bottom_zan) {
            //点赞
            presenter.newsZan(article == null ? getNewsDetail() : article, this, mRequest.id, liked);
            if (!liked) {
                NewsDetailBean zanArticle = article == null ? getNewsDetail() : article;
                zanArticle.liked = true;
                zanArticle.like_count++;
                liked = true;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, zanArticle.like_count);
            }
        } else if (id == R.id.rtv_VideoContinue) {
            //播放状态非网络异常==> 播放视频
            if (!isVideoError) {
                // A non-error overlay is the mobile-network warning, so tapping continue sets the
                // activity flag and later playVideo calls skip the network check.
                activity.isContinuePlayWidthNet = true;
            }
            // Cleared before retrying because playVideo returns early while isVideoError is true.
            isVideoError = false;
            if (isVrVideo != -1) {
                // Retry only when the overlay is fully shown (alpha 1), i.e. the tap was on a
                // visible button.
                if (playerFragment != null && ll_videoExtra.getAlpha() == 1) {
                    playerFragment.reTryPlay();
                }
            } else {
                if (ll_videoExtra.getAlpha() == 1) {
                    playVideo(newsBean.video_url);
                }
            }
            // The overlay is faded out after either branch so playPause accepts taps again.
            ll_videoExtra.animate().alpha(0).start();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        // A missing article shows the 404 error page and leaves article unchanged.
        if (response == null || response.article == null) {
            MediaUtils.showErrorPage(lv_loading, 404);
            return;
        }
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        article = response.article;
        if (article != null) {
            liked = article.liked;
            // The first list picture is the share thumbnail, or null when there are none.
            String thumbPic = MediaUtils.sizeOf(article.list_pics) == 0 ? null : article.list_pics.get(0);
            //设置分享
            MediaUtils.setVisible(civ_share, article.support_share ? View.VISIBLE : View.GONE);
            tv_title.setText(article.doc_title);
            // The share link falls back to article.url when share_url is empty.
            shareBean = new UMengToolsInit.ShareBean(
                    article.doc_title,
                    TextUtils.isEmpty(article.share_url) ?
                            article.url : article.share_url,
                    thumbPic, article.summary);
        }
        // Fills the comment and like counters from the article.
        NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, null, null, article);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String msg, int code) {
        // Failure handling goes to the presenter with the list item's id.
        NewsDetailPresenter.getNewsDetailFail(null, lv_loading, code, msg, newsBean.id, this, true);
    }

    /**
     * 加载文章详情；
     */
    public void loadNewsDetail() {
        presenter.getNewsDetail(this, mRequest, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the share SDK so its share and login callbacks can complete.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only while the dialog is showing, since it requested the permissions.
        if (shareDialog != null && shareDialog.isShowing()) shareDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 根据地址获取vr视频类型，m3u8为0，mp4为1，其他为-1
     */
    public static int getIsVrVideo(String url) {
        // Only the URI path is examined, so a query string does not affect the result. Suffixes
        // match only all-lower or all-upper case: a path /v/clip.MP4 gives 1, /v/clip.Mp4 gives
        // -1.
        String path = Uri.parse(url).getPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith("m3u8") || path.endsWith("M3U8")) {
                return 0;
            } else if (path.endsWith("mp4") || path.endsWith("MP4")) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 显示封面
     */
    public void disPlayThumb() {
        // Does nothing before newsBean is loaded.
        if (newsBean == null)
            return;
        MediaUtils.setVisible(img_thumb, View.VISIBLE);
        String thumbPic = MediaUtils.isEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
        // Black is shown while loading and on failure; the fetched source data is cached on disk.
        GlideHelper.withSupportFragment(this).load(thumbPic).placeholder(R.color.black).error(R.color.black).diskCacheStrategy(DiskCacheStrategy.DATA).into(img_thumb);
    }

    /**
     * 获取新闻实体
     */
    public void getNewsBean() {
        // Leaves newsBean as it was when the fragment has no arguments.
        final Bundle bundle = getArguments();
        if (bundle == null)
            return;
        newsBean = bundle.getParcelable("NewsBeanKey");
    }

    /**
     * NewsBean==>NewsDetailBean
     */
    public NewsDetailBean getNewsDetail() {
        // Copies the list-level fields into a new detail bean so share, comment and like work
        // before the server article arrives. Side effect: overwrites shareBean. Returns null when
        // newsBean is null.
        if (newsBean != null) {
            NewsDetailBean detailBean = new NewsDetailBean();
            detailBean.id = newsBean.id;
            detailBean.url = newsBean.url;
            detailBean.like_count = newsBean.like_count;
            detailBean.share_url = newsBean.share_url;
            detailBean.summary = newsBean.summary;
            detailBean.doc_title = newsBean.doc_title;
            detailBean.comment_count = newsBean.comment_count;
            detailBean.mlf_id = newsBean.mlf_id;
            detailBean.channel_id = newsBean.channel_id;
            detailBean.channel_name = newsBean.channel_name;
            // The same list object is assigned, not a copy of its elements.
            detailBean.list_pics = newsBean.list_pics;
            String thumbPic = MediaUtils.sizeOf(detailBean.list_pics) == 0 ? null : detailBean.list_pics.get(0);
            shareBean = new UMengToolsInit.ShareBean(
                    detailBean.doc_title,
                    TextUtils.isEmpty(detailBean.share_url) ?
                            detailBean.url : detailBean.share_url,
                    thumbPic, detailBean.summary);
            return detailBean;
        }
        return null;
    }

    /**
     * 获取当前位置
     */
    public int getCurrentPosition() {
        final Bundle bundle = getArguments();
        // -1 means no pager position was passed.
        if (bundle == null || !bundle.containsKey("PosNewsBeanKey"))
            return -1;
        return bundle.getInt("PosNewsBeanKey");
    }

    @Override
    public void initView(View view, NewsDetailPresenter presenter) {
        // newsBean must be loaded before isVrVideo is set and the request is built; both
        // dereference it, so the arguments must carry it.
        activity = (NewsDetailVerticalVideoViewPagerActivity) getActivity();
        getNewsBean();
        if (newsBean.vr && !TextUtils.isEmpty(newsBean.video_url)) {
            // isVrVideo has to be known before preLoad, which configures the plain player only
            // when it is -1.
            isVrVideo = getIsVrVideo(newsBean.video_url);
        }
        mRequest = new GetNewsDetailRequest(newsBean.id, newsBean.channel_id);
        loadNewsDetail();
        lv_loading.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                return true;
            }
        });
        vr_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by passing the opposite of the current playing state of whichever player
                // is active.
                playPause(isVrVideo == -1 ? !vp_video.isPlaying() : !playerFragment.isPlaying());
            }
        });
        preLoad();
    }

    /**
     * 预加载
     */
    public void preLoad() {
        // Reloads the bean lazily because this can run independently of initView.
        if (newsBean == null) {
            getNewsBean();
        }
        if (newsBean == null)
            return;
        // Hides the cover and both play icons; playback reveals the video itself.
        MediaUtils.setVisible(img_thumb, View.GONE);
        img_play.animate().alpha(0f).start();
        vp_video.getCiv_play().animate().alpha(0f).start();
        if (isVrVideo == -1) {
            // Plain video shows only a thin line progress, with no buffering spinner and no
            // control bar.
            vp_video.isShowFl_lineProgress(true);
            vp_video.getBufferingView().setAlpha(0);
            //隐藏控制视图
            vp_video.setBottomControlHeight(0);
            vp_video.setNeverShowControl(true);
            vp_video.getPlayerControlView().setBottomProgressEnable(true);
            initBottomProgress(vp_video.getExo_bottom_progress());
            // Prepares the player for the URL without starting it, so a later play() can start
            // quickly.
            vp_video.initializePlayerNoPlay(newsBean.video_url);
            vp_video.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                @Override
                public void onPlayerError(ExoPlaybackException e, VideoPlayerView playerView) {
                    // Errors raised while the player still reports playing are ignored and show no
                    // error overlay.
                    if (playerView.isPlaying())
                        return;
                    // Setting isVideoError makes playVideo refuse to start until the error is
                    // cleared.
                    isVideoError = true;
                    onPlayerErrorLayout(playerView);
                    e.printStackTrace();
                }

                @Override
                public void onFirstFrameRendered(VideoPlayerView playerView) {
                    // The first rendered frame removes the cover, play icon and overlay, and
                    // clears any error.
                    hideOther();
                    isVideoError = false;
                }

                @Override
                public void onPlayStateChange(int playState, VideoPlayerView playerView) {
                    if (playState == VideoPlayerView.STATE_PLAY)
                        hideOther();
                    int position = getCurrentPosition();
                    if (!isVideoError && position != -1) {
                        activity.vvp_video.getCurrentItem();
                    }
                    if (playState != 1)
                        isVideoError = false;
                    if (playState == VideoPlayerView.STATE_END)
                        img_play.animate().alpha(1).start();
                }
            }).setOnUpDateProgressListener(new PlayerControlView.OnUpDateProgressListener() {
                @Override
                public void onUpDateProgress(VideoPlayerView videoPlayerView, long duration, long position) {
                    // A finished video drops its saved position so the next play starts from the
                    // beginning. Otherwise the position is stored by path and playVideo seeks back
                    // to it.
                    if (position >= duration) {
                        VideoPlayerViewManager.getInstance().getPlayPositions().remove(videoPlayerView.getPath());
                    } else {
                        VideoPlayerViewManager.getInstance().getPlayPositions().put(videoPlayerView.getPath(), position);
                    }
                }

                @Override
                public void onProgressSeek(VideoPlayerView videoPlayerView, long duration) {
                    // Seeking while paused resumes playback.
                    if (videoPlayerView != null && !videoPlayerView.isPlaying()) {
                        videoPlayerView.play();
                    }
                }
            });
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (isVrVideo == -1) {
            return vp_video.isPlaying();
        } else {
            // VR reports not playing until its player fragment exists.
            return playerFragment != null ? playerFragment.isPlaying() : false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible page starts playback; leaving it pauses plain video or fully
        // releases the VR player.
        if (isVisibleToUser) {
            play();
        } else {
            onRelease(true);
        }
    }

    /**
     * 播放
     */
    public void play() {
        // Loads the bean lazily and stops silently if the arguments carry none.
        if (newsBean == null) {
            getNewsBean();
        }
        if (newsBean == null)
            return;
        if (isVrVideo == -1) {
            playVideo(newsBean.video_url);
        } else {
            playVr();
        }

    }

    /**
     * 播放视频
     *
     * @param url
     */
    public void playVideo(String url) {
        // Refuses to start while an error is pending; only the retry button path clears it first.
        if (vp_video == null || isVideoError)
            return;
        // The path is set before the empty check so the view still holds the attempted URL.
        vp_video.setPath(url);
        if (TextUtils.isEmpty(url)) {
            // An empty URL goes straight to the error overlay.
            onPlayerErrorLayout(vp_video);
            return;
        }
        // The mobile network types from NetworkUtils trigger a warning overlay and stop the player
        // until the user continues.
        if (!activity.isContinuePlayWidthNet) {
            int netType = NetworkUtils.getNetworkType(activity);
            if (netType == NetworkUtils.TYPE_MOBILE || netType == NetworkUtils.TYPE_MOBILE_FAST) {
                //网络提示
                img_play.animate().alpha(0f).start();
                ll_videoExtra.animate().alpha(1f).start();
                rtv_VideoContinue.setText(R.string.news_video_play_continue);
                rtv_messageTitle.setText("");
                MediaUtils.setVisible(rtv_message, View.VISIBLE);
                rtv_message.setText(R.string.video_net_warning);
                // The player is stopped and the warning overlay raised; the continue button
                // resumes through onClick.
                vp_video.stop();
                return;
            }
        }
        vp_video.play(url);
        // -1 means no saved position; otherwise playback resumes from the stored offset for this
        // URL.
        long position = VideoPlayerViewManager.getInstance().getPlayPosition(url);
        if (position != -1 && vp_video.getPlayer() != null) {
            vp_video.getPlayer().seekTo(position);
        }
    }

    /**
     * 点击暂停
     */
    public void playPause(boolean isPlay) {
        // Any visible overlay, even mid-fade, blocks play/pause taps so the warning or error
        // button must be used instead.
        if (ll_videoExtra.getAlpha() > 0)
            return;
        if (isPlay) {
            if (isVrVideo == -1) {
                img_play.animate().alpha(0f).start();
                vp_video.play();
            } else {
                if (playerFragment != null) {
                    img_play.animate().alpha(0f).start();
                    playerFragment.play();
                }
            }
        } else {
            if (isVrVideo == -1) {
                vp_video.pause();
                img_play.animate().alpha(1f).start();
            } else {
                if (playerFragment != null) {
                    img_play.animate().alpha(1f).start();
                    playerFragment.pause();
                }
            }
        }

    }

    /**
     * 隐藏其他
     */
    public void hideOther() {
        // Clears everything drawn above the video once playback is actually showing frames.
        MediaUtils.setVisible(img_thumb, View.GONE);
        img_play.animate().alpha(0f).start();
        ll_videoExtra.animate().alpha(0f).start();
    }

    /**
     * 释放资源
     *
     * @param isPause
     */
    public void onRelease(boolean isPause) {
        // Plain video is only paused and keeps its player; VR playback is fully released.
        if (isVrVideo == -1) {
            if (vp_video != null)
                vp_video.pause();
        } else {
            onReleaseVr();
        }
    }

    /**
     * vr视频释放资源
     */
    public void onReleaseVr() {
        if (playerFragment != null) {
            // The player is released before the fragment is removed. State loss is allowed because
            // this can run while the host is pausing or destroying views.
            playerFragment.releasePlayer();
            if (playerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must be read before playPause(false), which would make isPlaying() false.
        isPlaying = isPlaying();
        // Goes through playPause, so nothing pauses while the overlay is visible.
        playPause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a video that was playing at onPause is restarted.
        if (isPlaying)
            play();
    }

    /**
     * Set by plain-player errors and cleared on first frame, on most state changes and by the
     * continue button; playVideo does nothing while it is true.
     */
    boolean isVideoError;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases playback whenever the view hierarchy goes away.
        onRelease(false);
    }

    public void playVr() {
        img_play.animate().alpha(0f).start();
        // Each call creates and adds a new PlayerFragment; an earlier one that is still attached
        // is released first through onReleaseVr.
        if (playerFragment != null && playerFragment.isAdded()) {
            onReleaseVr();
        }
        // The path, the m3u8/mp4 type and a hidden built-in controller are passed as arguments;
        // this fragment's own bottom bar replaces the controller.
        playerFragment = PlayerFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(PlayerFragment.videoPathKey, newsBean.video_url);
        bundle.putInt(PlayerFragment.videoTypeKey, isVrVideo);
        bundle.putBoolean(PlayerFragment.showControllerTypeKey, false);
        playerFragment.setArguments(bundle);
        playerFragment.setVrPlayerEventListener(new PlayerEventListener() {
            @Override
            public boolean onCheckNetwork(UVMediaPlayer player) {
                // With no attached activity, nothing holds the start.
                return getActivity() == null ? false : !NetworkUtils.isNetworkAllowed(getActivity());
            }

            @Override
            public void onStateChanged(int event) {

            }

            @Override
            public void onError(Exception e, int what, int extra, int playerPlayWhenReady, int playbackState, int id, UVMediaPlayer mPlayer) {
                if (id == 1)
                    onPlayerErrorLayout(null);
                if (id == 0 && extra == 4) {
                    img_play.animate().alpha(0f).start();
                }
                Logger.log("------onStateChanged----->" + extra);
            }

            @Override
            public void updateProgress(long millisPosition) {
                // All three values are read back from the player fragment rather than from the
                // callback argument.
                vr_bottom_progress.setDuration(playerFragment.getDuration());
                vr_bottom_progress.setBufferedPosition(playerFragment.getBufferedPosition());
                vr_bottom_progress.setPosition(playerFragment.getCurrentPosition());
            }
        });
        playerFragment.setOnViewCrateListener(new PlayerFragment.ViewCreateListener() {
            @Override
            public void onViewCreated(View rootView) {
                // The bar lives in the child fragment's layout, so it can only be found once that
                // view exists, after the add transaction.
                vr_bottom_progress = rootView.findViewById(R.id.vr_bottom_time_bar);
                initBottomProgress(vr_bottom_progress);
            }
        });
        // Attached into fl_VrVideo, allowing state loss so a late visibility change does not
        // throw.
        getChildFragmentManager().beginTransaction().add(R.id.fl_VrVideo, playerFragment).commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean first = false;
        // Only the page flagged first in its arguments starts here; other pages start from
        // setUserVisibleHint.
        if (getArguments() != null && getArguments().getBoolean("FirstPosNewsBeanKey", false)) {
            first = true;
        }
        if (getUserVisibleHint() && first) {
            play();
        }
    }

    /**
     * 视频播放异常布局
     */
    public void onPlayerErrorLayout(VideoPlayerView view) {
        // Turns the shared overlay into error mode: a title, no message and a try-again button.
        // Because isVideoError is true, that button does not set the activity's mobile-data flag.
        rtv_messageTitle.setText(R.string.news_commnuityVideo_playError);
        MediaUtils.setVisible(rtv_message, View.GONE);
        rtv_VideoContinue.setText(R.string.news_video_play_tryAgain);
        ll_videoExtra.animate().alpha(1f).start();
        if (view != null) {
            MediaUtils.setVisible(view.getCiv_play(), View.GONE);
        }
        img_play.animate().alpha(0f).start();
    }


    /**
     * 初始化底部进度
     */
    public void initBottomProgress(VideoTimeBar exo_bottom_progress) {
        if (exo_bottom_progress != null) {
            exo_bottom_progress.setEnabled(true);
            exo_bottom_progress.setClickable(true);
            // video_duration is in seconds and is converted to milliseconds, e.g. 30 becomes
            // 30000.
            if (newsBean != null && newsBean.video_duration > 0) {
                initBottomProgressHeight(exo_bottom_progress, newsBean.video_duration * 1000);
            }
            exo_bottom_progress.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    onTimeBarMove(0, position);
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                    onTimeBarMove(1, position);
                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    if (playerFragment != null) {
                        // Only VR is seeked here on release of the scrub.
                        playerFragment.seekTo(position);
                    }
                    onTimeBarMove(2, position);
                }
            });
        }
    }

    /**
     * 设置显示样式
     */
    public void initBottomProgressHeight(VideoTimeBar exo_bottom_progress, long duration) {
        // Videos shorter than 31000 ms get the short layout: 30 s (30000 ms) is short, 31 s (31000
        // ms) is not. A duration of 0 or less leaves the layout unchanged.
        if (duration > 0) {
            if (duration < 31 * 1000) {
                CommunityVideoManager.applyBottomProgressLayout(exo_bottom_progress, true, getResources(), true);
            } else {
                CommunityVideoManager.applyBottomProgressLayout(exo_bottom_progress, true, getResources(), false);
            }
        }
    }

    /**
     * 显示时间
     *
     * @param action   0开始拖动，1拖动中，2结束拖动
     * @param position
     */
    public void onTimeBarMove(int action, long position) {
        String curTime = "", totalTime = "";
        // VR formats the scrub position; plain video shows the position view's current text, with
        // the total taken from the player when it knows the duration, else from the duration view.
        if (playerFragment != null) {
            curTime = DurationFormatter.format(position);
            totalTime = DurationFormatter.format(playerFragment.getDuration());
        } else {
            curTime = vp_video.getPositionView().getText().toString();
            if (vp_video.getPlayer() != null && vp_video.getPlayer().getDuration() > 0) {
                totalTime = DurationFormatter.format(vp_video.getPlayer().getDuration());
            } else {
                totalTime = vp_video.getDurationView().getText().toString();
            }
        }


        CommunityVideoManager.setMoveTimeText(tv_Time,curTime, totalTime);
        // Start of a drag hides the text and action rows and shows the time label. The end
        // restores them, and moves in between only update the text.
        if (action == 0) {
            if (ll_videoTextContent.getAlpha() > 0)
                ll_videoTextContent.animate().alpha(0).start();
            if (ll_zanPingLunShare.getAlpha() > 0)
                ll_zanPingLunShare.animate().alpha(0).start();
            if (tv_Time.getAlpha() == 0)
                tv_Time.animate().alpha(1).start();
        } else if (action == 2) {
            ll_videoTextContent.animate().alpha(1).start();
            ll_zanPingLunShare.animate().alpha(1).start();
            tv_Time.animate().alpha(0).start();
        }
    }
}
