/*
 * Drives one reusable video player view across the pages of a vertical pager, moving it into
 * whichever page is current and keeping that page's overlays in step with playback. Each page is
 * found with findViewWithTag using its position. The player carries its own position under the
 * VideoViewPos tag, so its callbacks can tell whether they still belong to the visible page;
 * playback that belongs to a page the user has left is released. attachPlayerToItem must run
 * before the play, pause and state methods act on a page, and each of them calls it first when no
 * player exists yet. Static helpers size the bottom progress bar and format the scrub time text.
 */
package com.pribevan.communityvideo;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.TimeBar;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.utils.Logger;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoSimplePlayerView;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_vr.DurationFormatter;

import app.glide.GlideHelper;
import cn.torvavel.news.listen.MediaPlayerManager;

/********************
 * 类名称： CommunityVideoManager
 *******************/
public class CommunityVideoManager {

    /**
     * Single player view shared by all pages; it is inflated once in attachPlayerToItem and then
     * moved between page containers rather than recreated.
     */
    private VideoPlayerView player;
    private static volatile CommunityVideoManager instance;

    /**
     * Creates the manager on the first call and hands back that same object afterwards, so every
     * caller reaches the same shared player.
     */
    public static CommunityVideoManager getInstance() {
        if (instance == null) {
            instance = new CommunityVideoManager();
        }
        return instance;
    }

    /**
     * Resizes the bottom progress bar from the clip duration and returns that duration, or -1 when
     * there is no view or underlying player. Clips shorter than 31 seconds get a zero-height bar:
     * a 20 000 ms clip hides it, while a 45 000 ms clip shows it at full height.
     */
    public static long updateProgressBarForDuration(VideoPlayerView player,
                                                    boolean isSingleActivity, Resources resources) {
        long duration = -1;
        if (player != null && player.getPlayer() != null) {
            duration = player.getPlayer().getDuration();
            if (duration < 31 * 1000L) {
                applyBottomProgressLayout(player.getPlayerControlView()
                        .getExo_bottom_progress(), isSingleActivity, resources, true);
            } else {
                applyBottomProgressLayout(player.getPlayerControlView()
                        .getExo_bottom_progress(), isSingleActivity, resources, false);
            }
        }
        return duration;
    }

    /**
     * Lays out the bottom time bar so its thin track sits centred in a taller touch area, and adds
     * a scrub listener that thickens the track while dragging. progressZero collapses the height
     * to 0, which hides the bar without changing its visibility.
     */
    public static void applyBottomProgressLayout(final VideoTimeBar timeBar,
                                                 boolean isSingleActivity, Resources resources, boolean progressZero) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (timeBar.getLayoutParams());
        int normalSeekBarHeight = (int) (isSingleActivity ? (resources.getDimension(R
                .dimen.news_commnuityVideo_ActivityBottomProgressHeight)) : (resources.getDimension(R
                .dimen.news_commnuityVideo_BottomProgressHeight)));
        final int seekBarHeight = (int) (resources.getDimension(R.dimen
                .video_bottom_seekBar_height));
        // Half the difference between the touch-area and track heights, used to shift the bar so
        // the track is centred on the edge; for example, 20 px and 4 px give 8. Single-activity
        // pages then use a margin of -8, while other pages take the content bottom padding minus 8
        // plus 10 px.
        int BottomMargin = normalSeekBarHeight / 2 - seekBarHeight / 2;
        params.bottomMargin = (isSingleActivity ? -BottomMargin : ((int) (resources
                .getDimension(R.dimen.main_content_paddingBottom))) - BottomMargin + 10);
        params.height = progressZero ? 0 : normalSeekBarHeight;
        timeBar.setLayoutParams(params);

