/*
 * Launch screen that requests splash data through its presenter, shows one or more splash entries
 * (image or fully cached video) under a countdown, and then calls the presenter's turnMain. With
 * app_start_page_type 3 or 4, showLooper plays every entry in order, advancing on image-load
 * timers or at video end. Any other type shows one randomly chosen entry. A video that is not
 * fully cached is not played; PreloadService caches it instead. The response and showSplashBean
 * fields hold the list and the current entry, and the handler field holds the pending advance,
 * which onDestroy removes.
 */
package com.pribevan.xsb_splash.activity;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoPlayerManager;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.R2;
import com.pribevan.xsb_splash.bean.SplashBean;
import com.pribevan.xsb_splash.listener.SplashCallback;
import com.pribevan.xsb_splash.listener.SplashView;
import com.pribevan.xsb_splash.presenter.SplashPresenter;
import com.pribevan.xsb_splash.response.SplashResponse;
import com.pribevan.xsb_splash.utils.AnimUtils;
import com.pribevan.xsb_splash.utils.ImageUtils;
import com.pribevan.xsb_splash.utils.ScreenUtils;

import app.glide.GlideHelper;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * <b>功能描述：</b>启动页 <br>
 */

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {
    /**
     * Both the carousel and the random path overwrite this; the click handler and video listener
     * read it.
     */
    public SplashBean showSplashBean;//展示的哪个splash
    /**
     * Set only by loadSplashSuccess with a non-empty list, so it stays null when nothing usable
     * has arrived.
     */
    public SplashResponse response;
    @BindView(R2.id.rtv_app_title)
    RoundTextView rtv_app_title;
    @BindView(R2.id.rtv_app_slogan)
    RoundTextView rtv_app_slogan;
    @BindView(R2.id.img_BottomTop)
    ImageView img_BottomTop;
    @BindView(R2.id.video_View)
    VideoPlayerView video_View;
    @BindView(R2.id.civ_ad_image)
    CircleImageView civ_ad_image;
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R2.id.civ_logo)
    ImageView civ_logo;
    @BindView(R2.id.rl_splash)
    RelativeLayout rl_splash;
    @BindView(R2.id.rl_launch)
    RelativeLayout rl_launch;
    @BindView(R2.id.civ_bottomLogo)
    View civ_bottomLogo;
    @BindView(R2.id.ll_include)
    View ll_include;
    @BindView(R2.id.rtv_countdown)
    RoundTextView rtv_countdown;
    @BindView(R2.id.rtv_preload)
    RoundTextView rtv_preload;
    /**
     * Read in onCreate. setCountDown uses it as a format pattern with the whole seconds left as
     * its single argument.
     */
    String jumpPlaceholder;
    /**
     * A single shared handler lets nextPicRunnable and onDestroy remove the pending carousel
     * advance.
     */
    Handler handler = new Handler();
    /**
     * True when the current entry is type 2 (video). stopVideo and onDestroy release the player
     * only while it is set.
     */
    public boolean isVideo;
    public boolean isNews_CommunityVideoActivity;
    public boolean isBottomImageLogo_Gone;//是否隐藏底部图标及文字
    /**
     * SharedPreferences key read with a default of true, so a device counts as a first install
     * until the stored value is false.
     */
    public static final String isFirstInstall = "isFirstInstallKey";
    /**
     * Advances the carousel to the entry after the current one, which it finds with indexOf.
     */
    Runnable nextPicRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the activity is finishing, no further entry is shown.
            if (isFinishing()) {
                handler.removeCallbacks(nextPicRunnable);
                return;
            }
            int currentPosition = response.app_start_page_list.indexOf(showSplashBean);
            showLooper(currentPosition + 1);
        }
    };

    @Override
    public boolean UMengPageAnalytics() {//统计用于页面统计访问量
        // Page statistics are reported only when the first-install flag is false.
        return !SPUtil.get().getBoolean(isFirstInstall, true);
    }

    @Override
    public void hideLaunchAndHandleResponse() {
        // With no usable data, the launch screen waits 1500 ms and then calls the presenter's
        // hideLaunchAndTurnMain.
        if (response == null || response.app_start_page_list == null || response.app_start_page_list.size() == 0) {//response异常情况
            hideLaunchAndTurnMain();
            return;
        }
        // Types 3 and 4 run the carousel from entry 0. The countdown shows fixed text without a
        // time and acts only as a skip button.
        if (response.app_start_page_type == 3 || response.app_start_page_type == 4) {
            rtv_countdown.setVisibility(View.VISIBLE);
            showLooper(0);
            rtv_countdown.setText(R.string.splash_jump_main_noTime);
            return;
        }
        //服务器返回对象可能只有一个，也可为null;
        rtv_countdown.setVisibility(View.VISIBLE);
        int length = response.app_start_page_list.size();
        if (length == 1) {//服务器返回的有可能只有一个闪屏数据
            showSplashBean = response.app_start_page_list.get(0);
        } else {//服务器返回有多个闪屏数据，随机出现。
            Random random = new Random();
            // Each entry is equally likely; with 3 entries, nextInt(3) yields 0, 1 or 2.
            int randomIndex = random.nextInt(length);
            showSplashBean = response.app_start_page_list.get(randomIndex);
        }
        showSplashRandom(showSplashBean);
    }

    /**
     * Posts on a fresh Handler rather than the field, so onDestroy does not cancel this delayed
     * call.
     */
    public void hideLaunchAndTurnMain() {
        //延迟后隐藏launch并跳转主页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.hideLaunchAndTurnMain(true, true);
            }
        }, 1500);
    }


    /**
     * Shows entry position of the carousel. A position past the end calls turnMain and releases
     * any video.
     */
    public void showLooper(int position) {//轮播展示第position个闪屏
        if (position >= response.app_start_page_list.size()) {//播放完了
            presenter.turnMain(true, true);
            stopVideo();
            return;
        }
        rl_splash.setVisibility(View.VISIBLE);
        showSplashBean = response.app_start_page_list.get(position);
        isVideo = showSplashBean.start_page_type == 2;
        // The first entry fades the launch layer from alpha 1 to 0 over 100 ms, or over 1500 ms
        // when that entry is a video not yet fully cached. At the end the launch layer is hidden
        // and the image alpha is set back to 1.
        if (position == 0) {//渐变显示
            long duration = 100;
            if (isVideo && VideoPlayerManager.getInstance().getCachedPercent(SplashActivity.this, showSplashBean.video_url) < 100) {
                duration = 1500;
            }
            AnimUtils.createValueAnim(1f, 0, duration, new SplashCallback<Float>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd() {
                    hideLaunch(-1, false);
                    showSplash(1, false);
                }

                @Override
                public void onUpdate(Float value) {
                    hideLaunch(value, true);
                }
            });
        }
        //提前加载下一张图，展示时无延迟
        int nextIndex = response.app_start_page_list.indexOf(showSplashBean) + 1;
        if (nextIndex < response.app_start_page_list.size()) {
            if (response.app_start_page_list.get(nextIndex).start_page_type != 2) {//不为视频才预加载下一张，视频不需要
                GlideHelper
                        .withFragmentActivity(this)
                        .load(response.app_start_page_list.get(nextIndex).pic_url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
            }
        }
        if (!isVideo) {
            video_View.setVisibility(View.GONE);
            civ_ad_image.setVisibility(View.VISIBLE);
            // Success and failure both schedule the next entry, so a broken image URL does not
            // stall the carousel.
            ImageUtils.loadADImage(SplashActivity.this, showSplashBean.pic_url, civ_ad_image, 0, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    nextPic(showSplashBean.duration);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    nextPic(showSplashBean.duration);
                    return false;
                }
            });
        }else {
            // An uncached video is skipped at once: caching starts and showLooper recurses to the
            // next index. A run of uncached videos recurses through all of them and ends in
            // turnMain after the last one.
            if (VideoPlayerManager.getInstance().getCachedPercent(SplashActivity.this, showSplashBean.video_url) < 100) {
                video_View.setVisibility(View.GONE);
                startPreloadService(showSplashBean.video_url);
                showLooper(nextIndex);
            } else {
                // The isVideoFullScreen bool resource hides the bottom bar during full-screen
                // playback.
                ll_bottom.setVisibility(getResources().getBoolean(R.bool.isVideoFullScreen) ? View.GONE : View.VISIBLE);
                video_View.setVisibility(View.VISIBLE);
                civ_ad_image.setVisibility(View.GONE);
                // true makes the end of playback continue the carousel instead of leaving.
                initVideoView(true);
            }
        }
    }

    /**
     * Waits duration plus 50 ms; for example, 3000 becomes 3050 ms before nextPicRunnable runs.
     */
    public void nextPic(long duration) {
        img_BottomTop.setVisibility(View.VISIBLE);
        handler.postDelayed(nextPicRunnable, duration + 50);
    }
    /**
     * Single-entry path. An entry that lacks the URL its type needs goes straight to the delayed
     * main-screen jump.
     */
    public void showSplashRandom(SplashBean showSplashBean) {
        //将要显示splash
        isVideo = showSplashBean.start_page_type == 2;
        if ((isVideo && TextUtils.isEmpty(showSplashBean.video_url)) || (!isVideo && TextUtils.isEmpty(showSplashBean.pic_url))) {
            //没有视频地址 也没有展示的图片
            hideLaunchAndTurnMain();
            return;
        }
        // Images always show here; the presenter's countdown is given the entry's duration.
        if (!isVideo) {
            presenter.hideLaunchAndShowSplash(false);
            presenter.setSplashCountDownTime(showSplashBean.duration);
            loadSplashImg();
            return;
        }
        double cachedPercent = VideoPlayerManager.getInstance().getCachedPercent(this, showSplashBean.video_url);
        // Any cache level below 100 percent sends the user to the main screen now and only starts
        // caching the video in PreloadService.
        if (cachedPercent < 100) {
            //视频未缓存完成，先预缓存并跳转主页
            startPreloadService(showSplashBean.video_url);
            presenter.hideLaunchAndTurnMain(true, true);
        } else {
            presenter.hideLaunchAndShowSplash(true);
            presenter.setSplashCountDownTime(showSplashBean.duration);
            video_View.setVisibility(View.VISIBLE);
            civ_ad_image.setVisibility(View.GONE);

            ll_bottom.setVisibility(getResources().getBoolean(R.bool.isVideoFullScreen) ? View.GONE : View.VISIBLE);//视频全屏播放时隐藏底部
            initVideoView(false);
        }
    }

    @Override
    public void hideLaunch(float alpha, boolean isAnim) {
        if (isAnim) {
            if (isRl_launchVisibility()) {
                rl_launch.setAlpha(alpha);
            }
            if (isBottomImageLogo_Gone) {
                ll_bottom.setAlpha(alpha);
            }
        } else {
            if (isRl_launchVisibility()) {
                rl_launch.setVisibility(View.GONE);
            }
            if (isBottomImageLogo_Gone) {
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideSplash(float alpha, boolean isAnim) {
        if (isAnim) {
            rl_splash.setAlpha(alpha);
            ll_bottom.setAlpha(alpha);
        } else {
            rl_splash.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);

        }
    }

    public boolean isRl_launchVisibility() {
        return rl_launch.getVisibility() == View.VISIBLE;
    }

    @Override
    @SuppressLint("NewApi")
    public void loadSplashImg() {
        video_View.setVisibility(View.GONE);
        civ_ad_image.setVisibility(View.VISIBLE);
        ImageUtils.loadADImage(this, showSplashBean.pic_url, civ_ad_image, 0, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                img_BottomTop.setVisibility(View.VISIBLE);
                AnimUtils.createValueAnim(0f, 1f, 100, new SplashCallback<Float>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onUpdate(Float value) {
                        img_BottomTop.setAlpha(value);
                    }
                });
                return false;
            }
        });
    }

    /**
     * 启动服务预缓存视频
     */
    public void startPreloadService(String path) {
        Intent intentService = new Intent(this, PreloadService.class);
        intentService.putExtra("SplashPreloadUrl", path);
        startService(intentService);
    }

    /**
     * As an IntentService it handles each start intent on a worker thread, one after another, and
     * stops once its queue is empty.
     */
    public static class PreloadService extends IntentService {
        public PreloadService() {
            super("PreloadService");
        }

        @Override
        protected void onHandleIntent(@Nullable Intent intent) {
            String path = intent.getStringExtra("SplashPreloadUrl");
            //预缓存视频
            VideoPlayerManager.getInstance().preCache(this, path);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    /**
     * Relies on isVideo describing the entry shown last; an image entry leaves the player
     * untouched.
     */
    public void stopVideo() {
        if (!isVideo) return;
        video_View.release();
    }

    @OnClick({R2.id.rtv_countdown, R2.id.view_tran})//点击事件
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rtv_countdown) {
            presenter.turnMain(true, true);
            stopVideo();
        } else if (i == R.id.view_tran) {
            if (!TextUtils.isEmpty(showSplashBean.url)) {
                presenter.turnMain(true, false);
                JumpUtils.activityJump(this, showSplashBean.url);
            }
        }

    }

    /**
     * When isVideo is true the video's alpha is set, otherwise the image's.
     */
    @Override
    public void showSplash(float alpha, boolean isVideo) {
        if (isVideo) {
            video_View.setAlpha(alpha);
        } else {
            civ_ad_image.setAlpha(alpha);
        }
    }

    /**
     * A failed request still marks loading as finished, and response is left unchanged.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void loadSplashFail(String message, int netRequestCode) {
        presenter.setLoadSuccess(true);
    }

    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void loadSplashSuccess(SplashResponse response) {
        // An empty or null reply is ignored, so response keeps its earlier value, which is null on
        // the first load.
        if (response != null && response.app_start_page_list != null && response.app_start_page_list.size() > 0) {
            this.response = response;
        }
        presenter.setLoadSuccess(true);
        // Only alpha is animated, to 0 over 600 ms; the view stays VISIBLE.
        if (ll_include != null && ll_include.getVisibility() == View.VISIBLE) {//数据回调时隐藏
            ll_include.animate().alpha(0f).setDuration(600L).start();
        }
    }

    /**
     * 设置状态栏图片字体的颜色
     */
    @Override
    public void setStatusBarTextColor() {
        StatusBarUtils.setStatusBar(this, null);
        StatusBarUtils.setAndroidNativeLightStatusBar(SplashActivity.this, false);//全屏 但是显示栏 字体为白色
        // On notched vivo or OPPO devices the screen is not switched to full screen.
        if (!ScreenUtils.hasNotchAtVivo(SplashActivity.this) && !ScreenUtils.hasNotchAtOPPO(SplashActivity.this)) {
            //非vivo、oppo刘海屏时全屏显示
            StatusBarUtils.setScreenFull(this, true);
        }
        // On API 28 and above, content may extend into the cutout area along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //适配刘海
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//该模式在9.0全面屏会全面屏显示
            getWindow().setAttributes(lp);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        jumpPlaceholder = getString(R.string.splash_jump_main);
        super.onCreate(savedInstanceState);
        Resources resources=getResources();
        isNews_CommunityVideoActivity=resources.getBoolean(R.bool.isNews_CommunityVideoActivity);
        // When not the task root, the activity hands over through turnMain(false, false), or
        // finishes if no presenter exists. Execution still continues to the next line either way.
        if (!isTaskRoot() ) {
            if (presenter != null) {
                presenter.turnMain(false, false);
            } else finish();
        }
        rtv_countdown.setVisibility(View.VISIBLE);
    }

    /**
     * On first install, the application's doSomething(1003) runs after 100 ms and no splash
     * request is made; otherwise splash data is requested.
     */
    public void init() {
        //只有第一次安装展示
        if (SPUtil.get().getBoolean(isFirstInstall, true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XSBCoreApplication.getInstance().doSomething(1003);
                }
            }, 100);
        } else {
            presenter.getSplash();
        }

    }

    @Override
    public void initView(SplashPresenter presenter) {

        // Logo types 2, 3 and 4 rearrange the launch layout; any other value keeps the layout as
        // inflated.
        int LogoType = getResources().getInteger(R.integer.app_splash_logoType);//logo样式类型
        isBottomImageLogo_Gone = getResources().getBoolean(R.bool.isBottomImageLogo_Gone);
        if (LogoType == 2) {//中间图标样式
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);
            ll_bottom.setVisibility(View.GONE);
        } else if (LogoType == 3) {//底部图标样式
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            civ_logo.setVisibility(View.GONE);
            rl_launch.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (LogoType == 4) {//中间图标与底部图标样式
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);
            ll_bottom.setVisibility(View.VISIBLE);
        }
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        // Integer math with a 126:375 height-to-width ratio: a 375 px width gives 126 px, and 1080
        // px gives 362 px after truncation.
        int pxHeight = screenWidth * 126 / 375; //底部图标按126:375的高宽比例
        if (civ_bottomLogo != null) {
            ViewGroup.LayoutParams layoutParams = civ_bottomLogo.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = pxHeight;
            civ_bottomLogo.setLayoutParams(layoutParams);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        // The player is released only if the last entry shown was a video.
        if (video_View != null && isVideo) {
            video_View.release();
        }
        if (handler != null) {
            handler.removeCallbacks(nextPicRunnable);
        }
        super.onDestroy();

    }

    /**
     * needShowNext true comes from the carousel, which then moves to the next entry at the end.
     * False comes from the single-entry path, which calls turnMain.
     */
    private void initVideoView(final boolean needShowNext) {
        video_View.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onFirstFrameRendered(VideoPlayerView videoPlayerView) {
            }

            @Override
            public void onPlayStateChange(final int playState, VideoPlayerView videoPlayerView) {
                if (playState == VideoPlayerView.STATE_END) {
                    if (needShowNext) {
                        int currentPosition = response.app_start_page_list.indexOf(showSplashBean);
                        showLooper(currentPosition + 1);
                        return;
                    }
                    presenter.turnMain(true, true);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                // A playback error is treated as the end of playback so the flow never stalls on a
                // bad video.
                onPlayStateChange(VideoPlayerView.STATE_END, videoPlayerView);
            }
        });
        // Plays once with no controls and no visible progress bar.
        video_View.setLoop(false);
        video_View.setNeverShowControl(true);
        video_View.getExo_bottom_progress().setVisibility(View.GONE);
        video_View.getPlayerControlView().setBottomProgressHeight(0);
        video_View.getPlayerControlView().setBottomProgressEnable(false);
        video_View.play(showSplashBean.video_url);
    }

    @Override
    public void setCountDown(long millisUntilFinished) {
        // Carousel types keep the fixed skip text instead of a time.
        if (response != null && (response.app_start_page_type == 3 || response.app_start_page_type == 4)) {
            rtv_countdown.setText(R.string.splash_jump_main_noTime);
            return;
        }
        // Whole seconds by integer division; for example, 2999 ms shows 2.
        rtv_countdown.setText(String.format(Locale.CHINESE, jumpPlaceholder, millisUntilFinished / 1000));
    }

    @Override
    public void showCountDownTimer(boolean show, boolean isPreload) {
        if (show) {
            rl_splash.setVisibility(View.VISIBLE);
            rtv_countdown.setVisibility(View.VISIBLE);
            rtv_preload.setVisibility(isPreload ? View.VISIBLE : View.GONE);
            return;
        }
        rl_splash.setVisibility(View.GONE);
        rtv_countdown.setVisibility(View.GONE);
        rtv_preload.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        //启动页不响应返回键
    }

    /**
     * Below API 23 nothing happens. Otherwise the countdown's top margin becomes the stable top
     * inset plus 3 dp, so the countdown sits below a notch or status bar.
     */
    private void fitNotchScreen(){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return;
        }
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int top=insets.getStableInsetTop();
                ((ViewGroup.MarginLayoutParams)rtv_countdown.getLayoutParams()).topMargin=ScreenUtils2.dpToPx(SplashActivity.this, 3) + top;
                return v.onApplyWindowInsets(insets);
            }
        });
    }
}
