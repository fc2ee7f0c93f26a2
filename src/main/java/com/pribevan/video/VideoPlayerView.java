/*
 * Wraps an ExoPlayer SimpleExoPlayer in a FrameLayout that inflates a player surface, a control
 * bar, a cover image and overlay buttons, and connects their clicks to playback actions. A player
 * is created lazily by initializePlayer, playNoCache or setPlayer, and each one gets the shared
 * video and event listeners. Those listeners run their UI work on the main thread and report state
 * to an optional VideoInfoListener. The player, mediaSource, path and preparer fields are shared
 * by the play, pause, stop and release methods, and releaseOnly clears player and mediaSource so
 * the next play builds fresh ones. Detaching from the window stops or releases the player,
 * depending on two flags.
 */
package com.pribevan.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.pribevan.utils.Logger;
import app.glide.GlideHelper;

/** 配合 自定义 视频控制器 使用
 */

public class VideoPlayerView extends FrameLayout
{
    /**
     * Codes passed as click_type to ControlClickListener. In this class only the mute, replay and
     * full-screen codes are sent; the pause and continue codes are not sent from here.
     */
    public static int CLICK_NO_VOICE = 0;
    public static int CLICK_REPLAY = 1;     //重新播放
    public static int CLICK_FULL_SCREEN = 2; //点击全屏
    public static int CLICK_PAUSE = 3;      //点击暂停
    public static int CLICK_CONTINUE = 4;   //点击继续

    /**
     * Codes passed to VideoInfoListener.onPlayStateChange. Their values, 200 to 600, differ from
     * ExoPlayer's playback-state numbers. handleStateChanged forwards those numbers unchanged for
     * states other than ready and ended, so a listener can tell the two kinds apart.
     */
    public static int STATE_ATTACH_WINDOW = 600;  //跟窗口绑定了
    public static int STATE_END = 200;      //当前播放器状态已结束
    public static int STATE_PAUSE = 400;    //当前播放器状态以暂停
    public static int STATE_PLAY = 300;     //当前播放器状态已播放
    public static int STATE_release = 500;     //当前播放器已释放


    private VideoSimplePlayerView pv_playerView;
    ImageView civ_cover;
    private FrameLayout overlayFrameLayout;
    private ImageView civ_noVoice;
    private PlayerControlView playerControlView;
    private ImageView exo_replay;
    private SimpleExoPlayer player;
    private String path;
    ControlClickListener onControlClickListener;
    private ImageView img_full;
    private MediaSource mediaSource;
    private PlaybackPreparer playbackPreparer;
    private ControlDispatcher controlDispatcher;
    VideoListener videoListener;
    DefaultEventListener defaultEventListener;
    /**
     * When both detach flags are set, isDetachedFromWindowStop wins and the player is only
     * stopped. With the defaults, detaching releases the player.
     */
    boolean isDetachedFromWindow = true;//离开窗口是否销毁
    boolean isDetachedFromWindowStop = false;//离开窗口是否停止
    /**
     * Set true by the video listener when the first frame is drawn. handlePlayerError reads it to
     * decide whether the cover is shown again. releaseOnly does not reset it; only
     * setOnRenderedFirstFrame does.
     */
    boolean onRenderedFirstFrame;
    boolean isViewPagerItem;
    boolean isShowVoiceButton = true;
    private ImageView img_overlayFull;
    private boolean isLive;//是否是直播
    /**
     * Stays 0 when no attrs are given, because the field's own initial value is passed to the
     * TypedArray as the default.
     */
    int resizeMode;//直播状态改变时记录原有状态，从直播状态还原使用
    /**
     * -1 means the volume has not been captured yet. The first mute tap stores the player's
     * current volume here, and unmuting restores it. The value survives releases, so unmuting a
     * later player restores the first player's captured volume.
     */
    float audioVolume = -1;
    boolean isLoop;
    /**
     * Toggled only by the mute button's click handler. setVolume leaves it and the icon unchanged.
     */
    boolean isNoVoice;//是否设置静音；
    int height = -1;
    VideoInfoListener videoInfoListener;

