/*
 * All instances share one static player and remember which bean and which view it belongs to. A
 * tap either stops that player, or releases it and builds a new one for this view's path. Binding
 * a bean re-points the shared view reference when that bean is the playing one, so the recycled
 * row now showing it is the one stop() resets. Listeners hear true on start, and false on stop
 * after release.
 */
package com.pribevan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pribevan.view.R;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean;

/**
 * Play button of a voice message in a live feed. A tap plays the audio at the path, another tap
 * stops it; only one voice plays at a time, so starting one stops the other. A recycled view
 * shows "playing" only for the item that really plays.
 */
public class NewsPlayVoiceView extends LinearLayout implements View.OnClickListener {
    /**
     * Non-null exactly while a voice plays; onClick sets all three statics together and stop()
     * clears them together.
     */
    private static SimpleExoPlayer player;
    private static Object playingBean;
    private static NewsPlayVoiceView playingView;

    private final ImageView imgPlay;
    private final TextView tvState;
    private NewsDetailLiveInformationBean bean;
    private String path;
    private OnPlayVoiceListener onPlayVoiceListener;

    public interface OnPlayVoiceListener {
        void onPlayStateChange(boolean isPlay, SimpleExoPlayer mediaPlayer);
    }

    public NewsPlayVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_play_voice, this, true);
        imgPlay = findViewById(R.id.img_voicePlay);
        tvState = findViewById(R.id.tv_voiceState);
        setOnClickListener(this);
        showPlaying(false);
    }

    public void setBean(NewsDetailLiveInformationBean bean) {
        this.bean = bean;
        boolean mine = bean != null && bean == playingBean;
        // The playing item now shows in this view, so stop() must reset this view and not the one
        // that showed it before.
        if (mine) playingView = this;
        showPlaying(mine);
    }

    public void setPath(String path) {
        this.path = path;
        // An empty path disables the view; onClick also returns early on an empty path.
        setEnabled(!TextUtils.isEmpty(path));
    }

    public void setOnPlayVoiceListener(OnPlayVoiceListener listener) {
        this.onPlayVoiceListener = listener;
    }

    public boolean isPlaying() {
        // A view counts as playing only when it is the playing view and, if it has a bean, holds
        // the same bean. A reused view bound to another item reads false.
        return player != null && playingView == this && (bean == null || bean == playingBean);
    }

    private void showPlaying(boolean playing) {
        imgPlay.setSelected(playing);
        tvState.setText(playing ? R.string.xsb_view_voice_stop : R.string.xsb_view_voice_play);
    }

    @Override
    public void onClick(View v) {
        if (isPlaying()) {
            stop();
            return;
        }
        if (TextUtils.isEmpty(path)) return;
        // Releases any other voice first, so at most one player exists at a time.
        stop();
        // Built on the application context, so the context kept by the static player is never an
        // activity.
        player = new SimpleExoPlayer.Builder(getContext().getApplicationContext()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Reaching the end of playback goes through the same stop() as a second tap.
                if (state == Player.STATE_ENDED) stop();
            }
        });
        player.setMediaItem(MediaItem.fromUri(path));
        player.prepare();
        player.play();
        playingBean = bean;
        playingView = this;
        showPlaying(true);
        if (onPlayVoiceListener != null) onPlayVoiceListener.onPlayStateChange(true, player);
    }

    /**
     * Stops whatever voice plays and resets the view that shows it.
     */
    private static void stop() {
        if (player == null) return;
        SimpleExoPlayer old = player;
        NewsPlayVoiceView view = playingView;
        // The statics are cleared before release and the callbacks. A listener that asks isPlaying
        // or starts a new voice therefore sees nothing playing.
        player = null;
        playingBean = null;
        playingView = null;
        old.release();
        if (view != null) {
            view.showPlaying(false);
            // The player passed here is already released, so the listener must not use it for
            // playback.
            if (view.onPlayVoiceListener != null) view.onPlayVoiceListener.onPlayStateChange(false, old);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops playback only when this view owns it.
        if (playingView == this) stop();
        super.onDetachedFromWindow();
    }
}
