/*
 * Binds community video items into ViewPager pages, each with a video player, author header, text
 * and like/comment/share buttons, and tries to keep only the current page playing. Each page view
 * is tagged with its position, and getCurrentView uses that tag to find the page again. When
 * scrolling goes idle, a Handler task runs after 100 ms. It releases the page that was last
 * started and then either plays the new current page or shows a mobile-data warning, unless the
 * user has allowed playback on mobile data. A network receiver, registered in onResume and removed
 * in onPause, applies the same rule when connectivity changes. Player callbacks switch the overlay
 * between the playing, ended, error and warning states.
 */
package com.pribevan.community.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.AnimationHelper;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class BaseVideoPagerAdapter extends BasePagerAdapter<CommunityVideoBean> {
    private Context context;
    private MultipleViewPager viewPager;
    public ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener;
    //滑动状态
    private int scrollState;
    private SwipeRefreshLayout srl_layout;
    //是否单一视频界面
    private boolean isSingleActivity;
    //是否可以用流量播放
    private boolean isContinuePlayWidthNet;
    //之前position
    private int beforePos = -1;

    //监听网络改变
    private VideoBroadcastReceiver receiver;

    /**
     * View tag：代表当前position
     */
    public BaseVideoPagerAdapter(final MultipleViewPager viewPager, List<CommunityVideoBean> data, int layout,
                                 MultipleViewPager.OnViewPagerFlashListener flashListener) {
        super(data, layout);
        this.context = viewPager.getContext();
        this.viewPager = viewPager;
        // The handler and runnable are shared with the page-change listener below; removing
        // pending callbacks before each repost means only the last idle event within 100 ms runs
        // the switch.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Runs only if the pager is still idle when the delay ends and the current page
                // differs from the one last started, so settling back on the same page does
                // nothing. Example: beforePos is 2 and the user swipes to page 3; page 2 is
                // released and shows its cover again, then page 3 plays.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE && beforePos != viewPager.getCurrentItem()) {
                    if (beforePos != -1) {
                        VideoPlayerView playerView = getCurrentVideoView(beforePos);
                        if (playerView != null) {
                            playerView.release();
                            playerView.setOnRenderedFirstFrame(false);
                            MediaUtils.setVisible(playerView.getCiv_cover(), View.VISIBLE);
                        }
                    }
                    beforePos = viewPager.getCurrentItem();
                    VideoPlayerView currentVideoView = getCurrentVideoView(beforePos);
                    // On mobile data, fast or not, and without prior consent, the player is
                    // stopped and shows the warning overlay with a continue button (state 5);
                    // otherwise it plays.
                    if (currentVideoView != null) {
                        //是否继续播放
                        if (!isContinuePlayWidthNet && (NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_MOBILE_FAST ||
                                NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_MOBILE)) {
                            switchPlayVisibility(currentVideoView, 5, getData().get(beforePos));
                        } else {
                            currentVideoView.play();
                        }
                    }
                }
            }
        };
        // The listener is kept in a public field so it can be driven directly, as the constructor
        // does at its end.
        viewPager.addOnPageChangeListener(simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    handler.removeCallbacks(r);
                    handler.postDelayed(r, 100);
                }
                // scrollState is stored after the task is scheduled, and the delayed task reads it
                // again, so a new drag that starts within 100 ms cancels the switch.
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // Pull-to-refresh is enabled only on the first page.
                if (srl_layout != null)
                    srl_layout.setEnabled(position == 0);
                // Example: with 10 items, selecting page 7, 8 or 9 (each greater than 6) asks for
                // more, and it asks again on each such selection.
                if (position > getCount() - 4) {//滑动到最后三页时，回调加载更多事件
                    flashListener.onLoadMore();
                }
            }
        });
        // The receiver is created once here and registered only in onResume, so the same instance
        // is reused across pause and resume cycles.
        receiver = new VideoBroadcastReceiver();
        viewPager.setOnViewPagerFlashListener(flashListener);
        // Leaving the window releases both the current page's player and the last started one,
        // which can differ if the pager was mid-scroll.
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                VideoPlayerView currentVideoView = getCurrentVideoView(viewPager.getCurrentItem());
                if (currentVideoView != null) currentVideoView.release();
                currentVideoView = getCurrentVideoView(beforePos);
                if (currentVideoView != null) currentVideoView.release();
            }
        });
        // 0 is SCROLL_STATE_IDLE, so this schedules the delayed task once at construction to start
        // the first page's video after 100 ms, if its view exists by then.
        simpleOnPageChangeListener.onPageScrollStateChanged(0);
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and re-create every page on
     * notifyDataSetChanged, so position tags and bound data are rebuilt after data changes.
     */
    @Override
    public int getItemPosition(Object object) {
        //刷新adapter item
        return POSITION_NONE;
    }

    @Override
    public void initViewData(View convertView, CommunityVideoBean o, int position) {
        // getCurrentView matches this Integer tag with findViewWithTag, and every page lookup in
        // this class depends on it.
        convertView.setTag(position);
        View view_click = convertView.findViewById(R.id.view_click);
        view_click.setOnClickListener(clickListener);
        VideoPlayerView playerView = (VideoPlayerView) convertView.findViewById(R.id.video_player);
        View img_overlayFull = playerView.findViewById(R.id.img_overlayFull);
        img_overlayFull.setVisibility(View.GONE);
        GlideAppUtils.disPlay(context, o.cover, playerView.getCiv_cover(), R.color.black);
        playerView.getCiv_cover().setOnClickListener(clickListener);
        playerView.getCiv_cover().setScaleType(ImageView.ScaleType.CENTER_CROP);
        //清除
        playerView.getPlayerControlView().getLl_control().getLayoutParams().height = 0;
        playerView.getPlayerControlView().getLl_control().requestLayout();
        playerView.setNeverShowControl(true);
        MediaUtils.setVisible(playerView.getImg_full(), View.GONE);
        playerView.getCiv_play().animate().alpha(0).start();
        playerView.getPlayerControlView().setBottomProgressEnable(true);
        // The player is prepared but not started; playback starts from the scroll-idle task, a
        // click, the network receiver or onResume.
        playerView.initializePlayerNoPlay(o.video_url);
        playerView.setKeepScreenOn(true);
        playerView.setLoop(true);
        MediaUtils.setVisible(playerView.getOverlayFrameLayout(), View.VISIBLE);
        playerView.setVideoInfoListener(videoInfoListener).setOnTimeBarUpdateProgressListener(timeBarUpdateListener);
        ViewGroup.MarginLayoutParams boParams = (ViewGroup.MarginLayoutParams) playerView.getExo_bottom_progress()
                .getLayoutParams();
        // Outside the single-video screen, the progress bar is lifted by the main content bottom
        // padding and uses a different height dimension.
        boParams.bottomMargin = isSingleActivity ? 0 : (int) context.getResources().getDimension(R.dimen.main_content_paddingBottom);
        boParams.height = isSingleActivity ? (int) context.getResources().getDimension(R.dimen.news_commnuityVideo_ActivityBottomProgressHeight) : (int) context.getResources().getDimension(R.dimen.news_commnuityVideo_BottomProgressHeight);
        playerView.getExo_bottom_progress().setLayoutParams(boParams);
        GlideAppUtils.disCirclePlay(o.portrait, (ImageView) convertView.findViewById(R.id.civ_header));
        //分享图片使用封面，并设置文字
        o.pic = o.cover;
        setText(convertView, position);
        LinearLayout ll_text = (LinearLayout) convertView.findViewById(R.id.ll_videoTextContent);
        // On the single-video screen, the text block gets its own padding and the content is
        // limited to five lines.
        if (isSingleActivity) {
            int padding = (int) ll_text.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textPadding);
            ll_text.setPadding(padding, 0, padding, (int) ll_text.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentPaddingBottom));
            TextView rtv_content = (TextView) convertView.findViewById(R.id.rtv_content);
            rtv_content.setMaxLines(5);
        }
        //点赞
        ImgTextLayout itl_zan = (ImgTextLayout) convertView.findViewById(R.id.itl_zan);
        // Each button carries its bean under the CommunityVideoBean tag id, and the click listener
        // reads it back from there instead of using the position.
        itl_zan.setTag(R.id.CommunityVideoBean, o);
        itl_zan.setOnClickListener(clickListener);
        itl_zan.setChoose(o.is_like);
        long like_count = o.like_count;
        // A count of 0 shows the plain label; any other count goes through formatLongNum.
        itl_zan.setText(like_count == 0 ? "点赞" : MediaUtils.formatLongNum(like_count));
        // like_option 0 hides the like button, and comment_option 0 does the same for comments
        // below.
        MediaUtils.setVisible(itl_zan, o.like_option == 0 ? View.GONE : View.VISIBLE);
        //评论
        ImgTextLayout itl_pingLun = (ImgTextLayout) convertView.findViewById(R.id.itl_pingLun);
        itl_pingLun.setTag(R.id.CommunityVideoBean, o);
        long comment_count = o.comment_count;
        itl_pingLun.setText(comment_count == 0 ? "评论" : MediaUtils.formatLongNum(comment_count));
        itl_pingLun.setOnClickListener(clickListener);
        MediaUtils.setVisible(itl_pingLun, o.comment_option == 0 ? View.GONE : View.VISIBLE);
        //分享
        ImgTextLayout itl_share = (ImgTextLayout) convertView.findViewById(R.id.itl_share);
        itl_share.setOnClickListener(clickListener);
        itl_share.setTag(R.id.CommunityVideoBean, o);
    }

    /**
     * Fills the current page's drag-time label from the player's position and duration text, then
     * fades the overlays by type: 0 while moving, 1 on scrub start (no change), 2 when scrubbing
     * stops.
     */
    private void onTimeBarMove(int type) {
        int currentItem = viewPager.getCurrentItem();
        View td_viewPager = getCurrentView(currentItem);
        VideoPlayerView currentVideoView = getCurrentVideoView(currentItem);
        View ll_videoTextContent = td_viewPager.findViewById(R.id.ll_videoTextContent);
        View ll_zanPingLunShare = td_viewPager.findViewById(R.id.ll_zanPingLunShare);
        RoundTextView tv_Time = (RoundTextView) td_viewPager.findViewById(R.id.tv_Time);
        tv_Time.setText(Html.fromHtml(String.format(XSBCoreApplication.getInstance().getString(R.string.news_commnuityVideo_MoveTime), currentVideoView.getPositionView().getText().toString(), currentVideoView.getDurationView().getText().toString())));
        switch (type) {
            //拖动中
            case 0:
                // The alpha checks avoid restarting an animation on every move event.
                if (ll_videoTextContent.getAlpha() > 0)
                    ll_videoTextContent.animate().alpha(0).start();
                if (ll_zanPingLunShare.getAlpha() > 0)
                    ll_zanPingLunShare.animate().alpha(0).start();
                if (tv_Time.getAlpha() == 0)
                    tv_Time.animate().alpha(1).start();
                break;
            case 1:
                break;
            //停止拖动
            case 2:
                // On stop, all three views are animated without checks, bringing back the text and
                // buttons and hiding the time.
                ll_videoTextContent.animate().alpha(1).start();
                ll_zanPingLunShare.animate().alpha(1).start();
                tv_Time.animate().alpha(0).start();
                break;
        }
    }

    /**
     * Reads the bean from data by position rather than from the bound item, so position must index
     * the same list.
     */
    private void setText(View convertView, int position) {
        CommunityVideoBean communityVideoBean = data.get(position);
        //头部设置
        TextView rtv_name = (TextView) convertView.findViewById(R.id.rtv_name);
        TextView rtv_timeAndLocal = (TextView) convertView.findViewById(R.id.rtv_timeAndLocal);
        rtv_name.setText(communityVideoBean.account_name);
        rtv_timeAndLocal.setText(String.format("%s  %s", NewsCommonUtils.displayTimeByMS(communityVideoBean.created_at), communityVideoBean.location_name));
        //标题设置
        TextView rtv_title = (TextView) convertView.findViewById(R.id.rtv_title);
        TextView rtv_content = (TextView) convertView.findViewById(R.id.rtv_content);
        rtv_content.setText(communityVideoBean.thread_content);
        // Without a title, the title view is hidden and the content takes the title text size;
        // with a title, both are shown and the content uses the content size.
        if (TextUtils.isEmpty(communityVideoBean.thread_title)) {
            MediaUtils.setVisible(rtv_title, View.GONE);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textTitleSize));
        } else {
            MediaUtils.setVisible(rtv_title, View.VISIBLE).setText(communityVideoBean.thread_title);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentSize));
        }

    }

    //控件点击事件
    public class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One shared instance handles every clickable view and dispatches on view id; the
            // playback actions act on the player of the pager's current item, not necessarily the
            // clicked page.
            int viewId = v.getId();
            VideoPlayerView videoPlayerView;
            Logger.log("-------------onClick-------->");
            if (viewId == R.id.rtv_error) {
                videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
                // A retry after an error calls play on the current player again.
                videoPlayerView.play();
            } else if (viewId == R.id.video_civ_cover || viewId == R.id.view_click) {
                videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
                ImageView civ_play = (ImageView) videoPlayerView.findViewById(R.id.civ_play);
                // Tapping the cover or the click layer toggles between play and pause, and the
                // play icon is shown while paused.
                if (videoPlayerView.isPlaying()) {
                    civ_play.animate().alpha(1).start();
                    videoPlayerView.pause();
                } else {
                    civ_play.animate().alpha(0).start();
                    videoPlayerView.play();
                }
            } else if (viewId == R.id.itl_pingLun) {
                CommunityVideoBean news = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                Bundle bundle = new Bundle();
                // The comment screen receives the bean, its id, the current comment count and type
                // 1.
                bundle.putParcelable("communityVideoBean", news);
                bundle.putString("id", news.id);//交互id
                bundle.putLong("INT_KEY", news.comment_count);//评论数
                bundle.putInt("TYPE_KEY", 1);//代表社区的评论
                JumpUtils.activityJump(v.getContext(), R.string.NewsDetailCommentActivity, bundle);
            } else if (viewId == R.id.itl_share) {
                CommunityVideoBean share = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                // Shares the title, the share URL and the cover image that was stored in pic
                // during binding.
                NewsShareUtils.showShareDialog((Activity) v.getContext(), new UMengToolsInit.ShareBean(share.thread_title, share.share_url, share.pic, null), null);
            } else if (viewId == R.id.itl_zan) {
                //点击点赞
                CommunityVideoBean tag = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                // The like is applied locally first: the button is marked and animated and the
                // count is raised before the request is sent. A second tap then reaches the else
                // branch and shows a toast. Example: like_count 9 becomes 10 and is shown as
                // formatLongNum(10).
                if (!tag.is_like) {
                    ImgTextLayout img_isChoose = (ImgTextLayout) v;
                    img_isChoose.setChoose(true);
                    AnimationHelper.likeAnimator(img_isChoose.getCiv_img()).start();
                    CommunityVideoBean news = (CommunityVideoBean) img_isChoose.getTag(R.id.CommunityVideoBean);
                    // The pre-increment writes the new count back into the bean, so a rebind shows
                    // it.
                    long like_count = ++news.like_count;
                    news.is_like = true;
                    img_isChoose.setText(MediaUtils.formatLongNum(like_count));
                    CreateTaskFactory.createTask(this, img_isChoose, NewsApiHolder.getService().communityZan(new CommunityZanRequest(news.id,
                            1)), 0);
                } else {
                    ToastUtils.showCornerText(v.getContext(), "你已经点过赞了");
                }
            } else if (viewId == R.id.rtv_continue) {
                // This class only ever sets the flag to true, so after one tap on continue,
                // mobile-data playback stays allowed in the receiver and the scroll task for this
                // adapter's lifetime.
                isContinuePlayWidthNet = true;
                videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
                videoPlayerView.play();
            }
        }
    }


    /**
     * Returns null when no attached page has this position tag, for example for beforePos -1.
     */
    public VideoPlayerView getCurrentVideoView(int position) {
        View currentView = getCurrentView(position);
        if (currentView != null)
            return ((VideoPlayerView) currentView.findViewById(R.id.video_player));
        return null;
    }

    public View getCurrentView(int position) {
        return viewPager.findViewWithTag(position);
    }

    /**
     * Player callbacks use the pager's current item for the bean, not the page that raised the
     * event.
     */
    private final VideoPlayerView.VideoInfoListener videoInfoListener = new VideoPlayerView.VideoInfoListener() {
        @Override
        public void onPlayerError(ExoPlaybackException e, VideoPlayerView videoPlayerView) {
            // A playback error switches to state 4: the overlay becomes clickable, the player is
            // stopped, and the error text and retry view are shown.
            switchPlayVisibility(videoPlayerView, 4, getData().get(viewPager.getCurrentItem()));
        }

        //第一帧渲染完毕
        @Override
        public void onFirstFrameRendered(VideoPlayerView videoPlayerView) {
            videoPlayerView.getCiv_play().animate().alpha(0).start();
        }

        //播放状态改变
        @Override
        public void onPlayStateChange(int playState, VideoPlayerView videoPlayerView) {
            // The end of playback shows the complete layout (state 2); starting to play clears
            // every hint (state 0).
            if (playState == VideoPlayerView.STATE_END) {
                switchPlayVisibility(videoPlayerView, 2,
                        getData().get(viewPager.getCurrentItem()));
            } else if (playState == VideoPlayerView.STATE_PLAY) {
                switchPlayVisibility(videoPlayerView, 0,
                        getData().get(viewPager.getCurrentItem()));
            }
        }
    };

    //根据状态切换播放器上的提示控件
    private void switchPlayVisibility(VideoPlayerView videoPlayerView, int state, CommunityVideoBean communityVideoBean) {
        //错误或需要流量提示时覆盖层可点击并停止播放，其余状态不可点击
        if (state == 4 || state == 5) {
            videoPlayerView.getOverlayFrameLayout().setClickable(true);
            videoPlayerView.stop();
        } else {
            videoPlayerView.getOverlayFrameLayout().setClickable(false);
        }
        TextView rtv_msg = (TextView) videoPlayerView.findViewById(R.id.rtv_msg);
        TextView rtv_VideoContinue = (TextView) videoPlayerView.findViewById(R.id.rtv_continue);
        View ll_extra = videoPlayerView.findViewById(R.id.ll_extra);
        View civ_play = videoPlayerView.findViewById(R.id.civ_play);
        // The play icon is opaque only for state 1; every other state fades it out.
        civ_play.animate().alpha((state == 1 ? 1 : 0)).start();
        View ll_complete = videoPlayerView.findViewById(R.id.ll_complete);
        TextView rtv_error = (TextView) videoPlayerView.findViewById(R.id.rtv_error);
        // Each hint view belongs to one state: the complete layout to 2, the extra, message and
        // continue views to 5, and the error view to 4. State 0 hides them all.
        MediaUtils.setVisible(ll_complete, state == 2 ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(ll_extra, state == 5 ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(rtv_msg, state == 5 ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(rtv_VideoContinue, state == 5 ? View.VISIBLE : View.GONE);
        MediaUtils.setVisible(rtv_error, state == 4 ? View.VISIBLE : View.GONE);
        if (state == 4) {
            rtv_msg.setText("视频播放失败");
        }
        //友好提示
        if (state == 5) {
            rtv_msg.setText(R.string.video_net_warning);
        }
        // The listeners are attached again on each call so that retry, continue and play-icon taps
        // reach the shared click listener.
        rtv_VideoContinue.setOnClickListener(clickListener);
        rtv_error.setOnClickListener(clickListener);
        civ_play.setOnClickListener(clickListener);
    }

    /**
     * Holds the last state seen by onPageScrollStateChanged, which is one of ViewPager's
     * SCROLL_STATE constants.
     */
    public int getScrollState() {
        return scrollState;
    }

    //是否显示播放标志
    public boolean isSHowCiv_play(VideoPlayerView videoPlayerView) {
        // True only when none of these holds: playback has ended, buffering is shown, the network
        // warning is shown, or the error is shown.
        View view_buffer = videoPlayerView.getBufferingView();
        View ll_extra = videoPlayerView.findViewById(R.id.ll_extra);
        View rtv_error = videoPlayerView.findViewById(R.id.rtv_error);
        return !(videoPlayerView.isPlayingEnd()
                || view_buffer.getVisibility() == View.VISIBLE
                || ll_extra.getVisibility() == View.VISIBLE || rtv_error.getVisibility() == View.VISIBLE);
    }

    /**
     * Scrub events map to onTimeBarMove types: start to 1, move to 0, stop to 2. The reported
     * position is ignored because the label reads the player's own text views.
     */
    private final PlayerControlView.TimeBarUpdateListener timeBarUpdateListener = new PlayerControlView.TimeBarUpdateListener() {
        @Override
        public void onScrubStart(VideoPlayerView videoPlayerView, long position) {
            onTimeBarMove(1);
        }

        @Override
        public void onScrubMove(VideoPlayerView videoPlayerView, long position) {
            onTimeBarMove(0);
        }

        @Override
        public void onScrubStop(VideoPlayerView videoPlayerView, long position, boolean canceled) {
            onTimeBarMove(2);
        }
    };

    /**
     * Pauses the current player rather than releasing it, and removes the network receiver so no
     * broadcast starts playback while paused.
     */
    public void onPause(Activity activity) {
        VideoPlayerView currentVideoView = getCurrentVideoView(viewPager.getCurrentItem());
        if (currentVideoView != null) currentVideoView.pause();
        unregisterReceiver(activity);
    }

    private void unregisterReceiver(Activity activity) {
        try {
            // Any exception, such as Android's IllegalArgumentException for a receiver that is not
            // registered, is ignored, so onPause can run more than once.
            if (receiver != null) activity.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    //页面恢复时注册网络监听，并继续播放当前视频
    public void onResume(Activity activity, boolean needPlay) {
        // skipFirst is set before registering so the first broadcast after registration is
        // ignored. The current video is played here only when needPlay is false.
        activity.registerReceiver(receiver.setSkipFirst(true), CommunityVideoFragmentPresenter.getIntentFilter());
        VideoPlayerView currentVideoView = getCurrentVideoView(viewPager.getCurrentItem());
        if (currentVideoView != null && !needPlay) currentVideoView.play();
    }

    public void setSrl_layout(SwipeRefreshLayout srl_layout) {
        this.srl_layout = srl_layout;
    }

    public void isSingleActivity(boolean isSingleActivity) {
        this.isSingleActivity = isSingleActivity;
    }

    /**
     * Field initialisers run before the constructor body, so this instance already exists when the
     * constructor's listeners and initViewData use it.
     */
    private MyClickListener clickListener = new MyClickListener();

    /**
     * 监听网络变化
     */
    public class VideoBroadcastReceiver extends BroadcastReceiver {
        /**
         * Defaults to true, and onResume sets it to true again before each registration.
         */
        boolean skipFirst = true;

        public VideoBroadcastReceiver setSkipFirst(boolean skipFirst) {
            this.skipFirst = skipFirst;
            return this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (skipFirst) {
                skipFirst = false;
                return;
            }
            VideoPlayerView currentVideoView = getCurrentVideoView(viewPager.getCurrentItem());
            // Nothing happens when the list is empty or no page is attached for the current item.
            if (getCount() == 0 || currentVideoView == null) return;
            int type = NetworkUtils.getNetworkType(context);
            // Wi-Fi resumes playback. Mobile data plays only if continue was tapped and otherwise
            // shows the state 5 warning. Other network types leave the player as it is.
            if (type == NetworkUtils.TYPE_WIFI) {
                getCurrentVideoView(viewPager.getCurrentItem()).play();
            } else if (type == NetworkUtils.TYPE_MOBILE_FAST || type == NetworkUtils.TYPE_MOBILE) {
                if (!isContinuePlayWidthNet) {
                    switchPlayVisibility(currentVideoView, 5, getData().get(viewPager.getCurrentItem()));
                } else {
                    currentVideoView.play();
                }
            }
        }
    }
}
