/*
 * Drives the live-stream detail screen for the activity held in v. It sends the requests for live
 * detail, comments, likes, favourites and notices, and shapes views from v.response once data is
 * there. It moves the video container between its inline parent and the window's decor view for
 * full screen, collapses or expands the video area, and works out a live status code from the
 * start and end times. Before a stream starts, a CountdownRunnable reposts itself every second on
 * the countdown text and starts playback of the first banner attachment when time runs out. Other
 * helpers wire player callbacks, a network-change receiver and album-list scrolling.
 */
package com.pribevan.xsb_news.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailLiveActivity;
import com.pribevan.xsb_news.fragment.NewsCommentInputFragment;
import com.pribevan.xsb_news.fragment.NewsCommentNoticeFragment;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * All screen state lives on the activity v; the only state this presenter holds itself is the
 * countdown runnable.
 */
public class NewsDetailLivePresenter extends IBasePresenter<NewsDetailLiveActivity> {
    //更换显示竖屏和横屏时
    public void changeOrientation(boolean isPortrait) {//当前为竖屏时传true，切换为横屏；false则切换为竖屏
        // True means the screen is portrait now, so this branch enters full screen; false leaves
        // it.
        if (isPortrait) {
            // Marks landscape; the full-screen toggle compares against ORIENTATION_PORTRAIT, so any
            // value other than 1 counts as not portrait.
            v.curOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            //设置底部虚拟按键
            StatusBarUtils.bottomUIMenuVisibility(v, true);
            //把fl_video从父布局中移除
            ((ViewGroup) v.fl_video.getParent()).removeView(v.fl_video);
            //把fl_video添加到DecorView中
            ViewGroup decorView = (ViewGroup) v.getWindow().getDecorView();
                    // Fresh full-size params replace those taken over from the previous parent, so
                    // the video covers the whole decor view.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //重新设置layoutParams
            v.fl_video.setLayoutParams(layoutParams);
            //添加到decorView
            decorView.addView(v.fl_video);

            // Landscape is requested only after the view has moved into the decor view.
            v.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Portrait is stored as the Configuration constant, the value the full-screen click
            // handler compares against.
            v.curOrientation = Configuration.ORIENTATION_PORTRAIT;//1
            //设置底部虚拟按键
            StatusBarUtils.bottomUIMenuVisibility(v, false);
            //把fl_video从父布局中移除
            ((ViewGroup) v.fl_video.getParent()).removeView(v.fl_video);
            // Back inside fl_live the video again fills its container, replacing the decor-view
            // params.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //重新设置layoutParams
            v.fl_video.setLayoutParams(layoutParams);
            //添加到fl_live
            v.fl_live.addView(v.fl_video);

            v.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Created once by showLiveStatus for status 1 and never cleared here, so later calls do not
     * start a second countdown.
     */
    public CountdownRunnable myRunnable;//计时倒计时显示

    /**
     * banner的圆点选中或未选中的样式切换
     */
    public void bannerPoint(View view, boolean isSelect) {
        if (isSelect)
            view.setBackgroundResource(R.drawable.news_point_round_selector);
        else
            view.setBackgroundResource(R.drawable.news_point_round_normal);
    }

    /**
     * 初始化banner的圆点，默认第一个选中
     */
    public void initBannerPoint() {
        // Dereferences response.template.banner without checks, so the detail response must
        // already be loaded.
        int size = MediaUtils.sizeOf(v.response.template.banner.attachment);
        MediaUtils.setVisible(v.ll_point, size > 1 ? View.VISIBLE : View.GONE);
        // Clearing first keeps repeated calls from stacking extra dots.
        v.ll_point.removeAllViews();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                View point = LayoutInflater.from(v).inflate(R.layout.news_detail_live_viewpager_item_point, v.ll_point, false);
                v.ll_point.addView(point);
                // Only the first dot starts selected.
                bannerPoint(point, i == 0);
            }
            // The page listener is only registered when there is more than one dot to update.
            v.vp_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    int childCount = v.ll_point.getChildCount();
                    // The modulo maps pager positions past the dot count back onto a dot, e.g.
                    // with 3 dots, page 7 selects dot 1.
                    int selected = position % childCount;
                    for (int i = 0; i < childCount; i++) {
                        bannerPoint(v.ll_point.getChildAt(i), i == selected);
                    }
                }
            });
        }
    }

    /**
     * 加载直播详情
     */
    public void loadData(NewsDetailLiveRequest liveRequest, GetNewsDetailRequest commentRequest) {
        // The second argument is the tag handed to getHttpData; this presenter uses 0 for live
        // detail, 4 for the news detail, 1 for a like, 2 for a favourite and 5 for the notice.
        getHttpData(NewsApiHolder.getService().getLiveDetail(liveRequest), 0);//直播详情
        getHttpData(NewsApiHolder.getService().getNewsDetail(commentRequest), 4);
    }

    /**
     * 点赞
     */
    public void zan(NewsDetailLiveRequest liveRequest) {
        getHttpData(NewsApiHolder.getService().zanLive(liveRequest), 1);
    }

    /**
     * 点击收藏
     */
    public void collection(String id, boolean isCollect) {
        // The flag sent is the negation of isCollect, e.g. isCollect true sends false.
        NewsDetailZanOrCollectionRequest newsDetailZanOrCollectionRequest = new NewsDetailZanOrCollectionRequest(id, !isCollect);
        getHttpData(NewsApiHolder.getService().collect(newsDetailZanOrCollectionRequest), 2);//收藏
    }

    /**
     * 显示评论输入框窗口
     */
    public void showCommentDialog(String parent_comment_id) {
        // Null while the detail response is missing, in which case no dialog is shown.
        NewsDetailLiveCommentRequest commentRequest = getCommentRequest(parent_comment_id);//评论直播时需要的参数
        if (commentRequest != null) {
            NewsCommentInputFragment commentInputFragment = new NewsCommentInputFragment(v);
            commentInputFragment.setCommentRequest(commentRequest);
            commentInputFragment.show();
        }
    }

    /**
     * 获取评论请求
     */
    public NewsDetailLiveCommentRequest getCommentRequest(String parent_comment_id) {
        if (v.response == null)
            return null;
        // One request object is built lazily from onair_id and v.q and reused; each call only
        // overwrites parent_comment_id.
        if (v.commentRequest == null)
            v.commentRequest = new NewsDetailLiveCommentRequest(v.response.onair_id, v.q);
        v.commentRequest.parent_comment_id = parent_comment_id;
        return v.commentRequest;
    }

    /**
     * 展开或关闭
     */
    public void closeOrOpen() {
        // Collapsed means the video area is at the 84dp height that isClose tests, so this branch
        // expands it.
        if (isClose()) {//关闭状态
            //标题图片
            MediaUtils.setVisible(v.civ_titleImg, View.VISIBLE);
            //容器高度
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.ll_video.getLayoutParams();
            // WRAP_CONTENT lets the container take its content's full height.
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            v.ll_video.setLayoutParams(layoutParams);
            //展开提示
            MediaUtils.setVisible(v.ll_open, View.GONE);
            //设置图片
            setTitleImageRes(v.response == null || v.response.template == null ? null : v.response.template.ad_pic,
                    v.response == null || v.response.template == null ? 2 : v.response.template.on_ad);
            //播放
            if (v.response == null)
                return;
            // Playback resumes only for status 2 or 4, the two codes for which showLiveStatus
            // hides the status overlay.
            if (v.response.live_status_int != 2 && v.response.live_status_int != 4)
                return;
            // Only banner type 2 with a chosen album item plays, the same type the countdown uses
            // to start a live stream.
            if (v.currentAlbumBean != null && v.response.template.banner.type == 2) {
                v.vpl_Live.play();
            }
            //设置打开图片
            v.civ_openLive.setImageResource(R.mipmap.newsdetailspage_live_tabbar_packup_btn);
        } else {//打开状态
            //标题图片
            MediaUtils.setVisible(v.civ_titleImg, View.GONE);
            //容器高度
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.ll_video.getLayoutParams();
            // This 84dp height is also the exact value isClose checks, so both must change
            // together.
            layoutParams.height = ScreenUtils2.dip2px(v, 84);
            v.ll_video.setLayoutParams(layoutParams);
            //展开提示
            MediaUtils.setVisible(v.ll_open, View.VISIBLE);
            //停止播放
            if (v.currentAlbumBean != null && v.response.template.banner.type == 2) {
                // Reads v.response.template.banner without the null checks used in the expand
                // branch.
                v.vpl_Live.stop();
            }
            //设置关闭图片
            v.civ_openLive.setImageResource(R.mipmap.newsdetailspage_live_infor_unfold_btn);
            //设置图片
            setTitleImageRes(null, 2);
            //设置返回和分享的图片
            v.civ_back.setImageResource(R.mipmap.app_navigation_icon_back_white);
            // setTitleImageRes(null, 2) has just set dark icons without backgrounds; these lines
            // then swap in white icons, so the order matters.
            v.civ_share.setImageResource(R.drawable.app_navigation_icon_share_white);
        }
    }

    /**
     * 是否是关闭状态
     */
    public boolean isClose() {
        // Collapse is judged by layout height alone: any other height, including WRAP_CONTENT
        // (-2), counts as expanded.
        return v.ll_video.getLayoutParams().height == ScreenUtils2.dip2px(v, 84);
    }

    public void initItl_msgNotify() {
        // The badge text is tinted with the theme colour and sized to a 5dp square.
        TextView tv_point = v.itl_msgNotify.getTv_point();
        tv_point.setTextColor(v.getResources().getColor(R.color.color_normal_theme));
        int height = ScreenUtils2.dip2px(v, 5);
        tv_point.setMinHeight(height);
        tv_point.setMinHeight(height);
        ViewGroup.LayoutParams layoutParams2 = tv_point.getLayoutParams();
        layoutParams2.height = height;
        layoutParams2.width = height;
        tv_point.setLayoutParams(layoutParams2);
        //调整位置
        View fl_point = v.itl_msgNotify.findViewById(R.id.fl_point);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl_point.getLayoutParams();
        // A negative 5dp bottom margin shifts the badge container relative to its normal spot.
        layoutParams.bottomMargin = ScreenUtils2.dip2px(v, -5);
        fl_point.setLayoutParams(layoutParams);
    }

    /**
     * 初始化VideoPlayerView
     */
    public void initPlayerView() {
        v.vpl_Live.isDetachedFromWindow(false);
        //可见事件
        v.vpl_Live.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // The title overlay shows and hides together with the player controls.
                v.rtv_currentTittle.setVisibility(visibility);
            }
        });
        //全屏控制
        v.vpl_Live.setControlClickListener(new VideoPlayerView.ControlClickListener() {
            @Override
            public boolean onControlClick(ImageView view, int id) {
                if (VideoPlayerView.CLICK_FULL_SCREEN == id) {//全屏
                    // Passes true when portrait, so each click toggles between the two layouts.
                    changeOrientation(v.curOrientation == Configuration.ORIENTATION_PORTRAIT);
                    // Read after changeOrientation has updated curOrientation, so the icon matches
                    // the new mode: the fullscreen icon in portrait and the small-screen icon
                    // otherwise.
                    view.setImageResource(v.curOrientation == Configuration.ORIENTATION_PORTRAIT ? R.mipmap.newsdetailspage_video_icon_fullscreen : R.mipmap.newsdetailspage_video_icon_smallscreen);
                }
                return false;
            }
        });
        //信息状态监听
        v.vpl_Live.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                // Playback errors show the load-failure overlay; the first rendered frame or a
                // play state hides it again.
                showExtra(2);
            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView videoPlayerView) {
                showExtra(0);//消失
            }

            @Override
            public void onPlayStateChange(int state, VideoPlayerView videoPlayerView) {
                if (state == VideoPlayerView.STATE_PLAY) {
                    showExtra(0);//消失
                }
            }
        });
    }

    public void showLiveStatus() {
        if (v.response == null)
            return;
        // start_time and end_time are compared as seconds times 1000; the 1000L keeps the product
        // in long arithmetic.
        long currentTimeMillis = System.currentTimeMillis();
        // Inside the start–end window the status becomes 2 whatever the server sent, e.g. start
        // 100s, end 200s, now 150000ms gives 2.
        if (v.response.start_time * 1000L < currentTimeMillis && v.response.end_time * 1000L > currentTimeMillis) {
            v.response.live_status_int = 2;
        } else if (v.response.live_status_int == 5) {
            // A status of 5 is settled from the clock: before the start it becomes 1, after the
            // end 3; a time exactly on a boundary leaves it at 5.
            if (v.response.start_time * 1000L > currentTimeMillis) {
                v.response.live_status_int = 1;
            } else if (v.response.start_time * 1000L < currentTimeMillis && v.response.end_time * 1000L > currentTimeMillis) {
                v.response.live_status_int = 2;
            } else if (v.response.end_time * 1000L < currentTimeMillis) {
                v.response.live_status_int = 3;
            }
        }
        //播放按钮
        MediaUtils.setVisible(v.vpl_Live.getCiv_play(), v.response.live_status_int == 4 ? View.VISIBLE : View.GONE);
        //直播状态
        MediaUtils.setVisible(v.ll_liveStatus, v.response.live_status_int == 2 || v.response.live_status_int == 4 ? View.GONE : View.VISIBLE);
        //显示倒计时
        MediaUtils.setVisible(v.rtv_countTimeText, v.response.live_status_int == 1 ? View.VISIBLE : View.GONE);
        //显示计时
        if (v.response.live_status_int == 3) {
            // Ended streams show the server's text, or the default "live has ended" when it is
            // empty.
            v.rtv_countText.setText(TextUtils.isEmpty(v.response.live_status) ? "直播已结束" : v.response.live_status);
        } else if (v.response.live_status_int == 1) {
            // on_count_time 2 turns the countdown off: a fixed "not started" label appears and the
            // timer text is hidden.
            if (v.response.template != null && v.response.template.on_count_time == 2) {
                v.rtv_countText.setText("直播未开始");
                MediaUtils.setVisible(v.rtv_countTimeText, View.GONE);
            } else {
                if (v.response.template != null) {
                    v.rtv_countText.setText(v.response.template.on_count_text);
                }
                // The countdown is only started on the first call that sees status 1.
                if (myRunnable == null) {
                    // Milliseconds until the start, e.g. a start 60s away gives about 60000, shown
                    // now and handed to the runnable, whose first run comes one second later.
                    long millis = v.response.start_time * 1000L - System.currentTimeMillis();
                    v.rtv_countTimeText.setText(NewsCommonUtils.millisToStringShort(millis));
                    myRunnable = new CountdownRunnable();
                    myRunnable.setRemainingMillis(millis);
                    v.rtv_countTimeText.postDelayed(myRunnable, 1000);
                }
            }
        }
    }

    /**
     * Each run shows the remaining time and reposts itself one second later, then subtracts 1000;
     * e.g. from 2000 it shows 2000, then 1000, and on the third run, with 0 left, it switches the
     * screen to live.
     */
    public class CountdownRunnable implements Runnable {
        long remainingMillis;

        public void setRemainingMillis(long remainingMillis) {
            this.remainingMillis = remainingMillis;
        }

        @Override
        public void run() {
            if (remainingMillis <= 0) {
                MediaUtils.setVisible(v.ll_liveStatus, View.GONE);
                if (v.response.template != null && v.response.template.banner != null && !MediaUtils.isEmpty(v.response.template.banner.attachment)) {
                    // The first banner attachment becomes the current album item; only banner type
                    // 2 also starts live playback with its url.
                    v.currentAlbumBean = v.response.template.banner.attachment.get(0);
                    if (v.response.template.banner.type == 2) {
                        v.setIsLive(v.currentAlbumBean.url, 2);
                        v.playLive(v.currentAlbumBean.url);
                    }
                }
                v.response.live_status_int = 2;
                // This branch does not repost, so the per-second chain ends here; removeCallbacks
                // drops any pending post of this runnable.
                v.rtv_countTimeText.removeCallbacks(this);
            } else {
                v.rtv_countTimeText.setText(NewsCommonUtils.millisToStringShort(remainingMillis));
                v.rtv_countTimeText.postDelayed(this, 1000);
            }
            remainingMillis -= 1000;
        }
    }

    /**
     * 获取直播间通知
     */
    public void getNotice(NewsDetailLiveRequest liveRequest) {
        // Tag 5 marks the live-notice response.
        getHttpData(NewsApiHolder.getService().getLiveNotice(liveRequest), 5);
    }

    /**
     * 显示直播间通知
     */
    public void showNoticeDialog() {
        NewsCommentNoticeFragment commentNoticeFragment = new NewsCommentNoticeFragment(v);
        // The notice dialog gets the activity's q and onair_id values.
        commentNoticeFragment.setQ(v.q, v.onair_id);
        commentNoticeFragment.show();
    }

    /**
     * 显示VideoExtra--0:不显示,1:显示网络提示,2:显示加载失败
     */
    public void showExtra(int type) {
        // Only the network warning stops playback; the failure overlay leaves the player as it is.
        if (type == 1) {
            v.vpl_Live.stop();
        }
        // Visibility is carried by alpha, which isShowVideoExtra reads; during the fade the alpha
        // is between 0 and 1.
        v.ll_videoExtra.animate().alpha(type == 0 ? 0 : 1).start();
        // Type 0 clears both texts; type 2 sets only the title.
        String titleMessage = type == 1 ? v.getString(R.string.video_net_warning) : type == 2 ? v.getString(R.string.news_commnuityVideo_playError) : "";
        v.rtv_messageTitle.setText(titleMessage);
        String message = type == 1 ? v.getString(R.string.video_net_warning_with_no_net) : "";
        v.rtv_message.setText(message);
    }

    /**
     * VideoExtra是否显示
     */
    public boolean isShowVideoExtra() {
        // Any alpha above zero counts as shown, including a fade still in progress.
        return v.ll_videoExtra.getAlpha() > 0;
    }

    /**
     * 设置标题图片
     */
    public void setTitleImageRes(String url, int isAd) {//url为空或不是广告时使用本地资源
        if (v.response == null)
            return;
        // Local icons are used when the url is empty or isAd is not 1, e.g. (url, 2) still uses
        // them; the url is not loaded here.
        boolean islocalRes = TextUtils.isEmpty(url) || isAd != 1;
        if (islocalRes) {
            v.civ_back.setPadding(0, 0, 0, 0);
            v.civ_share.setPadding(0, 0, 0, 0);
            v.civ_back.setBackground(null);
            v.civ_share.setBackground(null);
            v.civ_back.setImageResource(R.mipmap.app_navigation_icon_back_dark);
            v.civ_share.setImageResource(R.drawable.app_navigation_icon_share);
        } else {
            // Ad mode pads both buttons by 4dp and puts them on a circular background with white
            // icons.
            int dp4 = ScreenUtils2.dip2px(v, 4);
            v.civ_back.setPadding(dp4, dp4, dp4, dp4);
            v.civ_share.setPadding(dp4, dp4, dp4, dp4);
            v.civ_back.setBackgroundResource(R.drawable.news_title_back_circle_bg);
            v.civ_share.setBackgroundResource(R.drawable.news_title_back_circle_bg);
            v.civ_back.setImageResource(R.mipmap.app_navigation_icon_back_white);
            v.civ_share.setImageResource(R.drawable.app_navigation_icon_share_white);
        }
    }

    /**
     * 监听网络
     */
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            // Each call returns a new receiver with its own flag, so every registered instance
            // ignores its own first broadcast.
            boolean isFirstChange = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (isFirstChange) {//忽略第一次回调
                    isFirstChange = false;
                    return;
                }
                int netWorkType = NetworkUtils.getNetworkType(context);//在网络发生变化时 获取当前网络
                String netWorkName = VideoPlayerViewManager.getNetworkName(netWorkType);
                // While isPlayWithNet is set, network changes after the first are ignored
                // entirely.
                if (v.isPlayWithNet)
                    return;
                if (!TextUtils.isEmpty(netWorkName)) {
                    // On a mobile network without the "wayward_mode" preference, the warning shows
                    // and playback stops; otherwise the current album url is played again.
                    if (!SPUtil.get().getBoolean("wayward_mode") && (netWorkType == NetworkUtils.TYPE_MOBILE || netWorkType == NetworkUtils.TYPE_MOBILE_FAST)) {
                        showExtra(1);
                    } else if (v.currentAlbumBean != null) {
                        v.playLive(v.currentAlbumBean.url);
                    }
                }
            }
        };
    }

    /**
     * 滚动对应的VideoAlbum
     */
    public void moveRcl_videoAlbumItem(int position) {
        // The cast requires the album list to use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) v.rcv_album.getLayoutManager();
        // A position that is not laid out has no view to measure, so the list first jumps there
        // and measures after the next layout.
        if (layoutManager.findViewByPosition(position) == null) {//目标项不在布局中时先滚动到该位置
            v.rcv_album.scrollToPosition(position);
        }
        // Posting defers the measurement until after the layout pass that scrollToPosition
        // triggers.
        v.rcv_album.post(new Runnable() {
            @Override
            public void run() {
                View targetView = layoutManager.findViewByPosition(position);
                if (targetView != null) {
                    //使用startSnapHelper.calculateDistanceToFinalSnap()计算滚动距离
                    int[] distance = v.startSnapHelper.calculateDistanceToFinalSnap(layoutManager, targetView);
                    //距离正好为itemWidth+space时不滚动
                    if (distance != null && distance[0] != v.news_videoAlbum_itemWidth + v.videoAlbumSpace) {
                        // The scroll itself is posted once more, after the snap distance has been
                        // measured.
                        v.rcv_album.post(new Runnable() {
                            @Override
                            public void run() {
                                // Positive distances scroll forward by the distance less one item
                                // and spacing; zero or negative ones scroll back by their magnitude
                                // plus one item and spacing, e.g. -10 with item 100 and space 8
                                // scrolls by -118. Either way the item ends one item from the start.
                                if (distance[0] > 0) {
                                    v.rcv_album.smoothScrollBy(distance[0] - (v.news_videoAlbum_itemWidth + v.videoAlbumSpace), distance[1]);
                                } else {
                                    //距离小于等于0的都纠正方向为,负值
                                    v.rcv_album.smoothScrollBy(-(Math.abs(distance[0]) + v.news_videoAlbum_itemWidth + v.videoAlbumSpace), distance[1]);
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
