/*
 * Plays one video for preview, with drag-to-close, share buttons and overlay states. initView
 * reads the path, the cover and the title-button flags from the intent. A NewsBean extra overrides
 * the path and cover, hides both title buttons, builds the share data and switches on news mode.
 * News mode registers the network receiver in onResume and, on a non-Wi-Fi connection, holds
 * playback behind a warning unless the stored wayward_mode flag is set. Player callbacks and
 * clicks all funnel into switchPlayVisibility, whose numeric state picks the overlay views to
 * show. Touches outside ll_control go first to DragCloseHelper, whose drag callbacks fade the
 * title buttons and hide the controls.
 */
package com.pribevan.community.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.torvavel.news.listen.MediaPlayerManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.community.presenter.SubmitCommunityVideoPreviewPresenter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.DragCloseHelper;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * description：在线互动视频预览界面
 */

public class SubmitCommunityVideoPreviewActivity extends BaseActivity<SubmitCommunityVideoPreviewPresenter> {
    /**
     * Set only in onResume while in news mode, and kept so onPause can unregister the same
     * instance.
     */
    BroadcastReceiver networkChangeReceiver;
    @BindView(R2.id.video_view) public com.pribevan.video.VideoPlayerView video_view;
    String cover;//封面
    @BindView(R2.id.civ_play)View civ_play;
    @BindView(R2.id.ll_control)View ll_control;
    @BindView(R2.id.itl_share_weiXin)View itl_share_weiXin;
    @BindView(R2.id.itl_share_friend)View itl_share_friend;
    @BindView(R2.id.itl_share_QQ)View itl_share_QQ;
    @BindView(R2.id.itl_share_qqzone)View itl_share_qqzone;
    @BindView(R2.id.itl_share_dingding)View itl_share_dingding;
    @BindView(R2.id.itl_share_weiBo)View itl_share_weiBo;
    @BindView(R2.id.ll_complete)public View ll_complete;
    @BindView(R2.id.ll_extra)public View ll_extra;
    @BindView(R2.id.rtv_error)public View rtv_error;
    @BindView(R2.id.rtv_continue)View rtv_continue;//继续播放
    @BindView(R2.id.rtv_msg)TextView rtv_msg;
    NewsBean newsBean;
    @BindView(R2.id.fl_content)View fl_content;
    String path;//播放路径
    /**
     * True only when a NewsBean extra was passed. It gates the network receiver, the network check
     * before playing and the end-of-play overlay.
     */
    boolean isShowNewsBeanVideo;//显示新闻视频
    /**
     * Stays null unless a NewsBean arrived, in which case sharePlatformType returns without
     * sharing.
     */
    UMengToolsInit.ShareBean shareBean;
    private DragCloseHelper dragCloseHelper;//拖动类