    /**
     * The attribute is read before initView because initView passes resizeMode to the player view.
     * Reversing the order would apply 0 instead of the XML value.
     */
    public VideoPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);


        if(attrs != null) {
            // 获取自定义属性值
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
            try {
                resizeMode = ta.getInt(R.styleable.PlayerView_resize_mode, resizeMode);
            } finally {
                // Recycled in finally so the TypedArray is returned even if getInt throws.
                ta.recycle();
            }
        }

        initView(context);
    }

    public interface VideoInfoListener{
        /** 播放器状态改变时回调
         * @param playState
         * @param videoPlayerView
         */
        void onPlayStateChange(int playState,VideoPlayerView videoPlayerView);

        /**
         * 渲染完成第一帧画面回调
         * @param videoPlayerView
         */
        void onFirstFrameRendered(VideoPlayerView videoPlayerView);

        /** 视频播放失败回调
         * @param videoPlayerView
         */
        void onPlayerError( ExoPlaybackException error,VideoPlayerView videoPlayerView);
    }

    public interface  ControlClickListener{
        /**
         * Return true to claim the click. For replay and mute, true skips the built-in action. For
         * full screen the return value is ignored and the view only re-lays out the control frame
         * afterwards.
         */
        boolean onControlClick(ImageView controlView, int click_type);
    }

    /**
     * 添加播放器显示状态variable
     * @param visibilityListener 回调监听
     * @return
     */
    public VideoPlayerView addVisibilityListener(PlayerControlView.VisibilityListener visibilityListener)
    {
        playerControlView.addVisibilityListener(visibilityListener);
        return this;
    }

    /** 获取缓存View
     * @return {@link View}
     */
    public View getBufferingView()
    {
        return pv_playerView.getBufferingView();
    }

    /**
     * 获取显示封面的View;
     * @return {@link ImageView}
     */
    public ImageView getCiv_cover()
    {
        return civ_cover;
    }

    /** 获取播放器中间的播放按钮，使用范围较广
     * @return ImageView 返回的view
     */
    public ImageView getCiv_play()
    {
        return pv_playerView.civ_play;
    }

    /** 获取播放状态控制器
     * @return {@link ControlDispatcher}
     */
    public ControlDispatcher getControlDispatcher()
    {
        return controlDispatcher;
    }

    public TextView getDurationView()
    {
        return playerControlView.getDurationView();
    }

    /**
     * 获取底部可拖动的进度条，具备拖动功能，且会影响到exo_line_progress该进度
     * @return {@link VideoTimeBar}
     */
    public VideoTimeBar getExo_bottom_progress()
    {
        return playerControlView==null?null: playerControlView.getExo_bottom_progress();
    }

    /** 贴近底部的进度条，不具备拖动功能，会受到exo_bottom_progress的影响
     * @return
     */
    public LineProgressBar getExo_lineProgress()
    {
        return pv_playerView.getExo_lineProgress();
    }

    /**
     * 获取控制界面全屏按钮
     * @return {@link ImageView}
     */
    public ImageView getImg_full()
    {
        return img_full;
    }

    /**
     * 获取覆盖层全屏按钮；
     * @return {@link ImageView}
     * 点击时会触发全屏按钮的点击
     */
    public ImageView getImg_overlayFull()
    {
        return img_overlayFull;
    }

    public ControlClickListener getOnControlClickListener()
    {
        return onControlClickListener;
    }


    public FrameLayout getOverlayFrameLayout()
    {
        return overlayFrameLayout;
    }

    public String getPath()
    {
        return path;
    }

    public PlaybackPreparer getPlaybackPreparer()
    {
        return playbackPreparer;
    }

    public SimpleExoPlayer getPlayer()
    {
        return player;
    }

    public PlayerControlView getPlayerControlView()
    {
        return playerControlView;
    }

    /** 获取进度的TextView;
     * @return {@link TextView}
     */
    public TextView getPositionView()
    {
        return playerControlView.getPositionView();
    }

    public VideoSimplePlayerView getPv_playerView()
    {
        return pv_playerView;
    }

    /**
     * 获取设置的音量
     *
     * @return
     */
    public float getVolume()
    {
        // With no player this returns 0, the same value a muted player reports.
        return player != null ? player.getVolume() : 0;
    }

    /**
     * 隐藏全部控制界面
     */
    public void hideController()
    {
        if (pv_playerView!=null){
            pv_playerView.hideController();
        }
    }


    /**
     * 可以重写此方法，进行媒体播放资源初始化
     *
     * @param path
     * @return
     */
    public MediaSource initMediaSource(String path)
    {
        // initializePlayer, initializePlayerNoPlay and playOnly call this only while mediaSource
        // is null. An override therefore runs once and its source is reused until releaseOnly or a
        // path change in initializePlayer clears the field.
        return VideoPlayerManager.createMediaSource(getContext(),path);
    }

    /**
     * 可以重写此方法用于配置播放控制，定义播放器播放
     *
     * @param path
     * @return
     */
    public PlaybackPreparer initPlaybackPreparer(final String path)
    {

        // The returned preparer captures the path argument, not the field. Later calls therefore
        // re-run initializePlayer with that fixed path even after setPath changes the field.
        return new PlaybackPreparer()
        {
            @Override
            public void preparePlayback()
            {
                initializePlayer(path);
            }
        };
    }

    /**
     * 初始化exoplayer，主要用于比如RecyclerViewItem 复用问题
     *
     * @param isLoop        重复播放模式
     * @param playWhenReady 准备好后是否立即播放
     */
    public SimpleExoPlayer initPlayerOnly(boolean isLoop, boolean playWhenReady)
    {
        // Every player created here gets the same videoListener and defaultEventListener
        // instances. releaseOnly removes them from the old player when it is released.
        SimpleExoPlayer exoPlayer = VideoPlayerManager.createPlayer(getContext(), isLoop,playWhenReady);
        addListener(exoPlayer);
        return exoPlayer;
    }

    public void initView(Context context)
    {
        // Read from a resource before inflation, overriding the field's default of true. Both the
        // initial mute-button visibility and renderFirstFrameUi use it.
        isShowVoiceButton = context.getResources().getBoolean(R.bool.isShowVoiceButton);
        // attachToRoot is true, so the layout becomes a child of this view and the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this, true);
        pv_playerView = (VideoSimplePlayerView) findViewById(R.id.playerView);

        overlayFrameLayout = pv_playerView.getOverlayFrameLayout();
        img_overlayFull = (ImageView) overlayFrameLayout.findViewById(R.id.img_overlayFull);
        pv_playerView.setResizeModeRaw(resizeMode);

        playerControlView = pv_playerView.findViewById(R.id.exo_controller);

        // The control view is found inside the player view and handed back to it. setPlayView then
        // gives the controls a reference to this view, so they can call back into it.
        pv_playerView.setControlView(playerControlView);
        //特别说明，此处需注意了；要求传入播放器对象；注意此处的使用方式
        playerControlView.setPlayView(this);

        //生成播放控制
        //此处可以更换实现方式；
        playbackPreparer = new PlaybackPreparer()
        {
            @Override
            public void preparePlayback()
            {
                initializePlayer(path);
            }
        };
        // One dispatcher is shared with the player view, so control-bar actions and this class's
        // pause and play go through the same object.
        controlDispatcher = new DefaultControlDispatcher();
        pv_playerView.setControlDispatcher(controlDispatcher);

        img_full = findViewById(R.id.img_full);
        //外部可以通过自定义onControlClickListener 控制全屏状态
        //特别注意此处留出了 自定义全屏开启控制余地
        img_full.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is notified first. The control frame is then asked to lay out
                // again, so any size change the listener made is applied.
                if (onControlClickListener != null)
                {
                    onControlClickListener.onControlClick(img_full, CLICK_FULL_SCREEN);
                }
                FrameLayout fl_controlView = playerControlView.getFl_controlView();
                if (fl_controlView!=null){
                    fl_controlView.requestLayout();
                }
            }
        });

        if (img_overlayFull != null)
        {
            img_overlayFull.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Delegates to img_full so both buttons share the same listener call and
                    // relayout.
                    if (img_full != null)
                        img_full.performClick();//控制横屏状态；
                }
            });
        }

        exo_replay = playerControlView.getExo_replay();

        exo_replay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean needOnclick = true;
                if (onControlClickListener != null)
                {
                    // A true return means the listener handled replay, so the rebuild below is
                    // skipped.
                    needOnclick = !onControlClickListener.onControlClick(exo_replay, CLICK_REPLAY);
                }

                //当没有定义重新播放事件时，直接释放并重新准备播放器
                if (needOnclick && player != null)
                {
                    // The player is released directly rather than through releaseOnly, so
                    // mediaSource and path are kept. Nulling the field is what makes
                    // initializePlayer build a new player. The same source is then prepared on it.
                    player.release();
                    if (videoInfoListener!=null){
                        videoInfoListener.onPlayStateChange(STATE_release,VideoPlayerView.this);
                    }
                    player = null;
                    prepare(path);
                }
            }
        });


        //音量控制；
        civ_noVoice = playerControlView.getCiv_noVoice();
        // The mute button's initial visibility follows the resource flag. renderFirstFrameUi
        // applies the flag again after the first frame.
        civ_noVoice.setVisibility(isShowVoiceButton?View.VISIBLE:View.GONE);

        if (civ_noVoice != null)
        {
            //点击无声音设置
            civ_noVoice.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    boolean changeVoice = true;
                    if (onControlClickListener != null)
                    {
                        //外部可以通过自定义  设置静音
                        changeVoice = !onControlClickListener.onControlClick(exo_replay, VideoPlayerView.CLICK_NO_VOICE);
                    }
                    if (changeVoice)
                    {
                        // Without a player the tap does nothing, so isNoVoice and the icon stay as
                        // they were.
                        if (player == null)
                            return;
                        // Example: the player is at 1.0. On the first tap audioVolume becomes 1.0,
                        // the volume is set to 0, isNoVoice becomes true and the mute icon shows.
                        // A second tap sets 1.0 again and shows the voice icon.
                        float setVoice = 0;
                        //默认播放器音量；
                        if (audioVolume == -1)
                        {
                            audioVolume = player.getVolume();
                        }
                        if (isNoVoice)
                        {
                            //开启默认声音
                            setVoice = audioVolume;
                        }
                        else
                        {
                            //关闭声音
                            setVoice = 0;
                        }
                        // The flag flips before the icon and volume are applied, so the icon
                        // always shows the new state.
                        isNoVoice = ! isNoVoice;
                        civ_noVoice.setImageResource(isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute : R.mipmap.newsdetailspage_video_icon_voice);
                        player.setVolume(setVoice);
                    }
                }
            });
        }

        //启动播放的点击事件；
        if (pv_playerView.civ_play != null)
        {
            pv_playerView.civ_play.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Hiding the button first keeps it hidden while loading. From then on the
                    // state listener shows it whenever playWhenReady turns false.
                    if (getCiv_play().getVisibility() == VISIBLE)
                    {
                        if (getCiv_play() != null)
                        {
                            getCiv_play().setVisibility(GONE);
                        }
                        play(path);
                    }
                }
            });
        }
        //展示封面1；
        civ_cover = (ImageView) findViewById(R.id.video_civ_cover);
    }

    /**
     * 播放视频
     *
     * @param path
     */
    public synchronized void initializePlayer(String path)
    {
        // A null path returns without touching any field, so the previous path, player and source
        // stay in place.
        if (path == null)
        {
            return;
        }
        // Example: with path "a" loaded, initializePlayer("b") nulls mediaSource so a new source
        // is built for "b". initializePlayer("a") keeps the existing source.
        if (!TextUtils.equals(path, this.path))
        {
            mediaSource = null;
        }
        this.path = path;
        // An existing player is reused as is. A new one is created with the current loop setting
        // and playWhenReady true, so it starts once it is ready.
        if (player == null)
        {
            player = initPlayerOnly(isLoop, true);
            pv_playerView.setPlayer(player);
        }
        if (playbackPreparer == null)
        {
            playbackPreparer = initPlaybackPreparer(path);
        }
        // The preparer is set on the player view on every call, even when both the player and the
        // preparer are reused.
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        // A mediaSource from an earlier path is dropped above when the path changes, so it is
        // not reused here.
        if (mediaSource == null)
        {
            mediaSource = initMediaSource(path);

        }
        // Per ExoPlayer's prepare(source, resetPosition, resetState), both flags false keep the
        // current position and state when a used player is prepared again. The screen is then kept
        // on from the main thread.
        player.prepare(mediaSource, false, false);
        setKeepScreenOnMain();
    }

    /**
     * 生成播放数据源，但是不立即播放
     *
     * @param path 数据源
     */
    public synchronized void initializePlayerNoPlay(String path)
    {


        if (path == null)
        {
            return;
        }
        // This variant keeps any existing mediaSource whatever the path. It creates a new player
        // with playWhenReady false, so the source is prepared without playback starting.
        this.path = path;
        if (player == null)
        {
            player = initPlayerOnly(isLoop, false);
            pv_playerView.setPlayer(player);
        }
        if (playbackPreparer == null)
        {
            playbackPreparer = initPlaybackPreparer(path);
        }
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        if (mediaSource == null)
        {
            mediaSource = initMediaSource(path);
        }
        player.prepare(mediaSource, false, false);
    }

    /**
     * viewpager 绘制问题，在initView 之前调用，单独设置为true
     *
     * @param isViewPagerItem
     */
    public void setViewPagerItem(boolean isViewPagerItem)
    {
        // Only onMeasure reads this flag.
        this.isViewPagerItem = isViewPagerItem;
    }

    /**
     * 判断是否播放中---注意：准备中也算是播放中；
     *
     * @return
     */
    public boolean isPlaying()
    {
        // Buffering or ready with playWhenReady counts as playing. Idle, ended or paused does not.
        return player != null && player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady();
    }

    /** 判断是否播放完毕
     * @return {@link boolean}
     */
    public boolean isPlayingEnd()
    {
        return player != null && player.getPlaybackState() == Player.STATE_ENDED ;
    }

    /**
     * 是否正在加载
     *
     * @return
     */
    public boolean isLoading()
    {
        // Example: buffering with playWhenReady false returns false, because the user has paused.
        return player != null && player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady();
    }


    /**
     * 是否值显示时间进度，如果设置了此值，可能会导致exo_bottom_progress不显示
     * @param isShowFl_lineProgress
     */
    public void isShowFl_lineProgress(boolean isShowFl_lineProgress)
    {
        // Forwarded to the player view unchanged.
        pv_playerView.isShowFl_lineProgress(isShowFl_lineProgress);
    }


    /**
     * 离开窗口时是否释放播放器
     *
     * @param detachedFromWindow
     */
    public void isDetachedFromWindow(boolean detachedFromWindow)
    {
        // With false, detaching neither stops nor releases the player unless
        // isDetachedFromWindowStop is set.
        this.isDetachedFromWindow = detachedFromWindow;
    }

    public void isDetachedFromWindowStop(boolean isDetachedFromWindowStop)
    {
        this.isDetachedFromWindowStop = isDetachedFromWindowStop;
    }

    /**
     * The attach notification fires for every attach, including re-attaching after a detach, so
     * listeners may get STATE_ATTACH_WINDOW more than once.
     */
    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        if (null!=videoInfoListener){
            videoInfoListener.onPlayStateChange(STATE_ATTACH_WINDOW,this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The stop branch keeps the player object. A later play() then finds it idle and re-runs
        // the preparer. Exceptions from stop are swallowed.
        if (isDetachedFromWindowStop&&player!=null){
            try
            {
                player.stop();
            } catch (Exception r)
            {
            }
        }else if (player != null && isDetachedFromWindow)
            release();
        // super runs after the player work, so the player is stopped or released while the view is
        // still attached.
        super.onDetachedFromWindow();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // getDefaultSize(0, spec) yields the spec size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED. This branch sets only this view's size and skips FrameLayout's child
        // measuring.
        if (isViewPagerItem)
        {
            int defaultWidth = getDefaultSize(0, widthMeasureSpec);
            int defaultHeight = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(defaultWidth, defaultHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isLive()
    {
       return isLive;
    }

    /**
     * 暂停播放
     */
    public synchronized void pause(){
        if (player!=null){
            // Once playback has ended, pause does nothing, so the ended state and the replay
            // button stay as they are.
            if (!isPlayingEnd())//播放未结束就暂停
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
        }
    }

    /**
     * 从头播放
     */
    public void play(String path){
        // Example: with "a" loaded, play("b") releases, leaving player null, and prepare("b")
        // builds a new player and source. play("a") keeps the player and resumes it.
        if (!TextUtils.isEmpty(this.path)&&!TextUtils.equals(path,this.path)) {
            release();
        }
        if (player==null){
            prepare(path);
        }else{
            // An idle player, after a stop or an error, is re-prepared through the preparer. An
            // ended one is seeked within its current window. In all three branches play-when-ready
            // is then dispatched as true.
            if (player.getPlaybackState() == Player.STATE_IDLE){
                if (playbackPreparer != null){
                   playbackPreparer.preparePlayback();
                }
            }else if (player.getPlaybackState() == Player.STATE_ENDED) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }
    }

    /**
     * 无缓存播放
     */
    public void playNoCache(String path){
        // This path mirrors play(String), but a new player gets a source built here. That source
        // is an ExtractorMediaSource over an HTTP data source with a user-agent string from
        // resources, instead of the source from initMediaSource.
        if (!TextUtils.isEmpty(this.path)&&!TextUtils.equals(path,this.path)) {
            release();
        }
        if (player==null){
            if (path == null)
            {
                return;
            }
            this.path = path;
            player = initPlayerOnly(isLoop, true);
            pv_playerView.setPlayer(player);
            if (playbackPreparer == null)
            {
                playbackPreparer = initPlaybackPreparer(path);
            }
            pv_playerView.setPlaybackPreparer(playbackPreparer);
            // A new source is built only when mediaSource is null. Otherwise, for example after
            // setPlayer, the existing one is prepared.
            if (mediaSource == null)
            {
                DataSource.Factory mediaDataSourceFactory = new DefaultHttpDataSourceFactory(getContext().getString(R.string.xsb_view_webView_userAgent_extra));
                mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(path));
            }
            player.prepare(mediaSource, false, false);
            setKeepScreenOnMain();
        }else{
            if (player.getPlaybackState() == Player.STATE_IDLE){
                if (playbackPreparer != null){
                    playbackPreparer.preparePlayback();
                }
            }else if (player.getPlaybackState() == Player.STATE_ENDED) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }
    }

    /**
     * 不恢复到头,在原位置继续播放
     * @param path
     */
    public void playOnly(String path){
        // When no player exists, initializePlayer creates one and prepares it. The mediaSource
        // check and prepare below then run on that player too, keeping position and state.
        if (player==null){
            initializePlayer(path);
        }
        if (mediaSource == null)
        {
            mediaSource = initMediaSource(path);
        }
        player.prepare(mediaSource, false, false);
    }

    /**
     * 准备
     */
    public void prepare(String path){
        initializePlayer(path);
    }

    /** 单纯的只释放当前播放器对象和资源，不释放自己
     *
     */
    public synchronized void release()
    {
        // Any exception thrown by releaseOnly is swallowed. Both methods lock on this view, and
        // the nested call re-enters the lock that is already held.
        if (player == null)
        {
            return;
        }
        try
        {
            releaseOnly();
        } catch (Exception e)
        {
        }
    }

    /** 单纯的只释放当前播放器对象和资源，不释放自己
     *
     */
    public synchronized void releaseOnly()
    {
            if (player == null)
            {
                return;
            }
            try
            {
                // The order is stop, release, notify STATE_release, remove listeners, then clear
                // the fields. The listener is notified while the field still holds the released
                // player.
                player.stop();
                player.release();
                if (videoInfoListener!=null){
                    videoInfoListener.onPlayStateChange(STATE_release,VideoPlayerView.this);
                }
                if (player!=null)
                {
                    player.removeListener(defaultEventListener);
                    player.removeListener(videoListener);
                }
                player = null;
                // the field is cleared here, so a play right after the release builds a new source
                final MediaSource released = mediaSource;
                mediaSource = null;
                // 在后台线程释放媒体资源
                VideoPlayerManager.getInstance().executor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (released != null)
                            {
                                // releaseSource runs on the manager's executor rather than the
                                // calling thread. Its exceptions are logged and dropped.
                                released.releaseSource(null);
                            }
                        } catch (Exception s)
                        {
                            Logger.log("-----mediaSource---资源释放异常被我抓到了。");
                        }

                    }
                });
            } catch (Exception e)
            {
            }
    }

    /**
     * 播放器存在时释放播放器资源
     */
    public synchronized void releaseWithNoStop()
    {

        // The call is skipped when no player exists. Otherwise releaseOnly runs its full sequence,
        // including stopping the player.
        if (player != null)
        {
            releaseOnly();
        }
    }

    /**
     * 设置底部控制条高度，
     * 比如全屏时候的控制条高度比较高，或者不需要进度条的时候需要设置高度
     *
     * @param height
     */
    public void setBottomControlHeight(int height)
    {
        if (playerControlView!=null){
            // The height is in pixels and replaces the layout-param height of ll_control. If the
            // control view or ll_control is missing, nothing happens.
            View ll_control = playerControlView.findViewById(R.id.ll_control);
            if (ll_control != null)
            {
                ViewGroup.LayoutParams layoutParams = ll_control.getLayoutParams();
                layoutParams.height = height;
                ll_control.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 添加播放器界面，按钮点击监听接口
     * @param controlClickListener 回调监听
     * @return
     */
    public VideoPlayerView setControlClickListener(ControlClickListener controlClickListener)
    {
        onControlClickListener = controlClickListener;
        if (playerControlView!=null)
        {
            playerControlView.setControlClickListener(controlClickListener);
        }
        return this;
    }

    /**
     * 设置ResizeMode比例
     *
     * @param isLive 是不是需要设置直播
     */
    public void setIsLive(boolean isLive)
    {
        this.isLive = isLive;
        // Live mode hides the time bar, position and duration, zeroes the bottom progress height
        // and forces FIT. The resizeMode field is left untouched, so setIsLive(false) restores the
        // XML value.
        if (isLive)
        {
            getPlayerControlView().getTimeBar().setVisibility(GONE);
            getPlayerControlView().getPositionView().setVisibility(GONE);
            getPlayerControlView().getDurationView().setVisibility(GONE);
            getPlayerControlView().setBottomProgressHeight(0);
            pv_playerView.setResizeModeRaw(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        else
        {
            getPlayerControlView().getTimeBar().setVisibility(VISIBLE);
            getPlayerControlView().getPositionView().setVisibility(VISIBLE);
            getPlayerControlView().getDurationView().setVisibility(VISIBLE);
            getPlayerControlView().setBottomProgressHeight((int) getResources().getDimension(R.dimen.video_bottom_seekBar_height));
            pv_playerView.setResizeModeRaw(resizeMode);
        }
    }

    public void setKeepScreenOnMain(){
        // setKeepScreenOn is called directly on the main thread. From any other thread it is
        // posted to this view.
        if (Looper.getMainLooper() == Looper.myLooper())
            setKeepScreenOn(true);
        else
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    setKeepScreenOn(true);
                }
            });
    }

    /**
     * 设置直线进度距离底部距离
     *
     * @param lineProgressMarginBottom 像素
     */
    public void setLineProgressMarginBottom(int lineProgressMarginBottom)
    {
        // The margin is in pixels and is passed straight to the line progress bar.
        pv_playerView.getExo_lineProgress().setMarginBottom(lineProgressMarginBottom);
    }

    /**
     * 设置循环播放，默认为false，不循环
     *
     * @param isLoop
     */
    public void setLoop(boolean isLoop)
    {
        this.isLoop = isLoop;
        if (player != null)
        {
            // The repeat mode applies to the current player right away. isLoop is also read by
            // initPlayerOnly for players created later.
            if (isLoop)
            {
                player.setRepeatMode(player.REPEAT_MODE_ALL);
            }
            else
            {
                player.setRepeatMode(player.REPEAT_MODE_OFF);
            }
        }
    }

    /**
     * 添加播放器时间最大值（毫秒）,
     * 从头到尾为进度的百分比
     *
     * @param maxDuration 毫秒
     */
    public void setMaxDuration(long maxDuration)
    {
        // Forwarded to the control view, which turns progress into a percentage of this maximum.
        playerControlView.setMaxDuration(maxDuration);
    }

    /**
     * 永不显示控制 界面
     *
     * @param neverShowController
     */
    public void setNeverShowControl(boolean neverShowController)
    {
        if (playerControlView != null)
        {
            playerControlView.setNeverShowControl(neverShowController);
        }
    }


    /**
     * 自定义设置  是否显示缓存--直接调用{@link View#setVisibility(int)}即可
     *
     * @param listener 回调监听
     */
    public void setOnBufferingViewVisibilityListener( VideoSimplePlayerView.BufferingVisibilityListener listener)
    {
        pv_playerView.setOnBufferingViewVisibilityListener(listener);
    }


    /**
     * 是否已渲染第一帧
     *
     * @return
     */
    public boolean isOnRenderedFirstFrame()
    {
        return onRenderedFirstFrame;
    }

    /**
     * 设置是否已渲染第一帧
     *
     * @param onRenderedFirstFrame
     */
    public void setOnRenderedFirstFrame(boolean onRenderedFirstFrame)
    {
        this.onRenderedFirstFrame = onRenderedFirstFrame;
    }

    /**
     * 进度条回调监听
     *
     * @param timeBarUpdateListener
     */
    public void setOnTimeBarUpdateProgressListener(PlayerControlView.TimeBarUpdateListener timeBarUpdateListener)
    {
        playerControlView.setTimeBarUpdateListener(timeBarUpdateListener);
    }

    /**
     * 更新播放时间进度UI的回调监听
     *
     * @param listener
     */
    public void setOnUpDateProgressListener(PlayerControlView.OnUpDateProgressListener listener)
    {
        playerControlView.setOnUpDateProgressListener(listener);
    }

    /**
     * 设置播放数据源路径
     *
     * @param path
     */
    public void setPath(String path)
    {
        this.path = path;
    }

    /**
     * 播放视频，使用外部传入的播放器和媒体资源
     * 可以通过{@link VideoPlayerView#releaseWithNoStop}释放
     *
     * @param player
     * @param mediaSource
     */
    public void setPlayer(String path,SimpleExoPlayer player, MediaSource mediaSource)
    {
        // The call returns early for a null player or source. It also returns when either one is
        // already the current object. Otherwise the current player is released before the supplied
        // one is adopted.
        if (player==null||mediaSource==null||this.player==player||this.mediaSource==mediaSource)
            return;
        release();
        this.path = path;
        this.player = player;
        this.mediaSource = mediaSource;
        // This preparer captures the path parameter, so re-preparing after the player goes idle
        // loads that path through initializePlayer.
        playbackPreparer = new PlaybackPreparer()
        {
            @Override
            public void preparePlayback()
            {
                initializePlayer(path);
            }
        };
        pv_playerView.setPlayer(player);
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        // playWhenReady is forced false, so the supplied player waits for a play call. It then
        // gets this view's listeners.
        player.setPlayWhenReady(false);
        addListener(player);
        setKeepScreenOnMain();
    }

    /** 给视频增加监听
     * @param videoInfoListener void
     */
    public VideoPlayerView setVideoInfoListener(VideoInfoListener videoInfoListener)
    {
        this.videoInfoListener = videoInfoListener;
        return this;
    }


    /**
     * 设置显示隐藏 controller
     */
    public void showController(boolean showController)
    {
        if (pv_playerView!=null){
            pv_playerView.showController(showController);
        }
    }

    /**
     * 显示封面，避免初始化视频时候短时间白屏问题，没特殊需要，可以外部不调用
     *
     * @param url       url
     * @param scaleType
     * @param resId     占位图片资源id
     */
    public void showCover(String url, ImageView.ScaleType scaleType, int resId)
    {
        if (civ_cover != null)
        {
            if (scaleType != null){
                civ_cover.setScaleType(scaleType);
            }
            // The shorter overloads pass -1 as resId, which is used for both the placeholder and
            // the error image.
            GlideHelper.withContext(getContext()).load(url).placeholder(resId).error(resId).into(civ_cover);
        }
    }

    /**
     * 显示封面，避免初始化视频时候短时间白屏问题，没特殊需要，可以外部不调用
     *
     * @param url       图片路径
     * @param scaleType 填充缩放
     */
    public void showCover(String url, ImageView.ScaleType scaleType)
    {
        if (civ_cover != null)
        {
            // The same null check as the three-argument overload, so it only adds the default
            // scale type and resource id.
            showCover(url, scaleType, -1);
        }
    }

    /**
     * 显示封面，避免初始化视频时候短时间白屏问题，没特殊需要，可以外部不调用
     *
     * @param url 图片路径
     */
    public void showCover(String url)
    {
        if (civ_cover != null)
        {
            showCover(url, null, -1);
        }
    }


    /**
     * 开始播放暂停
     *
     * @param playWhenReady
     */
    public synchronized void play(boolean playWhenReady){
        // A true argument follows play(); false follows pause(), which does nothing once playback
        // has ended.
        if (playWhenReady){
            play();
        }else{
            pause();
        }
    }


    /**
     * 播放
     */
    public synchronized void play()
    {
        // With no player, initializePlayer uses the current path field, so nothing happens when no
        // path was ever set.
        if (player == null)
        {
            initializePlayer(path);
        }
        else
        {
            // The idle, ended and dispatch steps match play(String), but the path is never
            // compared or changed.
            if (player.getPlaybackState() == Player.STATE_IDLE)
            {
                if (playbackPreparer != null)
                {
                    playbackPreparer.preparePlayback();
                }
            }
            else if (player.getPlaybackState() == Player.STATE_ENDED)
            {
                controlDispatcher.dispatchSeekTo(
                        player, player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }
    }

    /**
     * 停止，释放网络资源；
     */
    public synchronized void stop()
    {
        stop(false);
    }

    /**
     * 停止，释放网络资源；
     */
    public synchronized void stop(boolean reset)
    {
        // The player object is kept. With reset true the media items are also cleared. Either way
        // a later play() sees STATE_IDLE and runs the preparer.
        if (player==null) return;
        player.stop();
        if (reset) player.clearMediaItems();
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    public void setVolume(float volume)
    {
        // Only the player's volume changes. isNoVoice, the icon and audioVolume stay as they were.
        if (player != null)
        {
            player.setVolume(volume);
        }
    }

    private void addListener(SimpleExoPlayer simpleExoPlayer)
    {
        // Each listener is created once and reused for every player this view attaches, so its
        // callbacks always act on this view's current fields.
        if (videoListener == null)
            videoListener = new VideoListener()
            {
                private void renderFirstFrameUi()
                {
                        // These view changes run only on the main thread, because
                        // onRenderedFirstFrame posts them when called from any other thread.
                        exo_replay.setVisibility(View.GONE);
                        civ_noVoice.setVisibility(isShowVoiceButton?View.VISIBLE:View.GONE);
                        playerControlView.onRenderedFirstFrame();
                        if (videoInfoListener != null)
                        {
                            videoInfoListener.onFirstFrameRendered(VideoPlayerView.this);
                        }
                        if (getCiv_play() != null)
                        {
                            getCiv_play().setVisibility(View.GONE);
                        }
                        if (civ_cover != null)
                        {
                            civ_cover.setVisibility(View.GONE);
                        }
                }


                @Override
                public void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees, final float pixelWidthHeightRatio)
                {
                }

                @Override
                public void onRenderedFirstFrame()
                {
                    // The flag is set on the calling thread before any post, so handlePlayerError
                    // sees it even if the UI work is still queued.
                    onRenderedFirstFrame = true;
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        renderFirstFrameUi();
                    }else {
                        VideoPlayerView.this.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                renderFirstFrameUi();
                            }
                        });
                    }
                }
            };
        simpleExoPlayer.addListener(videoListener);
        if (defaultEventListener == null)
            defaultEventListener = new DefaultEventListener()
            {
                // This override only calls super.
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason)
                {
                    super.onTimelineChanged(timeline, manifest, reason);
                }

                private void handlePlayerError(final ExoPlaybackException error) {
                    if (getCiv_play() != null) {
                        getCiv_play().setVisibility(View.GONE);
                    }
                    // The replay button appears on error, so a tap on it rebuilds the player
                    // through the replay handler.
                    exo_replay.setVisibility(View.VISIBLE);
                    //播放器出错
                    if (videoInfoListener != null) {
                        videoInfoListener.onPlayerError(error,VideoPlayerView.this);
                    }
                    // If the error comes before any frame was drawn, the cover is shown; after the
                    // first frame it is hidden.
                    if (!onRenderedFirstFrame) {
                        if (civ_cover != null) {
                            civ_cover.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (civ_cover != null) {
                            civ_cover.setVisibility(View.GONE);
                        }
                    }
                }

                private void handleStateChanged(boolean playWhenReady,int playbackState){
                    // The centre play button follows playWhenReady in every playback state.
                    if (!playWhenReady) {
                        if (getCiv_play() != null) {
                            getCiv_play().setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (getCiv_play() != null) {
                            getCiv_play().setVisibility(View.GONE);
                        }
                    }
                    // On the ended state, listeners get STATE_END, the replay button appears, and
                    // the control view is told playback is complete.
                    if (playbackState == Player.STATE_ENDED)       //播放结束==============
                    {
                        if (null != videoInfoListener)
                        {
                            videoInfoListener.onPlayStateChange(STATE_END,VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(View.VISIBLE);//显示重新播放按钮
                        playerControlView.complete();
                    }
                    else if (playbackState == Player.STATE_READY)//播放就绪
                    {
                        // The ready state becomes STATE_PLAY or STATE_PAUSE depending on
                        // playWhenReady. Buffering and idle are forwarded as ExoPlayer's raw state
                        // numbers.
                        if (null != videoInfoListener)
                        {
                            videoInfoListener.onPlayStateChange((playWhenReady ? STATE_PLAY:STATE_PAUSE),VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (null != videoInfoListener)
                        {
                            videoInfoListener.onPlayStateChange(playbackState,VideoPlayerView.this);
                        }

                    }
                }

                @Override
                public void onPlayerError(final ExoPlaybackException error)
                {
                    // When the callback arrives off the main thread, the UI handling is posted to
                    // this view so it runs there.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        handlePlayerError(error);
                    }else{
                        VideoPlayerView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                handlePlayerError(error);
                            }
                        });
                    }
                }

                @Override
                public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState)
                {
                    // Both arguments are final so the posted Runnable can read them later on the
                    // main thread.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        handleStateChanged(playWhenReady,playbackState);
                    }else{
                        VideoPlayerView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                handleStateChanged(playWhenReady,playbackState);
                            }
                        });
                    }
                }
            };
        // Both listeners are added to every player passed in. releaseOnly removes them when that
        // player is released.
        simpleExoPlayer.addListener(defaultEventListener);

    }


}
