/*
 * Shows a voice news item with its title, publish time, cover image and a blurred full-screen
 * background, plus playback controls tied to the shared MediaPlayerManager. initView reads the
 * NewsBean from the intent and fills in the text and share data. It loads the cover, then builds a
 * centre-cropped, blurred copy of the same picture for the background. It then registers a player
 * listener that keeps the time labels, progress bar, spinner and play button in step with
 * progress, buffering and play-state changes. onDestroy removes that listener. Taps toggle play
 * and pause, open the full article, share or close, and releasing the time bar seeks and resumes
 * playback.
 */
package com.pribevan.xsb_news.activity;

import android.graphics.Bitmap;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.glide.GlideHelper;

import cn.torvavel.news.listen.AudioSettings;
import cn.torvavel.news.listen.ListenerAdapter;
import cn.torvavel.news.listen.MediaPlayerManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ui.TimeBar;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.BitmapBlurUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 语音新闻详情
 */
public class NewsVoiceDetailActivity extends NewsDetailActivity<NewsDetailPresenter> {

    @BindView(R2.id.img_pic)
    ImageView img_pic;

    @BindView(R2.id.img_bgBlur)
    ImageView img_bgBlur;

    @BindView(R2.id.rtv_title)
    TextView rtv_title;

    @BindView(R2.id.rtv_publishTime)
    TextView rtv_publishTime;

    @BindView(R2.id.vr_bottom_time_bar)
    VideoTimeBar vr_bottom_time_bar;

    @BindView(R2.id.rtv_playTime)
    TextView rtv_playTime;

    @BindView(R2.id.rtv_totalTime)
    TextView rtv_totalTime;

    @BindView(R2.id.img_playBtn)
    ImageView img_playBtn;

    @BindView(R2.id.pb_progress)
    ProgressBar pb_progress; // 播放loading

    /**
     * Stays null when the intent has nothing under the key; then the title, cover, background and
     * share data are not set.
     */
    NewsBean newsBean;