    /**
     * The continue, error and play buttons all take the same path, playStill(true), which restarts
     * playback and clears every overlay.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id=v.getId();
            if (id==R.id.itl_share_weiXin) {//微信好友
                sharePlatformType(PlatformType.WEIXIN);
            }else if (id==R.id.itl_share_friend) {//朋友圈
                sharePlatformType(PlatformType.WEIXIN_CIRCLE);
            }else if (id== R.id.itl_share_QQ) {//QQ
                sharePlatformType(PlatformType.QQ);
            }else if (id== R.id.itl_share_qqzone) {//QQ空间
                sharePlatformType(PlatformType.QZONE);
            }else if (id== R.id.itl_share_dingding) {//钉钉
                sharePlatformType(PlatformType.DINGDING);
            }else if (id== R.id.itl_share_weiBo) {//微博
                sharePlatformType(PlatformType.SINA);
            }else if (id==R.id.rtv_continue) {//继续播放
                playStill(true);
            }else if (id==R.id.rtv_error) {//重新播放
                playStill(true);
            }else if(id==R.id.civ_play){//播放
                playStill(true);
            }
        }
    };
    @Override
    public void initView(SubmitCommunityVideoPreviewPresenter presenter) {
        if (titleView!=null) {//去掉分割线
            MediaUtils.setVisible(titleView.getView_line(),View.GONE);
        }
        VideoPlayerViewManager.getInstance().resetFullScreen();
        // Pausing the shared audio player keeps it from sounding over the video.
        if (MediaPlayerManager.getInstance().isPlaying()) {//正在播放音频就暂停
            MediaPlayerManager.getInstance().pause();
        }
        path = JumpUtils.getString("COMMUNITY_VIDEO_URI_KEY",getIntent());//播放地址
        cover = JumpUtils.getString("COMMUNITY_VIDEO_COVER_URI_KEY",getIntent());//播放封面
        // Only the value -1 shows the button; any other value hides it. The right button follows
        // the same rule.
        int flag= JumpUtils.getInt("COMMUNITY_VIDEO_URI_SHOW_LEFT_KEY",getIntent());//左边按钮显示
        MediaUtils.setVisible(titleView.getLl_left(),flag==-1?View.VISIBLE:View.GONE);
        flag=JumpUtils.getInt("COMMUNITY_VIDEO_URI_SHOW_RIGHT_KEY",getIntent());//右边按钮显示
        MediaUtils.setVisible(titleView.getLl_right(),flag==-1?View.VISIBLE:View.GONE);
        // When present, this overrides the path and cover read above and hides both buttons
        // regardless of the flags.
        newsBean = getIntent().getParcelableExtra("toPreviewVideoActivityNewsBeanKey");//传递NewsBean bean
        if (newsBean!=null) {//点击新闻进来的,隐藏标题栏按钮
            // The first list picture, or null for an empty list, serves as both the share image
            // and the cover.
            shareBean=new UMengToolsInit.ShareBean(newsBean.list_title,newsBean.share_url,
                    MediaUtils.isEmpty(newsBean.list_pics)?null:newsBean.list_pics.get(0),newsBean.summary);
            path = newsBean.video_url;//播放地址
            cover=MediaUtils.isEmpty(newsBean.list_pics)?null:newsBean.list_pics.get(0);
            isShowNewsBeanVideo=true;
            MediaUtils.setVisible(titleView.getLl_left(),View.GONE);
            MediaUtils.setVisible(titleView.getLl_right(),View.GONE);
        }
        // With no cover, the video path itself is handed to the image loader as the cover source.
        if (TextUtils.isEmpty(cover)) {//没有封面
            cover=path;
        }
        initVideoPlayerView();
        addListener();
        // The helper drags video_view inside fl_content. Drag start fades the title and hides the
        // controls, and drag end restores them.
        dragCloseHelper=new DragCloseHelper(this);
        dragCloseHelper.setDragEnabled(true);
        dragCloseHelper.bindViews(fl_content, video_view);
        dragCloseHelper.setOnCloseListener(new DragCloseHelper.OnDragListener() {
            @Override
            public void onDragStart() {
                hideOtherView(true);
            }

            @Override
            public void onDragEnd() {
                hideOtherView(false);
            }

            @Override
            public boolean onDragCancel() {
                return false;
            }

            @Override
            public void onClose(boolean clickEvent) {
                // Only a close that came from a click leaves the screen here; other closes do
                // nothing in this callback.
                if (clickEvent) {
                    onBackPressed();
                }
            }

            @Override
            public void onDragProgress(float totalOffset) {

            }


        });

    }

    @Override
    protected void onRightOneClick(View rightOne) {
        // RESULT_OK is set before leaving, so the caller can tell a confirmed preview from a plain
        // back press.
        setResult(Activity.RESULT_OK);//预览结束
        onBackPressed();
    }

    @Override
    public void finishAnim() {

    }
    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver comes from the presenter and is stored in the field before registration,
        // which is what onPause later relies on.
        if(isShowNewsBeanVideo)
            registerReceiver(networkChangeReceiver=presenter.getNetChangeReceiver(), VideoPlayerViewManager.createNetworkFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(video_view != null){
            video_view.pause();
        }
        // Exceptions are swallowed, so unregistering an instance that is no longer registered does
        // not crash the pause.
        try {
            if(networkChangeReceiver!=null)
                unregisterReceiver(networkChangeReceiver);
        }catch (Exception ignored){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(video_view != null){
            video_view.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Controls are hidden first so they do not stay on screen while the activity closes.
        if(video_view != null){
            video_view.getPlayerControlView().hide();
        }
        super.onBackPressed();
    }

    /****************************************************************************************************
     *  其他方法
     ***************************************************************************************************/
    //点击屏幕事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击viewControl区域,交给控制view处理
        if (isTouchInView(ll_control,ev)) {
            // Touches inside the control bar bypass the drag helper completely, so seeking and
            // buttons never start a drag.
            return super.dispatchTouchEvent(ev);
        }
        // The drag helper sees the event first. If it returns true the event is consumed;
        // otherwise normal dispatch runs.
        return dragCloseHelper.handleEvent(ev) || super.dispatchTouchEvent(ev);
    }
    //触摸位置是否在视图内
    private boolean isTouchInView(View view, MotionEvent ev) {
        // A null view counts as a hit, which sends every touch to normal dispatch and skips
        // dragging.
        if (view == null) {
            return true;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        // The event's x and y are truncated to int and tested against the rectangle from
        // getHitRect.
        return rect.contains((int)ev.getX(),(int)ev.getY());
    }
    //拖动时隐藏标题栏按钮和控制栏
    public void hideOtherView(boolean show) {
        // Despite the name, show=true fades both title buttons to alpha 0 and hides the controls.
        // show=false fades them back to 1 and shows the controls.
        if(video_view != null){
            titleView.getLl_left().animate().alpha(show?0f:1f).start();
            titleView.getLl_right().animate().alpha(show?0f:1f).start();
            if(show)
                video_view.getPlayerControlView().hide();
            else
                video_view.getPlayerControlView().show();
        }
    }
    //设置点击友盟分享
    private void sharePlatformType(PlatformType type){
        if (shareBean==null) {//没有数据
            return;
        }
        // The type is overwritten with 1 on every share before calling out.
        shareBean.type= 1;
        UMengToolsInit.sharePlatformType(this, type, shareBean);
    }
    /**
     description：继续播放
     @param continuePlay
    */
    public void playStill(boolean continuePlay) {
        if(video_view != null){
            video_view.play(continuePlay);
        }
        // State 0 hides every overlay view and makes the overlay frame non-clickable after
        // playback restarts.
        switchPlayVisibility(0);
    }
    //播放控制视图隐藏显示
    public void initVideoPlayerView() {
        // The player's own play button is hidden; the activity's civ_play is shown only in state
        // 1.
        MediaUtils.setVisible(video_view.getCiv_play(),View.GONE);//隐藏播放按钮
        if(video_view.getCiv_cover() != null && !TextUtils.isEmpty(cover)) {
            video_view.getCiv_cover().setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideAppUtils.disPlay(this, cover, video_view.getCiv_cover(),R.color.black);
        }
        // The full-screen button gets a close icon, and its click leaves the screen as handled
        // below.
        video_view.getImg_full().setImageResource(R.mipmap.app_navigation_icon_close_white);//关闭按钮
        video_view.setControlClickListener(new VideoPlayerView.ControlClickListener() {
            @Override
            public boolean onControlClick(ImageView viewControl, int type) {
                if(type == VideoPlayerView.CLICK_FULL_SCREEN) {
                    onBackPressed();
                }
                return false;
            }
        }).setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayerError(ExoPlaybackException e, VideoPlayerView playerView) {
                switchPlayVisibility(4);
            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView playerView) {
                switchPlayVisibility(0);
            }

            @Override
            public void onPlayStateChange(int status, VideoPlayerView playerView) {
                // Play clears the overlays and pause hides only ll_complete. End shows the
                // completion overlay in news mode only; every other status hides the player's
                // ll_complete.
                if (status==VideoPlayerView.STATE_PLAY) {
                    switchPlayVisibility(0);
                } else if (status==VideoPlayerView.STATE_PAUSE) {
                    MediaUtils.setVisible(ll_complete,View.GONE);
                } else if(status==VideoPlayerView.STATE_END&&isShowNewsBeanVideo){
                    switchPlayVisibility(2);
                }else{
                    MediaUtils.setVisible(playerView.findViewById(R.id.ll_complete),View.GONE);
                }
            }
        }).setOnUpDateProgressListener(new PlayerControlView.OnUpDateProgressListener() {
            @Override
            public void onUpDateProgress(VideoPlayerView playerView, long duration, long progress) {
                // Whenever a progress update arrives while the player is not playing, play() is
                // called again.
                if(playerView != null && !playerView.isPlaying()){
                    playerView.play();
                }
            }

            @Override
            public void onProgressSeek(VideoPlayerView playerView, long newposition) {

            }
        });
        if(isShowNewsBeanVideo) {//播放新闻视频
            // For example, with wayward_mode off on a mobile connection, isOtherNet is true and
            // the warning shows. On Wi-Fi or with no network, playback starts directly.
            boolean wayward_mode = SPUtil.get().getBoolean("wayward_mode");
            int connectState = NetworkUtils.getNetworkType(this);
            boolean isOtherNet = connectState != NetworkUtils.TYPE_NONE && connectState != NetworkUtils.TYPE_WIFI;
            if (wayward_mode || !isOtherNet)//开启wayward_mode或网络状态为0/1时直接播放,否则提示
                play();
            else
                showWarning();
        }else{
            play();
        }
        // After 400 ms, the title buttons are faded back in and the controls are shown, whatever
        // their state was at startup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOtherView(false);
            }
        }, 400);
        video_view.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // A visibility of 0, which is View.VISIBLE, fades the title buttons in; any other
                // value fades them out, keeping them in step with the controls.
                titleView.getLl_left().animate().alpha(visibility==0?1f:0f).start();
                titleView.getLl_right().animate().alpha(visibility==0?1f:0f).start();
            }
        });
        MediaUtils.setVisible(video_view.findViewById(R.id.img_overlayFull), View.GONE);
    }
    //播放视频
    public void play(){
        if(video_view != null){
            // Playback starts 100 ms later and reads path at that moment, not when it was posted.
            video_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.play(path);
                }
            },100);
        }
    }
    public void showWarning() {
        // Once playback has ended, the network warning is not shown again.
        if(video_view != null && !video_view.isPlayingEnd()){//播放结束后，不再提示
            switchPlayVisibility(5);
            if (newsBean!=null) {
                ((TextView)video_view.findViewById(R.id.rtv_msg)).setText(R.string.video_net_warning);
            }
        }
    }
    private void switchPlayVisibility(int position){//position 0播放中 1显示播放按钮 2播放结束 4错误 5继续播放提示
        if(video_view == null)
            return;
        // The overlay frame shows for every value except 0 and 1. For example, 2 shows it with
        // ll_complete, and an unlisted 3 shows it with none of the views below.
        boolean flag=position!=1&&position!=0;
        MediaUtils.setVisible(video_view.getOverlayFrameLayout(),flag?View.VISIBLE:View.GONE);
        // States 4 and 5 stop the player, hide its controller and make the overlay clickable. All
        // other states hide the full overlay image and make the overlay non-clickable.
        if(position == 4 || position == 5){
            video_view.getOverlayFrameLayout().setClickable(true);
            video_view.stop();
            video_view.hideController();
        }else{
            MediaUtils.setVisible(video_view.getImg_overlayFull(),View.GONE);
            video_view.getOverlayFrameLayout().setClickable(false);
        }
        //根据position显示不同状态
        MediaUtils.setVisible(civ_play,position==1?View.VISIBLE:View.GONE);
        MediaUtils.setVisible(ll_complete,position==2?View.VISIBLE:View.GONE);
        MediaUtils.setVisible(ll_extra,position==5?View.VISIBLE:View.GONE);
        MediaUtils.setVisible(rtv_msg,position==5?View.VISIBLE:View.GONE);
        MediaUtils.setVisible(rtv_continue,position==5?View.VISIBLE:View.GONE);
        MediaUtils.setVisible(rtv_error,position==4?View.VISIBLE:View.GONE);
        if (position==4) {//播放失败
            rtv_msg.setText("视频播放失败");
        }
        if (position==4||position==5) {//播放失败或者是继续播放
            // In the error and warning states, the control view is forced gone so it cannot
            // reappear over the overlay.
            video_view.getPlayerControlView().setVisibilityAbsolute(View.GONE);
        }
    }
    //设置点击监听及分享按钮显示
    public void addListener() {
        rtv_error.setOnClickListener(onClickListener);//重新播放
        itl_share_weiXin.setOnClickListener(onClickListener);//微信
        itl_share_friend.setOnClickListener(onClickListener);//朋友
        itl_share_QQ.setOnClickListener(onClickListener);//qq好友
        itl_share_qqzone.setOnClickListener(onClickListener);//qqzone
        itl_share_dingding.setOnClickListener(onClickListener);
        itl_share_weiBo.setOnClickListener(onClickListener);//微博
        // Each share button stays visible only if its platform is reported as supported. The Weibo
        // button's visibility is not changed here.
        MediaUtils.setVisible(itl_share_weiXin,UMengTools.isSupported(this, PlatformType.WEIXIN,null)? View.VISIBLE:View.GONE);
        MediaUtils.setVisible(itl_share_friend,UMengTools.isSupported(this,PlatformType.WEIXIN_CIRCLE,null)? View.VISIBLE:View.GONE);
        MediaUtils.setVisible(itl_share_QQ,UMengTools.isSupported(this, PlatformType.QQ,null)? View.VISIBLE:View.GONE);
        MediaUtils.setVisible(itl_share_qqzone,UMengTools.isSupported(this,PlatformType.QZONE,null)? View.VISIBLE:View.GONE);
        MediaUtils.setVisible(itl_share_dingding,UMengTools.isSupported(this,PlatformType.DINGDING,null)? View.VISIBLE:View.GONE);
        // For news videos, the message is preset to the network warning text, which state 5 then
        // shows.
        if (newsBean!=null) {
            rtv_msg.setText(R.string.video_net_warning);
        }
        rtv_continue.setOnClickListener(onClickListener);
        civ_play.setOnClickListener(onClickListener);
    }


}