        // The track doubles its height while a drag is in progress and returns to the normal
        // height when the drag stops or is cancelled.
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar bar, long position) {
                timeBar.setBarHeight(seekBarHeight * 2);
                // Switching to GONE and back to VISIBLE makes the bar lay out and redraw again, so
                // the new height shows at once.
                timeBar.setVisibility(View.GONE);
                timeBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrubMove(TimeBar bar, long position) {
            }

            @Override
            public void onScrubStop(TimeBar bar, long position, boolean canceled) {
                timeBar.setBarHeight(seekBarHeight);
            }
        });
    }

    /**
     * 拖动进度时切换文字层与时间的显示
     */
    private void updateOverlayAlpha(final VerticalViewPagerAdapter adapter, final VideoPlayerView playerView, int type) {
        // Type 0 (drag start) fades out the caption and the zanPingShare row and fades in the time
        // label. Type 1 (drag move) only refreshes the label text, and type 2 (drag end) reverses
        // the fades. The page is looked up from the position stored on the player, so the overlays
        // that change are those of the page holding the player.
        int currentPos = (int) playerView.getTag(R.id.VideoViewPos);
        View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        View videoTextContent = parentView.findViewById(R.id.ll_videoTextContent);
        View zanPingShare = parentView.findViewById(R.id.ll_zanPingLunShare);
        RoundTextView tv_Time = (RoundTextView) parentView.findViewById(R.id.tv_Time);

        // Uses the player's own duration when it reports a positive value; otherwise it takes the
        // text already shown in the duration view, so the label still works before the duration is
        // known.
        String formatDuration = playerView.getPlayer() != null && playerView.getPlayer().getDuration() > 0 ?
                DurationFormatter.format(playerView.getPlayer().getDuration()) : playerView.getDurationView()
                .getText().toString();
        setMoveTimeText(tv_Time, playerView.getPositionView().getText().toString(), formatDuration);
        if (type == 0) {
            if (videoTextContent.getAlpha() > 0) {
                videoTextContent.animate().alpha(0).start();
            }
            if (zanPingShare.getAlpha() > 0) {
                zanPingShare.animate().alpha(0).start();
            }
            if (tv_Time.getAlpha() == 0)
                tv_Time.animate().alpha(1).start();
        } else if (type == 2) {//恢复到界面
            videoTextContent.animate().alpha(1).start();
            zanPingShare.animate().alpha(1).start();
            tv_Time.animate().alpha(0).start();
        }
    }

    /**
     * Fills the news_commnuityVideo_MoveTime string with the position and the duration, then
     * renders the result as HTML so any markup in the resource is applied.
     */
    public static void setMoveTimeText(TextView tv, String time, String duration) {
        tv.setText(Html.fromHtml(tv.getResources().getString(R.string
                .news_commnuityVideo_MoveTime, time, duration)));
    }

    /**
     * 将播放器添加到当前页并设置监听
     *
     * @param adapter
     * @param currentPos
     */
    public void attachPlayerToItem(final VerticalViewPagerAdapter adapter, int currentPos,
                                   boolean isSingleActivity) {
        // Nothing happens without data, or when the page for currentPos is not laid out yet,
        // because findViewWithTag then returns null.
        if (adapter == null || MediaUtils.isEmpty(adapter.data))
            return;
        final View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        if (parentView == null)
            return;
        final FrameLayout videoContentLayout = (FrameLayout) parentView.findViewById(R.id
                .fl_videoContent);
        // Inflated only once, with the page container as layout parent but not attached to it;
        // later calls reconfigure the same view.
        if (player == null) {
            player = (VideoPlayerView) LayoutInflater.from(adapter.fragment.getActivity()).inflate(R.layout.news_layout_video,
                    videoContentLayout,
                    false);
        }
        // Controls stay hidden and playback loops, so only the bottom bar is offered for seeking;
        // it is sized at full height until the duration is known.
        player.setNeverShowControl(true);
        player.setLoop(true);
        player.isDetachedFromWindow(false);
        player.getPlayerControlView().setBottomProgressEnable(true);
        applyBottomProgressLayout(player.getPlayerControlView().getExo_bottom_progress(),
                isSingleActivity, adapter.fragment.getResources(), false);
        // The buffering spinner is made transparent; the listener below shows buffering through
        // the page's lineProgress view instead.
        player.getBufferingView().setAlpha(0f);
        // Scrub events from the control view drive the page overlays, and playback resumes at the
        // end of a drag if it was paused.
        player.setOnTimeBarUpdateProgressListener(new PlayerControlView
                .TimeBarUpdateListener() {
            @Override
            public void onScrubMove(VideoPlayerView player, long p) {
                updateOverlayAlpha(adapter, player, 1);
            }

            @Override
            public void onScrubStart(VideoPlayerView player, long p) {
                updateOverlayAlpha(adapter, player, 0);
            }

            @Override
            public void onScrubStop(VideoPlayerView player, long p, boolean c) {
                updateOverlayAlpha(adapter, player, 2);
                if (!player.isPlaying()) {
                    player.play();
                }
            }
        });
        player.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayerError(ExoPlaybackException e, VideoPlayerView player) {
                // Errors reported while the player is still playing are ignored. An error for the
                // current page shows the adapter's error layout, and an error for a page the user
                // has left releases the player instead.
                if(player.isPlaying())return;
                int errorPos = (int) player.getTag(R.id.VideoViewPos);
                Logger.log("--------onPlayerError----------->" + errorPos + "--->" +
                        adapter.fragment.vvp_video.getCurrentItem());
                if (errorPos == adapter.fragment.vvp_video
                        .getCurrentItem()) {
                    adapter.onPlayerErrorLayout(player);
                } else {
                    releasePlayer(player);
                }
                e.printStackTrace();
            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView player) {
                // Resizes the bottom bar again with the duration the player now reports; the cover
                // is hidden only if the player still belongs to the visible page.
                updateProgressBarForDuration(player, isSingleActivity,
                        adapter.fragment.getResources());
                int currentPos = (int) player.getTag(R.id.VideoViewPos);
                if (currentPos == adapter.fragment.vvp_video.getCurrentItem()) {
                    hideItemCover(adapter, currentPos);
                }
            }

            @Override
            public void onPlayStateChange(int playState, VideoPlayerView player) {
                updateProgressBarForDuration(player, isSingleActivity, adapter.fragment
                        .getResources());
                // When playback starts on the current page, it is paused again if the fragment is
                // paused; otherwise the cover is hidden. Playback that starts on a page that is no
                // longer current is released.
                if (playState == VideoPlayerView.STATE_PLAY) {
                    int currentPos = (int) player.getTag(R.id.VideoViewPos);
                    if (currentPos == adapter.fragment.vvp_video.getCurrentItem()) {
                        if (adapter.fragment.isOnPause) {
                            player.pause();
                        } else {
                            hideItemCover(adapter, currentPos);
                        }
                    } else {
                        releasePlayer(player);
                    }
                }
                // Audio playing through MediaPlayerManager is paused whenever video starts, so the
                // two never sound together.
                if (playState == VideoPlayerView.STATE_PLAY && MediaPlayerManager.getInstance()
                        .isPlaying()) {
                    MediaPlayerManager.getInstance().pause();
                }
            }
        });
        player.setOnBufferingViewVisibilityListener(new VideoSimplePlayerView
                .BufferingVisibilityListener() {
            @Override
            public void onBufferingVisibilityChanged(VideoSimplePlayerView player, boolean visible) {
                // The line progress follows buffering on whichever page is current, not on the
                // page stored in the player's tag.
                MultipleViewPager vvp_video = adapter.fragment.vvp_video;
                View page = vvp_video.findViewWithTag(vvp_video.getCurrentItem());
                if (page == null)
                    return;
                MediaUtils.setVisible(page.findViewById(R.id.lineProgress), visible ? View.VISIBLE : View
                        .GONE);
            }
        });
        // The player's own cover view is shown with this item's cover image loaded into it, and
        // its play button is hidden.
        player.setOnRenderedFirstFrame(false);
        NewsCommonUtils.setVisibility(player.getCiv_cover(), View.VISIBLE);
        NewsCommonUtils.setVisibility(player.getCiv_play(), View.GONE);

        // The cover image is cached on disk as the downloaded data.
        String coverUrl = adapter.getData().get
                (currentPos).cover;
        GlideHelper.withSupportFragment(adapter.fragment)
                .load(coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(player.getCiv_cover());
        // Android will not add a view that already has a parent. A player still sitting in another
        // page is therefore released and detached first, and that page loses its playback.
        if (player.getParent() != null) {
            ViewGroup parent = (ViewGroup) player.getParent();
            releasePlayer(player);
            parent.removeView(player);
        }
        // Records the position the player now belongs to; every callback compares this tag with
        // the pager's current item.
        player.setTag(R.id.VideoViewPos, currentPos);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        videoContentLayout.addView(player, layoutParams);

    }

    /***
     * 播放后，隐藏封面图片
     * @param currentPos 当前的position
     */
    public void hideItemCover(VerticalViewPagerAdapter adapter, int currentPos) {
        // Hides the page thumbnail outright and fades out its play icon and message layer;
        // currentPos must map to a laid-out page.
        View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        MediaUtils.setVisible(parentView.findViewById(R.id.img_thumb), View.GONE);
        parentView.findViewById(R.id.img_play).animate().alpha(0).start();
        parentView.findViewById(R.id.ll_videoExtra).animate().alpha(0).start();
    }

    /***
     * 暂停and开始播放
     */
    public void togglePlayPause(VerticalViewPagerAdapter adapter, boolean pause, int currentPos) {
        // Returns early on empty data or on a page not yet laid out, and attaches the player first
        // if none exists.
        if (adapter == null || MediaUtils.isEmpty(adapter.data))
            return;
        View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        if (parentView == null)
            return;
        if (player == null) {
            attachPlayerToItem(adapter, currentPos, adapter.fragment.isSingleActivity());
        }
        View imgPlay = parentView.findViewById(R.id.img_play);
        View llVideoExtra = parentView.findViewById(R.id.ll_videoExtra);
        // While the message layer is showing, for example the network warning, taps neither pause
        // nor play; the play icon is only kept hidden.
        if (llVideoExtra.getAlpha() > 0) {//提示层可见时直接返回
            imgPlay.animate().alpha(0).start();
            return;
        }

        // A pause of true shows the play icon and pauses; false hides the icon and resumes.
        if (pause) {//暂停
            imgPlay.animate().alpha(1).start();
            player.pause();
        } else {//播放
            imgPlay.animate().alpha(0).start();
            player.play();
        }
    }

    /***
     * 开始播放
     */
    public void startPlayback(VerticalViewPagerAdapter adapter, final int currentPos, boolean
            forcePlay) {
        // Ensures a player exists, sets the item's video URL and claims the position, and only
        // then looks up the page. If the page is missing, the path stays set but nothing plays.
        if (adapter == null || MediaUtils.isEmpty(adapter.data) )
            return;
        if (player == null) {
            attachPlayerToItem(adapter, currentPos, adapter.fragment.isSingleActivity());
        }
        String path = adapter.data.get(currentPos).video_url;
        if(player==null){
            return;
        }
        player.setPath(path);
        player.setTag(R.id.VideoViewPos, currentPos);
        View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        if (parentView == null)
            return;
        final ImageView playIcon = (ImageView) parentView.findViewById(R.id.img_play);
        final LinearLayout msgExtra = (LinearLayout) parentView.findViewById(R.id.ll_videoExtra);
        final TextView rtv_message = (TextView) parentView.findViewById(R.id.rtv_message);
        final TextView rtv_messageTitle = (TextView) parentView.findViewById(R.id
                .rtv_messageTitle);
        final TextView rtv_VideoContinue = (TextView) parentView.findViewById(R.id
                .rtv_VideoContinue);
        // An empty URL goes straight to the adapter's error layout instead of playing.
        if (TextUtils.isEmpty(path)) {
            adapter.onPlayerErrorLayout(player);
            return;
        }

        msgExtra.animate().alpha(0).start();
        playIcon.animate().alpha(0).start();
        // forcePlay, or the fragment's flag for continuing on the current network, skips the
        // network check entirely.
        if (forcePlay || adapter.fragment.isContinuePlayWidthNet) {
            player.play(path);
            return;
        }
        int type = NetworkUtils.getNetworkType(adapter.fragment.getActivity());
        // On the two mobile network types, the message layer shows a warning with a continue label
        // and the player is stopped rather than started; any other network type plays directly.
        if (type == NetworkUtils.TYPE_MOBILE || type == NetworkUtils.TYPE_MOBILE_FAST) {//部分网络类型下先提示，不自动播放
            playIcon.animate().alpha(0).start();
            msgExtra.animate().alpha(1f).start();
            final CommunityVideoBean bean = adapter.data.get(currentPos);
            rtv_VideoContinue.setText(R.string.news_video_play_continue);
            rtv_messageTitle.setText("");
            MediaUtils.setVisible(rtv_message, View.VISIBLE);
            rtv_message.setText(R.string.video_net_warning);
            player.stop();
        } else {
            player.play(path);
        }
    }

    /***
     * 释放播放器
     */
    public void releasePlayer(VideoPlayerView player) {
        // Leaves the view attached to whatever page holds it; removePlayerFromItem detaches it
        // from the page before releasing it.
        if (player == null)
            return;
        player.setPath(null);
        player.release();
    }

    /**
     * With empty data the player is only released. Otherwise the page is reset to its thumbnail,
     * with the icon and message layer faded out, and the player is detached from the page's
     * container before it is released.
     */
    public void removePlayerFromItem(VerticalViewPagerAdapter adapter, int currentPos, boolean
            ignoreVideoLayout) {
        if (player != null && MediaUtils.isEmpty(adapter.data)) {
            releasePlayer(player);
            return;
        }
        if (player == null || MediaUtils.isEmpty(adapter.data))
            return;

        View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        if (parentView == null)
            return;
        MediaUtils.setVisible(parentView.findViewById(R.id.img_thumb), View.VISIBLE);
        parentView.findViewById(R.id.img_play).animate().alpha(0).start();
        parentView.findViewById(R.id.ll_videoExtra).animate().alpha(0).start();
        FrameLayout fl_videoContent = (FrameLayout) parentView.findViewById(R.id.fl_videoContent);
        fl_videoContent.removeView(player);
        releasePlayer(player);
    }

    /***
     * 当前页 progress显示
     */
    public void showCurrentLineProgress(VerticalViewPagerAdapter adapter) {
        // Shows the line progress of the page at the pager's current item, whatever state the
        // player is in.
        MultipleViewPager vvp_video = adapter.fragment.vvp_video;
        View parentView = vvp_video.findViewWithTag(vvp_video.getCurrentItem());
        if (parentView == null)
            return;
        MediaUtils.setVisible(parentView.findViewById(R.id.lineProgress), View.VISIBLE);
    }

    /**
     * Shows the thumbnail of the given page and stops the shared player without detaching or
     * releasing it.
     */
    public void showThumbAndStop(VerticalViewPagerAdapter adapter, int currentPos, boolean
            ignoreVideoLayout) {
        View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        if (parentView == null)
            return;
        MediaUtils.setVisible(parentView.findViewById(R.id.img_thumb), View.VISIBLE);
        if (player != null) {
            CommunityVideoManager.getInstance().player.stop();
        }
    }

    /***
     * 设置播放状态
     * @param isPlaying 是否播放
     */
    public void setPlayState(VerticalViewPagerAdapter adapter, final int currentPos, boolean
            isPlaying) {
        if (adapter == null || MediaUtils.isEmpty(adapter.data))
            return;
        // The player may still be null here if no page had the tag; the method returns below when
        // the page is missing.
        if (player == null) {
            attachPlayerToItem(adapter, currentPos, adapter.fragment.isSingleActivity());
        }

        View parentView = adapter.fragment.vvp_video.findViewWithTag(currentPos);
        if (parentView == null)
            return;
        View playIcon = parentView.findViewById(R.id.img_play);
        View msgExtra = parentView.findViewById(R.id.ll_videoExtra);

        // Playing hides the icon and message layer before resuming. Not playing shows the same
        // network warning layer that startPlayback uses on mobile networks, then stops the player.
        if (isPlaying) {//播放
            if (playIcon != null)
                playIcon.animate().alpha(0).start();
            if (msgExtra != null)
                msgExtra.animate().alpha(0).start();
            player.play();
            return;
        } else {//停止并显示提示
            final TextView rtv_message = (TextView) parentView.findViewById(R.id.rtv_message);
            final TextView rtv_messageTitle = (TextView) parentView.findViewById(R.id
                    .rtv_messageTitle);
            final TextView rtv_VideoContinue = (TextView) parentView.findViewById(R.id
                    .rtv_VideoContinue);
            if (playIcon != null)
                playIcon.animate().alpha(0).start();
            if (msgExtra != null)
                msgExtra.animate().alpha(1).start();
            rtv_VideoContinue.setText(R.string.news_video_play_continue);
            rtv_messageTitle.setText("");
            MediaUtils.setVisible(rtv_message, View.VISIBLE);
            rtv_message.setText(R.string.video_net_warning);
            player.stop();
        }
    }

}