    /**
     * 点击事件
     */
    @Override
    @OnClick({R2.id.rtv_readNews, R2.id.img_playBtn, R2.id.img_back, R2.id.img_share})
    public void onClick(View view) {

        // ButterKnife routes four views to this method, so it dispatches on the view id.
        int id = view.getId();
        if (id == R.id.rtv_readNews) {//阅读全文

            // Opens the full article for the same bean, then closes this screen.
            NewsItemClickHandler.openNewsDetail(newsBean, this, view);
            finish();
        } else if (id == R.id.img_playBtn) {//播放
            // Toggles from the player's live state; the icon change arrives later through
            // onPlayingChanged, not here.
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().pause();
            } else {
                //启动播放
                MediaPlayerManager.getInstance().play();
            }
        } else if (id == R.id.img_back) {//返回
            finish();
        } else if (id == R.id.img_share) {
            onRightClick(view, 4);
        }
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String msg, int request) {
        super.getNewsDetailFail(msg, request);
    }

    @Override
    @CallSuper
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        super.getNewsDetailSuccess(response);
    }

    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    @Override
    public void registerNetReceiver() {
        //语音不显示网络
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a singleton, so without this removal it would keep calling back into this
        // destroyed activity's views.
        MediaPlayerManager.getInstance().removeListener(absPlayerCallbacks);
    }

    @Override
    public void showTitleVoice() {
        //不显示title的声音
    }

    /**
     * Created in initView; removal needs the same instance that was registered with the player.
     */
    ListenerAdapter absPlayerCallbacks;

    /**
     * Times arrive in milliseconds and are shown as whole seconds: a position of 65000 passes 65
     * to getStringForTime. A negative position or a non-positive duration leaves its label
     * unchanged. The bar still receives the raw values, and a position of exactly 0 resets the
     * button to the play icon.
     */
    public void setVoiceTime(long position, long duration) {
        if (position >= 0) {
            rtv_playTime.setText(NewsCommonUtils.getStringForTime(position / 1000));
        }

        if (duration > 0) {
            rtv_totalTime.setText(NewsCommonUtils.getStringForTime(duration / 1000));
        }

        vr_bottom_time_bar.setDuration(duration);
        vr_bottom_time_bar.setPosition(position);

        if (position == 0) {
            img_playBtn.setImageResource(R.drawable.news_voice_detail_play_btn);
        }
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // Runs before the parent's initView.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        super.initView(presenter);

        // The bean is read from the intent extra "TO_VOICE_DETAIL_BEAN_KEY".
        newsBean = getIntent().getParcelableExtra("TO_VOICE_DETAIL_BEAN_KEY");
        if (newsBean != null) {
            rtv_title.setText(newsBean.list_title);
            rtv_publishTime.setText(NewsCommonUtils.displayTimeByMS(newsBean.published_at));

            // Only the first picture is used; with no pictures the URL is null for the cover, the
            // blur load and the share data.
            String pic = MediaUtils.isEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            shareBean = new UMengToolsInit.ShareBean(newsBean.list_title, newsBean.share_url, pic, newsBean.summary);

            //展示
            GlideAppUtils.disPlay(this, pic, img_pic, R.mipmap.news_voice_detail_img_default);

            // Because onResourceReady returns true, Glide does not place the raw bitmap into
            // img_bgBlur; only the blurred copy set by the listener appears. onLoadFailed returns
            // false, so failures go through Glide's normal path.
            GlideHelper.withFragmentActivity(this)
                    .asBitmap().load(pic).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                    int screenWidth = ScreenUtils2.getScreenWidth(NewsVoiceDetailActivity.this);
                    int screenHeight = ScreenUtils2.getScreenHeight(NewsVoiceDetailActivity.this);

                    float scale;
                    // Compares aspect ratios by cross-multiplying. On a 1080x1920 screen with an
                    // 800x600 image, 648000 is not greater than 1536000, so scale = 1920/600 =
                    // 3.2. The crop is then 337x600 at x 231, y 0, which matches the screen's
                    // shape.
                    if (screenWidth * resource.getHeight() > screenHeight * resource.getWidth()) {
                        scale = screenWidth / (float) resource.getWidth();
                    } else {
                        scale = screenHeight / (float) resource.getHeight();
                    }

                    // In the other branch, a 600x1600 image gives scale = 1080/600 = 1.8, which
                    // yields a 600x1066 crop starting at y 267.
                    int cropWidth = (int) (screenWidth / scale);
                    int cropHeight = (int) (screenHeight / scale);
                    int cropX = Math.abs(resource.getWidth() - cropWidth) / 2;
                    int cropY = Math.abs(resource.getHeight() - cropHeight) / 2;

                    Bitmap bitmapTmp = null;
                    try {
                        // If the crop cannot be made, the catch falls back to a full copy of the
                        // loaded bitmap, so a background is still produced.
                        bitmapTmp = Bitmap.createBitmap(resource, cropX, cropY, cropWidth, cropHeight, null, false); // 按屏幕比例居中裁剪
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmapTmp = Bitmap.createBitmap(resource);
                    }
                    Bitmap reslutBitmap = BitmapBlurUtils.blur(bitmapTmp, 23, true); //模糊处理

                    // The view's image is replaced only when blurring returns a bitmap.
                    if (reslutBitmap != null) {
                        img_bgBlur.setImageBitmap(reslutBitmap);
                    }

                    return true;
                }

            }).into(img_bgBlur);
        }

        absPlayerCallbacks = new ListenerAdapter() {
            @Override
            public void onProgress(long position, long duration) {
                //刷新播放数据
                setVoiceTime(position, duration);
            }

            @Override
            public void onBufferingChanged(boolean show) {
                // When buffering ends, the pause icon is shown, which treats playback as running.
                if (show) {//显示loading
                    MediaUtils.setVisible(pb_progress, View.VISIBLE);
                    img_playBtn.setImageResource(R.drawable.news_voice_detail_play_btn);
                } else {//取消loading
                    MediaUtils.setVisible(pb_progress, View.INVISIBLE);
                    img_playBtn.setImageResource(R.drawable.news_voice_detail_pause_btn);
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlay) {
                if (isPlay) {
                    img_playBtn.setImageResource(R.drawable.news_voice_detail_pause_btn);
                } else {
                    img_playBtn.setImageResource(R.drawable.news_voice_detail_play_btn);
                }
            }
        };

        // The listener is registered before the current state is read, so the sync below reflects
        // the player as it is when the screen opens.
        MediaPlayerManager.getInstance().addListener(absPlayerCallbacks);

        //如果正在播则显示暂停按钮
        if (MediaPlayerManager.getInstance().isPlaying()) {
            img_playBtn.setImageResource(R.drawable.news_voice_detail_pause_btn);
        } else {
            img_playBtn.setImageResource(R.drawable.news_voice_detail_play_btn);
        }
        // The spinner's first state comes from the floating audio view's loading flag, not from a
        // buffering callback.
        MediaUtils.setVisible(pb_progress, AudioSettings.getFloatView().isLoading() ? View.VISIBLE : View.INVISIBLE);
        // Sets the bar's corner rounding.
        vr_bottom_time_bar.setRound(45.0F);//圆角
        // Fills in the labels and bar right away instead of waiting for the first progress
        // callback.
        setVoiceTime(MediaPlayerManager.getInstance().getPosition(), MediaPlayerManager.getInstance().getDuration());
        vr_bottom_time_bar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                //进度发生变化，更新进度，并播放
                MediaPlayerManager.getInstance().seekTo(position);
                MediaPlayerManager.getInstance().play();
                img_playBtn.setImageResource(R.drawable.news_voice_detail_pause_btn);
            }
        });

    }
}
