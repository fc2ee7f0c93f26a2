/*
 * Keeps one shared video card, holding a VideoPlayerView, and moves it between a list or article
 * container and the window's decor view to play, enter full screen and return. bindVideo stores a
 * video's URL, size, share data and layout sizes as tags on a cover image. A tap on that image
 * releases the old player, rebinds the card's child views through bindView, installs control,
 * state and progress listeners, then starts playback or shows a mobile-data warning. setViewState
 * picks which overlay is shown and attachTo reparents and resizes the card. The singleton shares
 * fullScreen, the card views and a per-URL map of last play positions across every bound item, and
 * a connectivity receiver reacts to network changes for the card's activity.
 */
package com.pribevan.xsb_news_common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.utils.UMengToolsInit.ShareBean;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.utils.Logger;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.request.NewsReadRequest;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.HashMap;
import java.util.Map;

import app.glide.GlideHelper;

import static com.pribevan.xsb_news_common.utils.NewsCommonUtils.setVisibility;

public class VideoPlayerViewManager {
    /**
     * The field belongs to the process-wide singleton, so the player view and its Context stay
     * reachable until it is released or replaced.
     */
    @SuppressLint("StaticFieldLeak")
    public VideoPlayerView playerView;
    /**
     * Size in bytes passed to the last bindView call; bindVideo falls back to
     * NewsCommonUtils.getVideoSizeBytes when the caller gives zero or less.
     */
    public long videoSize;
    public RoundTextView netWarningView, continueView, errorView, titleView;
    public CardView videoCard;
    LinearLayout completeLayout;/** 播放完成布局*/
    LinearLayout extraLayout;/** 网络提示布局*/
    private View weixinButton, friendButton, qqButton, qzoneButton, dingdingButton;
    private CircleImageView backButton;/*返回按钮*/
    private boolean fullScreen = false;
    /**
     * Corner radius of the card as inflated, read in bindView; -1 means bindView has not run yet,
     * and toggleFullScreen then leaves the radius alone.
     */
    private float savedRadius = -1;
    /**
     * Last reported playback position per video URL, written by the progress listener and removed
     * once the position reaches the duration, so a finished video starts over next time.
     */
    private Map<String, Long> playPositions = new HashMap<>();

    //视图状态
    private static final int EMPTY = 0;
    /**
     * Overlay states for setViewState; EMPTY hides every overlay, COMPLETE shows the share/replay
     * layout, ERROR the retry view, NET the mobile-data warning with its continue button.
     */
    private static final int COMPLETE = 2;
    private static final int ERROR = 4;
    private static final int NET = 5;

    /**
     * The manager starts in small-screen mode; fullScreen flips only in toggleFullScreen,
     * setFullScreen and resetFullScreen.
     */
    private boolean isSmallScreen() {
        return !fullScreen;
    }

    /**
     * Flips between the inline card and full screen, with fullScreen still holding the old mode
     * until the last line. Entering moves the card into the decor view at MATCH_PARENT with square
     * corners and shows title and back button. Leaving restores the radius, then either drops the
     * card and releases the player (when isVertical is false) or moves it back into the container
     * at the given width, height and top margin.
     */
    private void toggleFullScreen(BaseActivity activity, ViewGroup container, int width, int height, int marginTop, String url) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        boolean isVertical = isVertical(url);
        if (!fullScreen) {
            // Square corners look right at full-window size; the saved radius is put back on the
            // way out.
            if (savedRadius != -1) {
                videoCard.setRadius(0);
            }
            VideoPlayerViewManager.getInstance().attachTo(container, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            setVisibility(titleView, View.VISIBLE);
            setVisibility(backButton, View.VISIBLE);
        } else {
            if (savedRadius != -1) {
                videoCard.setRadius(savedRadius);
            }
            // With isVertical false the card is not returned to the list; removing it and
            // releasing the player ends playback, and the bindVideo handler has already shown the
            // list cover again.
            if (!isVertical) {
                if (videoCard != null && videoCard.getParent() != null && getInstance().playerView != null) {
                    ((ViewGroup) videoCard.getParent()).removeView(getInstance().videoCard);
                    release();
                }
            } else {
                VideoPlayerViewManager.getInstance().attachTo(contentView, container, width, height, marginTop);
            }
            setVisibility(titleView, View.GONE);
            setVisibility(backButton, View.GONE);
        }
        Logger.log("-------onFullScreenClick---------->" + playerView + "-->" + isVertical);
        if (playerView != null) {
            FrameLayout playerControlView = playerView.getPlayerControlView();
            if (playerControlView != null) {
                ImageView img_full = playerView.getImg_full();
                ImageView img_overlayFull = playerView.getImg_overlayFull();
                if (img_overlayFull != null) {
                    // Same icon rule as img_full below: entering full screen shows a close icon
                    // when isVertical is false and a small-screen icon otherwise; leaving shows
                    // the full-screen icon.
                    img_overlayFull.setImageResource(!fullScreen ?
                            (!isVertical ? R.mipmap.app_navigation_icon_close_white : R.mipmap.newsdetailspage_video_icon_smallscreen) : R.mipmap.newsdetailspage_video_icon_fullscreen);
                }
                img_full.setImageResource(!fullScreen ?
                        (!isVertical ? R.mipmap.app_navigation_icon_close_white : R.mipmap.newsdetailspage_video_icon_smallscreen) : R.mipmap.newsdetailspage_video_icon_fullscreen);
                playerControlView.requestLayout();
            }
        }
        // true while entering full screen, false while leaving.
        StatusBarUtils.bottomUIMenuVisibility(activity, !fullScreen);//横竖屏 隐藏、显示状态栏
        // Only when isVertical is true does the activity rotate: to sensor landscape on entry,
        // back to portrait on exit.
        if (isVertical) {
            if (!fullScreen) {
                StatusBarUtils.convertActivityFromTranslucent(activity);
            }
            activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Must be last, since every branch above reads fullScreen as the mode being left.
        fullScreen = !fullScreen;
    }

    /**
     * Clears overlays, starts the player on the URL and seeks to a stored position. -100 asks for
     * the position saved in playPositions; getPlayPosition answers -1 when none exists, which
     * fails the greater-than-zero test, so playback starts from the beginning. Example: a saved
     * 42000 ms leads to seekTo(42000).
     */
    private void playVideo(String url, boolean isPlayAlways, long playPosition) {
        setViewState(EMPTY);
        if (playerView != null) {
            playerView.play(url);
        }
        if (playPosition == -100) {
            playPosition = getPlayPosition(url);
        }
        if (playPosition > 0 && playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().seekTo(playPosition);
        }
    }

    /**
     * Removes the card from whatever parent holds it and releases the player; nothing happens if
     * the card is not attached or no player exists.
     */
    private void detachPlayer() {
        if (videoCard != null && videoCard.getParent() != null && getInstance().playerView != null) {
            ((ViewGroup) videoCard.getParent()).removeView(getInstance().videoCard);
            release();
        }
    }

    /**
     * The ShareBean comes from the tag bindView set on the tapped share button; without one
     * nothing is shared. Every outcome of the share, success, error or cancel, reapplies the
     * bottom UI visibility for the current mode, since the share screen may have changed it.
     */
    private void shareVideo(final Activity activity, View view, PlatformType platformType) {
        ShareBean shareBean = (ShareBean) view.getTag(R.id.shareBean);
        if (shareBean == null) {
            return;
        }
        shareBean.type = 1;
        UMengToolsInit.sharePlatformType(activity, platformType, shareBean, new UMengShareSimpleListener() {
            @Override
            public void onResult(PlatformType platform_type) {
                Logger.log("------------onResult---------------->" + fullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity, fullScreen);
            }

            @Override
            public void onError(PlatformType platform_type, String t) {
                Logger.log("-----------------onError----------->" + fullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity, fullScreen);
            }

            @Override
            public void onCancel(PlatformType platform_type) {
                Logger.log("----------------onCancel------------>" + fullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity, fullScreen);
            }
        });
    }

    /**
     * Shows the completion layout over the player.
     */
    private void showComplete() {
        if (playerView != null) {
            setBackground(playerView.getResources().getColor(R.color.xsb_videoBg));
        }
        setViewState(COMPLETE);
    }

    /**
     * Shows the error overlay and replaces the warning text; the retry view then replays from the
     * saved position through playVideo.
     */
    private void showError(ExoPlaybackException error) {
        error.printStackTrace();
        if (playerView != null) {
            setBackground(playerView.getResources().getColor(R.color.xsb_videoBg));
        }
        setViewState(ERROR);
        if (netWarningView != null) netWarningView.setText("视频播放失败");
    }

    public void setBackground(int color) {
    }

    /**
     * Releases the current player view but keeps the reference, so the card can play again with
     * the same view.
     */
    private void release() {
        if (playerView != null) {
            playerView.release();
        }
    }

    /**
     * Applies one overlay state to the card. The cover stays visible until the player reports its
     * first rendered frame. ERROR and NET stop playback, hide the controller and make the overlay
     * layer clickable, showing its full-screen button only in full screen so the user can still
     * leave; any other state hides that button and lets taps reach the player.
     */
    private void setViewState(int type) {
        if (playerView != null) {
            setVisibility(playerView.getCiv_cover(), playerView.isOnRenderedFirstFrame() ? View.GONE : View.VISIBLE);
            switch (type) {
                case ERROR:
                case NET:
                    playerView.getOverlayFrameLayout().setClickable(true);
                    playerView.stop();
                    playerView.hideController();
                    setVisibility(playerView.getImg_overlayFull(), fullScreen ? View.VISIBLE : View.GONE);
                    break;
                default:
                    setVisibility(playerView.getImg_overlayFull(), View.GONE);
                    playerView.getOverlayFrameLayout().setClickable(false);
                    break;
            }
        }
        // Only NET shows the extra layout, warning text and continue button together; ERROR shows
        // just the error view.
        setVisibility(completeLayout, type == COMPLETE ? View.VISIBLE : View.GONE);
        setVisibility(extraLayout, (type == NET) ? View.VISIBLE : View.GONE);
        setVisibility(netWarningView, (type == NET) ? View.VISIBLE : View.GONE);
        setVisibility(continueView, (type == NET) ? View.VISIBLE : View.GONE);
        setVisibility(errorView, type == ERROR ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the card from remove to parent and sets its size and top margin; either group may be
     * null. Removal and the in-place resize happen only when indexOfChild is above zero. In the
     * in-place case it returns at once, skipping the fade-in and cover reset below. Otherwise the
     * card is added to parent.
     */
    private void attachTo(ViewGroup remove, ViewGroup parent, int w, int h, int topMargin) {
        if (remove != null) {
            int count = remove.indexOfChild(videoCard);
            if (count > 0) {
                remove.removeView(videoCard);
            }
        }
        if (parent != null) {
            int count = parent.indexOfChild(videoCard);
            if (count > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                layoutParams.topMargin = topMargin;
                videoCard.setLayoutParams(layoutParams);
                return;
            } else {
                ViewGroup.MarginLayoutParams MarginLayoutParams = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
                MarginLayoutParams.width = w;
                MarginLayoutParams.height = h;
                MarginLayoutParams.topMargin = topMargin;
                videoCard.setLayoutParams(MarginLayoutParams);
                parent.addView(videoCard);
            }
        }

        // Any running animation is cancelled first so the fade-in restarts cleanly after each
        // move.
        if (parent != null) {
            Animation animation = videoCard.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            videoCard.clearAnimation();
            animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.news_video_alpha_in);
            videoCard.setAnimation(animation);
            animation.start();
        }
        //如果播放结束：显示封面
        if (playerView != null && playerView.isPlayingEnd()) {
            // After playback has ended, clearing the first-frame flag and showing the cover makes
            // the card show the cover image instead of the last frame.
            playerView.setOnRenderedFirstFrame(false);
            setVisibility(playerView.getCiv_cover(), View.VISIBLE);
        }
    }

    /**
     * 监听列表文章所在容器脱离窗口：重置全屏状态
     */
    private void addDetachListener(ViewGroup container) {
        // A list container leaving the window is treated as the card leaving only when the
        // container is the card's own container group; then full screen is reset and the player
        // detached and released.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ViewGroup group = getContainerGroup(videoCard);
                Logger.log("-----------onViewDetachedFromWindow---------->" + v + "--->" + group);
                if (group == v) {
                    resetFullScreen();
                }
            }
        });
    }

    /**
     * Lazy holder: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final VideoPlayerViewManager INSTANCE = new VideoPlayerViewManager();
    }

    public static VideoPlayerViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VideoPlayerViewManager() {
    }

    /**
     * Filter for the framework connectivity-change broadcast used by registerReceiver.
     */
    public static IntentFilter createNetworkFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    /**
     * Builds a receiver bound to one activity provider. It acts only while the card is attached, a
     * player exists and the broadcast arrives in the provider's own activity. count tracks
     * consecutive Wi-Fi broadcasts: any mobile broadcast resets it to 0, so switching to mobile
     * always shows a toast, while a run of Wi-Fi broadcasts shows it only for the first one.
     */
    private BroadcastReceiver createNetworkReceiver(NewsActivityProvider activityProvider) {
        return new BroadcastReceiver() {

            int count;
            boolean isFirst = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                //过滤第一次广播
                if (isFirst) {
                    // The first delivery, which for this sticky action can arrive right at
                    // registration, reports the current state rather than a change, so it is
                    // ignored.
                    isFirst = false;
                    return;
                }
                int networkType = NetworkUtils.getNetworkType(context);
                String networkName = getNetworkName(networkType);
                Logger.log("-----------当前网络----->" + networkName + "------>" + context);
                // getNetworkName answers null for any type other than Wi-Fi or the two mobile
                // types, so those broadcasts are ignored.
                if (TextUtils.isEmpty(networkName)) {
                    return;
                }
                if (videoCard != null && videoCard.getParent() != null && getInstance().playerView != null && activityProvider.getActivity() == context) {
                    if (networkType == NetworkUtils.TYPE_WIFI) {//wifi
                        count++;
                    } else {
                        count = 0;
                    }
                    // Example: Wi-Fi, Wi-Fi, mobile gives count 1, 2, 0; toasts appear for the
                    // first and third broadcasts only.
                    if (count < 2) {
                        ToastUtils.showRectText(activityProvider.getActivity(), String.format("切换至%s", networkName));
                    }
                    //流量切换
                    if (networkType == 2 || networkType == 3) {
                        // Raw types 2 or 3 stop playback and show the mobile-data warning.
                        setBackground(context.getResources().getColor(R.color.xsb_videoBg));
                        showNetworkWarning();
                    } else {
                        //wifi切换：显示网络提示或播放失败时继续播放
                        if ((networkType == 1 && extraLayout != null && extraLayout.getVisibility() == View.VISIBLE) || (errorView != null && errorView.getVisibility() == View.VISIBLE)) {
                            // On the other types playback resumes only if the user was stopped by
                            // the network warning (raw type 1 with the extra layout visible) or by
                            // an error; otherwise nothing changes.
                            setViewState(EMPTY);
                            playerView.play();//继续播放
                        }
                    }
                }
            }
        };
    }

    /**
     * Finds the item container for a view: its parent when the view or its parent is a CardView,
     * otherwise its grandparent. Example: a cover ImageView inside a FrameLayout inside the item
     * yields the item. A non-null view with no parent fails at the grandparent lookup.
     */
    private ViewGroup getContainerGroup(View clickView) {
        if (clickView == null) {
            return null;
        }
        ViewParent container = clickView.getParent();
        if (clickView instanceof CardView || container instanceof CardView) {
            return (ViewGroup) container;
        }
        return (ViewGroup) container.getParent();
    }

    /**
     * Prepares the shared card for one video. The card is inflated once and reused for every later
     * video, so each call looks up its child views again, resets listeners and tags, and detaches
     * the card from its previous parent. The player view is taken from the card when playerView is
     * null, which bindVideo ensures before every call. Ends by releasing the player, so playback
     * starts only through playVideo or the continue and retry buttons.
     */
    private void bindView(ViewGroup v, final Context context, String videoTitle, long videoSize, String playUrl, ShareBean shareBean) {
        final String videoUrl = playUrl;
        if (videoCard == null) {
            videoCard = (CardView) LayoutInflater.from(context).inflate(R.layout.news_layout_news_detail_video, v, false);
        }
        backButton = videoCard.findViewById(R.id.civ_videoBack);
        // The back button acts exactly like the player's full-screen button, reusing the toggle
        // logic in the control listener set by bindVideo.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView != null) {
                    VideoPlayerView.ControlClickListener onControlClickListener = playerView.getOnControlClickListener();
                    if (onControlClickListener != null) {
                        onControlClickListener.onControlClick(playerView.getImg_full(), VideoPlayerView.CLICK_FULL_SCREEN);//点击
                    }
                }
            }
        });

        titleView = videoCard.findViewById(R.id.rtv_videoTitle);
        completeLayout = videoCard.findViewById(R.id.ll_complete);
        extraLayout = videoCard.findViewById(R.id.ll_extra);
        netWarningView = videoCard.findViewById(R.id.rtv_msg);
        continueView = videoCard.findViewById(R.id.rtv_continue);
        errorView = videoCard.findViewById(R.id.rtv_error);
        weixinButton = videoCard.findViewById(R.id.itl_share_weiXin);
        friendButton = videoCard.findViewById(R.id.itl_share_friend);
        qqButton = videoCard.findViewById(R.id.itl_share_QQ);
        qzoneButton = videoCard.findViewById(R.id.itl_share_qqzone);
        dingdingButton = videoCard.findViewById(R.id.itl_share_dingding);

        if (videoCard != null) {
            savedRadius = videoCard.getRadius();
        }

        //脱钩
        if (videoCard.getParent() != null) {
            ((ViewGroup) videoCard.getParent()).removeView(videoCard);
        }
        // Path, window state and full-screen URL tag are set only when the view is (re)acquired;
        // the URL tag is what the control listener reads when toggling.
        if (playerView == null) {//创建playerView
            playerView = videoCard.findViewById(R.id.pv_playerView);
            playerView.setPath(playUrl);
            playerView.isDetachedFromWindow(false);
            ImageView img_full = playerView.getImg_full();
            img_full.setTag(R.id.videoUrl, playUrl);
            playerView.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                    //小屏时隐藏标题和返回按钮
                    if (isSmallScreen()) {
                        // In small screen the title and back button stay hidden whatever the
                        // controller does; in full screen they follow the controller's show and
                        // hide.
                        setVisibility(titleView, View.GONE);
                        setVisibility(backButton, View.GONE);
                    } else {
                        setVisibility(titleView, visibility);
                        setVisibility(backButton, visibility);
                    }
                }
            });
        }
        // A new video must not inherit the previous one's first-frame flag, or the cover would
        // stay hidden before any frame is drawn.
        playerView.setOnRenderedFirstFrame(false);
        setVisibility(playerView.getCiv_cover(), View.VISIBLE);

        // The URL travels as a tag so the shared click listener can replay without capturing it.
        continueView.setTag(R.id.videoUrl, videoUrl);
        errorView.setTag(R.id.videoUrl, videoUrl);

        //点击
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.itl_share_weiXin) {
                    shareVideo((Activity) context, v, PlatformType.WEIXIN);
                } else if (viewId == R.id.itl_share_friend) {
                    shareVideo((Activity) context, v, PlatformType.WEIXIN_CIRCLE);
                } else if (viewId == R.id.itl_share_QQ) {
                    shareVideo((Activity) context, v, PlatformType.QQ);
                } else if (viewId == R.id.itl_share_qqzone) {
                    shareVideo((Activity) context, v, PlatformType.QZONE);
                } else if (viewId == R.id.itl_share_dingding) {
                    shareVideo((Activity) context, v, PlatformType.DINGDING);
                } else if (viewId == R.id.rtv_continue) {
                    // Continue and retry both resume from the saved position through the -100
                    // value playVideo understands.
                    setBackground(playerView.getResources().getColor(R.color.xsb_videoBg));
                    playVideo((String) v.getTag(R.id.videoUrl), true, -100L);
                } else if (viewId == R.id.rtv_error) {
                    setBackground(playerView.getResources().getColor(R.color.xsb_videoBg));
                    playVideo((String) v.getTag(R.id.videoUrl), true, -100L);
                }
            }
        };
        weixinButton.setOnClickListener(onClickListener);
        friendButton.setOnClickListener(onClickListener);
        qqButton.setOnClickListener(onClickListener);
        qzoneButton.setOnClickListener(onClickListener);
        dingdingButton.setOnClickListener(onClickListener);
        // Every share button carries the same ShareBean; shareVideo reads it back from the tapped
        // view.
        weixinButton.setTag(R.id.shareBean, shareBean);
        friendButton.setTag(R.id.shareBean, shareBean);
        qqButton.setTag(R.id.shareBean, shareBean);
        qzoneButton.setTag(R.id.shareBean, shareBean);
        dingdingButton.setTag(R.id.shareBean, shareBean);
        continueView.setOnClickListener(onClickListener);
        errorView.setOnClickListener(onClickListener);

        this.videoSize = videoSize;
        netWarningView.setText(R.string.video_net_warning);
        titleView.setText(videoTitle);
        release();

        //分享适配
        setVisibility(weixinButton, UMengTools.isSupported(context, PlatformType.WEIXIN, null) ? View.VISIBLE : View.GONE);
        // Each share button shows only when UMengTools reports its platform as supported on the
        // device.
        setVisibility(friendButton, UMengTools.isSupported(context, PlatformType.WEIXIN_CIRCLE, null) ? View.VISIBLE : View.GONE);
        setVisibility(qqButton, UMengTools.isSupported(context, PlatformType.QQ, null) ? View.VISIBLE : View.GONE);
        setVisibility(qzoneButton, UMengTools.isSupported(context, PlatformType.QZONE, null) ? View.VISIBLE : View.GONE);
        setVisibility(dingdingButton, UMengTools.isSupported(context, PlatformType.DINGDING, null) ? View.VISIBLE : View.GONE);
    }

    /**
     * Answers false only when a hierarchical URL has the query parameter isVertical equal to "1";
     * a missing parameter, any other value or an opaque URI (which has no query) gives true.
     * Example: a URL ending in "?isVertical=0" gives true.
     */
    public boolean isVertical(String url) {
        Uri uri = Uri.parse(url);
        String isVertical = uri.isOpaque() ? null : uri.getQueryParameter("isVertical");
        return !"1".equals(isVertical);
    }

    /**
     * Returns true, consuming the back press, only while in full screen with the card attached
     * directly to this activity's decor view; the press is turned into a full-screen button click
     * so the normal exit path runs.
     */
    public boolean onBackPressed(final Activity activity) {
        //全屏时返回按键转发至全屏切换按钮
        if (fullScreen && videoCard != null && videoCard.getParent() == activity.getWindow().getDecorView()) {
            if (playerView != null) {
                VideoPlayerView.ControlClickListener onControlClickListener = playerView.getOnControlClickListener();
                if (onControlClickListener != null) {
                    onControlClickListener.onControlClick(playerView.getImg_full(), VideoPlayerView.CLICK_FULL_SCREEN);//点击
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // A finished video is left as it is.
        if (playerView != null && !getInstance().playerView.isPlayingEnd()) {
            playerView.pause();
        }
    }

    /**
     * Registers a new receiver on the provider's activity each call; the caller keeps the returned
     * instance to unregister it later.
     */
    public BroadcastReceiver registerReceiver(NewsActivityProvider activityProvider) {
        Activity activity = activityProvider.getActivity();
        BroadcastReceiver broadcastReceiver = createNetworkReceiver(activityProvider);
        activity.registerReceiver(broadcastReceiver, createNetworkFilter());
        return broadcastReceiver;
    }

    /**
     * Clears full-screen mode and detaches and releases the player without going through
     * toggleFullScreen, so orientation and status bar settings are not touched here.
     */
    public void resetFullScreen() {
        fullScreen = false;
        getInstance().detachPlayer();
    }

    /**
     * Sets only the flag; the card's parent, size, icons and orientation are left unchanged.
     */
    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }

    /**
     * Stops playback and puts the standard mobile-data text back, since showError replaces it.
     */
    public void showNetworkWarning() {
        setViewState(NET);
        if (netWarningView != null) netWarningView.setText(R.string.video_net_warning);
    }

    public long getPlayPosition(String url) {
        // -1 when the URL has no stored position; callers treat values of zero or less as start
        // from the beginning.
        return (playPositions.containsKey(url) && playPositions.get(url) != null) ? playPositions.get(url) : -1L;
    }

    /**
     * Returns the live map, so callers' changes alter what later playback resumes from.
     */
    public Map<String, Long> getPlayPositions() {
        return playPositions;
    }

    /**
     * Stores the video's data as tags on the cover image and installs a tap handler; nothing plays
     * until that tap. The handler reads the values back from the tapped view's tags.
     */
    public void bindVideo(ImageView clickView, ShareBean shareBean, String path, String title, final long videoSize, final ViewGroup decorView, final int width, final int height,
                          final int marginTop, boolean addScrollListener, final PlayStateListener onPlayCompleteListener, NewsBean news) {
        long size = videoSize;
        // Zero or a negative size means unknown, so the size is derived from the path instead.
        if (videoSize <= 0) {
            size = NewsCommonUtils.getVideoSizeBytes(path);
        }
        clickView.setTag(R.id.videoUrl, path);
        clickView.setTag(R.id.videoTitle, title);
        clickView.setTag(R.id.video_size, size);
        clickView.setTag(R.id.shareBean, shareBean);
        clickView.setTag(R.id.decorView, decorView);
        clickView.setTag(R.id.width, width);
        clickView.setTag(R.id.height, height);
        clickView.setTag(R.id.marginTop, 0);
        if (onPlayCompleteListener != null) {
            clickView.setTag(R.id.onPlayCompleteListener, onPlayCompleteListener);
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Audio playback from the listen feature's MediaPlayerManager is paused so the two
                // do not play at once.
                if (cn.torvavel.news.listen.MediaPlayerManager.getInstance().isPlaying()) {
                    cn.torvavel.news.listen.MediaPlayerManager.getInstance().pause();
                }
                if (playerView != null) {
                    playerView.release();
                }
                // Dropping the reference makes bindView take the player view from the card again
                // and install the new listeners below.
                playerView = null;
                final String videoPath = (String) v.getTag(R.id.videoUrl);
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showRectText(v.getContext(), "视频地址为空");
                    return;
                }
                String title = (String) v.getTag(R.id.videoTitle);
                long videoSize = (long) v.getTag(R.id.video_size);
                ShareBean shareBean = (ShareBean) v.getTag(R.id.shareBean);
                // Cover button and buffering spinner live in the tapped item's container, not in
                // the shared card.
                final View coverView = getContainerGroup(v).findViewById(R.id.civ_playButton);
                final View progressBar = getContainerGroup(v).findViewById(R.id.exo_buffering);
                if (addScrollListener) {
                    addDetachListener(getContainerGroup(v));
                }
                final ViewGroup decorView = (ViewGroup) v.getTag(R.id.decorView);
                VideoPlayerViewManager.getInstance().bindView(getContainerGroup(v), getContainerGroup(v).getContext(), title, videoSize, videoPath, shareBean);
                setVisibility(coverView, View.GONE);
                setVisibility(progressBar, View.VISIBLE);

                final int width = (int) v.getTag(R.id.width);
                final int height = (int) v.getTag(R.id.height);
                final int marginTop = (int) v.getTag(R.id.marginTop);

                // Only the full-screen click is handled; returning false lets the player view run
                // its default handling too.
                playerView.setControlClickListener(new VideoPlayerView.ControlClickListener() {
                    @Override
                    public boolean onControlClick(ImageView view, int clickId) {
                        if (clickId == VideoPlayerView.CLICK_FULL_SCREEN) {
                            BaseActivity context = (BaseActivity) getContainerGroup(v).getContext();
                            String videoUrl = (String) view.getTag(R.id.videoUrl);
                            // When isVertical is false, leaving full screen drops the card, so the
                            // list's cover and play button come back and the spinner goes away.
                            if (!isVertical(videoUrl)) {
                                setVisibility(coverView, View.VISIBLE);
                                setVisibility(progressBar, View.GONE);
                            }
                            VideoPlayerViewManager.getInstance().toggleFullScreen(context, getContainerGroup(v), width, height, marginTop, videoUrl);
                        }
                        return false;
                    }
                }).setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                    boolean isFirst = true;

                    @Override
                    public void onPlayStateChange(int clickId, VideoPlayerView playerView) {
                        // Without a listener the completion page is shown only when there is share
                        // data; a PlayStateListener, if set, decides instead and sees every state
                        // change.
                        boolean isCompleteCallBack = shareBean != null;//默认：有分享数据时显示播放完成
                        if (v.getTag(R.id.onPlayCompleteListener) instanceof PlayStateListener) {
                            PlayStateListener onPlayCompleteListener = (PlayStateListener) v.getTag(R.id.onPlayCompleteListener);
                            if (onPlayCompleteListener != null) {
                                isCompleteCallBack = onPlayCompleteListener.onPlayStateChange(clickId, playerView);
                            }
                        }
                        if (clickId == VideoPlayerView.STATE_PLAY) {
                            if (isFirst) {
                                // In small screen the card moves from the decor view into the item
                                // container at the item size; in full screen it moves the other
                                // way at MATCH_PARENT with no margin.
                                VideoPlayerViewManager.getInstance().attachTo(VideoPlayerViewManager.getInstance().isSmallScreen() ? decorView : getContainerGroup(v),
                                        VideoPlayerViewManager.getInstance().isSmallScreen() ? getContainerGroup(v) : decorView, VideoPlayerViewManager.getInstance().isSmallScreen() ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                        VideoPlayerViewManager.getInstance().isSmallScreen() ? height : ViewGroup.LayoutParams.MATCH_PARENT, VideoPlayerViewManager.getInstance().isSmallScreen() ? marginTop : 0);
                            }
                            // The list cover stays visible behind the card; only the spinner is
                            // hidden once playing.
                            setVisibility(coverView, View.VISIBLE);
                            setVisibility(progressBar, View.GONE);
                            setViewState(EMPTY);
                            if (cn.torvavel.news.listen.MediaPlayerManager.getInstance().isPlaying()) {
                                cn.torvavel.news.listen.MediaPlayerManager.getInstance().pause();
                            }
                        } else if (clickId == VideoPlayerView.STATE_PAUSE) {
                            // Pausing hides any completion layout left from an earlier end.
                            setVisibility(getInstance().completeLayout, View.GONE);
                        } else if (clickId == VideoPlayerView.STATE_END && isCompleteCallBack) {
                            VideoPlayerViewManager.getInstance().showComplete();
                        }
                    }

                    @Override
                    public void onFirstFrameRendered(VideoPlayerView playerView) {
                        // Clears overlays once video is drawn and, when a news item was given,
                        // reports the read through NewsReadService.
                        VideoPlayerViewManager.getInstance().setViewState(EMPTY);
                        if (news != null) {
                            CreateTaskFactory.createTask(v.getContext(), CreateTaskFactory.createService(NewsReadService.class)
                                    .readNews(new NewsReadRequest(news.id)), 12);

                        }
                    }


                    @Override
                    public void onPlayerError(ExoPlaybackException error, VideoPlayerView playerView) {
                        // Errors move the card into view the same way as playback, so the error
                        // overlay can be seen.
                        setVisibility(coverView, View.VISIBLE);
                        setVisibility(progressBar, View.GONE);
                        VideoPlayerViewManager.getInstance().showError(error);
                        if (isFirst) {
                            VideoPlayerViewManager.getInstance().attachTo(VideoPlayerViewManager.getInstance().isSmallScreen() ? decorView : getContainerGroup(v), VideoPlayerViewManager.getInstance().isSmallScreen() ? getContainerGroup(v) : decorView, VideoPlayerViewManager.getInstance().isSmallScreen() ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                    VideoPlayerViewManager.getInstance().isSmallScreen() ? height : ViewGroup.LayoutParams.MATCH_PARENT, VideoPlayerViewManager.getInstance().isSmallScreen() ? marginTop : 0);
                        }
                    }
                }).setOnUpDateProgressListener(new PlayerControlView.OnUpDateProgressListener() {
                    @Override
                    public void onUpDateProgress(VideoPlayerView playerView, long duration, long currentPosition) {
                        // Reaching the end removes the entry. Example: duration 60000 and position
                        // 60000 drop the URL, so the next tap starts at zero; position 30000
                        // stores 30000.
                        if (currentPosition >= duration) {
                            playPositions.remove(playerView.getPath());
                        } else {
                            playPositions.put(playerView.getPath(), currentPosition);
                        }
                    }

                    @Override
                    public void onProgressSeek(VideoPlayerView playerView, long duration) {
                        //未在播放时继续播放
                        if (playerView != null && !playerView.isPlaying()) {
                            playerView.play();
                        }
                    }
                });
                setVisibility(playerView.getPlayerControlView().getCiv_noVoice(), View.GONE);
                long playPosition = getPlayPosition(videoPath);
                //自适应视频封面大小
                boolean isVertical = VideoPlayerViewManager.getInstance().isVertical(videoPath);

                // With isVertical false the video opens straight into full screen: the click
                // reaches the control listener above, which calls toggleFullScreen while
                // fullScreen is still false.
                if (!isVertical && VideoPlayerViewManager.getInstance().playerView != null) {
                    VideoPlayerViewManager.getInstance().playerView.getImg_full().performClick();
                }
                setVisibility(playerView.getCiv_cover(), View.VISIBLE);
                // FIT_XY when isVertical is true, CENTER_CROP otherwise.
                playerView.getCiv_cover().setScaleType(isVertical ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                if (shareBean != null) {
                    // The share image loads into the tapped cover and is copied onto the player's
                    // cover once ready; returning false in both callbacks lets Glide complete its
                    // normal handling.
                    GlideHelper.with(v.getContext()).load(shareBean.imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logger.log("------------onResourceReady--------------->" + drawable);
                            if (drawable != null && playerView.getCiv_cover() != null) {
                                playerView.getCiv_cover().setImageDrawable(drawable);
                            }
                            return false;
                        }
                    }).into((ImageView) v);
                }
                //非WIFI网络提示
                boolean isWayward = SPUtil.get().getBoolean("wayward_mode");
                // The stored "wayward_mode" flag skips the mobile-data check and plays at once.
                if (!isWayward) {
                    int networkType = NetworkUtils.getNetworkType(XSBCoreApplication.getInstance());
                    boolean isNonWifi = !(networkType == NetworkUtils.TYPE_NONE || networkType == NetworkUtils.TYPE_WIFI);
                    // Any connected network other than Wi-Fi counts; with no network playback is
                    // attempted.
                    if (isNonWifi) {
                        //警告时需attach
                        getInstance().attachTo(VideoPlayerViewManager.getInstance().isSmallScreen() ? decorView : getContainerGroup(v),
                                VideoPlayerViewManager.getInstance().isSmallScreen() ? getContainerGroup(v) : decorView,
                                VideoPlayerViewManager.getInstance().isSmallScreen() ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                VideoPlayerViewManager.getInstance().isSmallScreen() ? height : ViewGroup.LayoutParams.MATCH_PARENT,
                                VideoPlayerViewManager.getInstance().isSmallScreen() ? marginTop : 0);
                        // The warning overlay lives in the card, so the card is attached first;
                        // playback waits for the continue button.
                        getInstance().showNetworkWarning();
                    } else {
                        getInstance().playVideo(videoPath, false, playPosition);
                    }
                } else {
                    //直接播放
                    getInstance().playVideo(videoPath, false, playPosition);
                }
            }
        });
    }

    /**
     * Same as bindVideo with no PlayStateListener, so the completion page appears only when
     * shareBean is non-null.
     */
    public void bindVideoDefault(ImageView clickView, ShareBean shareBean, String path, String title, long videoSize, final ViewGroup decorView, final int width, final int height, final int marginTop, boolean addScrollListener, NewsBean bean) {
        bindVideo(clickView, shareBean, path, title, videoSize, decorView, width, height, marginTop, addScrollListener, null, bean);
    }

    /**
     * Returns a display name for Wi-Fi and the two mobile types and null for all other types,
     * which the network receiver uses to ignore those broadcasts.
     */
    public static String getNetworkName(int type) {
        switch (type) {
            case NetworkUtils.TYPE_WIFI:
                return "wi-fi";
            case NetworkUtils.TYPE_MOBILE_FAST:
            case NetworkUtils.TYPE_MOBILE:
                return "流量";
            default:
                return null;
        }
    }

    /**
     * Called on every player state change from the tapped item's VideoInfoListener; STATE_PLAY,
     * STATE_PAUSE and STATE_END are handled there, and only STATE_END uses the returned value.
     */
    public interface PlayStateListener {
        /**
         * @return 是否显示播放完成页
         */
        boolean onPlayStateChange(int clickId, VideoPlayerView playerView);
    }
}
