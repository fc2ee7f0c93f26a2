/*
 * In this stub the constructor posts createEnv to the main thread. setSource builds the ExoPlayer
 * on first use, reports state 2 itself and starts playing. Progress is polled every 500 ms only
 * while the player is playing, and release drops every posted task.
 */
package com.utovr.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;
import com.utovr.ma;

/**
 * Stand-in for the UtoVR panorama player (the UtoVR SDK is not served; its renderer draws the
 * 360° sphere). This plain stand-in plays the source with ExoPlayer 2.19.1 onto a flat
 * SurfaceView in the given layout, so play, pause, seek, progress, buffering and the end work;
 * gyro and dual-screen are flags only. ExoPlayer states map to the UtoVR states the app reads:
 * idle 1, buffering 3, ready 4, ended 5. The toolbar given with setToolbar is shown on a tap and
 * hidden again after 3 s, reported through the "ma" listener.
 */
public class UVMediaPlayer {
    private static final long HIDE_TOOLBAR_MS = 3000;
    private static final long PROGRESS_MS = 500;

    private final Context context;
    private final RelativeLayout playView;
    private final UVPlayerCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExoPlayer player;
    private SurfaceView surfaceView;
    private UVEventListener listener;
    private UVInfoListener infoListener;
    private ma toolVisibleListener;
    private View toolbar;
    private boolean gyroEnabled;
    private boolean dualScreenEnabled;
    private UVMediaType sourceType;
    private String sourceUrl;

    private final Runnable hideToolbar = new Runnable() {
        @Override
        public void run() {
            setToolbarVisibility(View.GONE);
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            if (callBack != null) callBack.updateProgress(player.getCurrentPosition());
            if (player.isPlaying()) handler.postDelayed(this, PROGRESS_MS);
        }
    };

    public UVMediaPlayer(Context context, RelativeLayout playView, UVPlayerCallBack callBack) {
        this.context = context;
        this.playView = playView;
        this.callBack = callBack;
        surfaceView = new SurfaceView(context);
        playView.addView(surfaceView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && toolbar != null) {
                    setToolbarVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                return true;
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (UVMediaPlayer.this.callBack != null) UVMediaPlayer.this.callBack.createEnv();
            }
        });
    }

    public void setListener(UVEventListener listener) {
        this.listener = listener;
    }

    public void setInfoListener(UVInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setToolVisibleListener(ma listener) {
        this.toolVisibleListener = listener;
    }

    /**
     * In this stub leftBar and rightBar are ignored; only the main toolbar is shown and hidden.
     */
    public void setToolbar(View toolbar, View leftBar, View rightBar) {
        this.toolbar = toolbar;
    }

    public void cancelHideToolbar() {
        handler.removeCallbacks(hideToolbar);
    }

    private void setToolbarVisibility(int visibility) {
        if (toolbar == null) return;
        toolbar.setVisibility(visibility);
        handler.removeCallbacks(hideToolbar);
        if (visibility == View.VISIBLE) handler.postDelayed(hideToolbar, HIDE_TOOLBAR_MS);
        if (toolVisibleListener != null) toolVisibleListener.a(visibility);
    }

    /**
     * In this stub the flag is only stored; nothing turns the picture as the device moves.
     */
    public void setGyroEnabled(boolean enabled) {
        gyroEnabled = enabled;
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public void setDualScreenEnabled(boolean enabled) {
        dualScreenEnabled = enabled;
    }

    public boolean isDualScreenEnabled() {
        return dualScreenEnabled;
    }

    public void initPlayer() {
        if (player != null) return;
        player = new ExoPlayer.Builder(context).build();
        player.setVideoSurfaceView(surfaceView);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Worked example: STATE_IDLE maps to 1. State 2 (preparing) never comes from here;
                // it comes only from setSource.
                int uvState = state == Player.STATE_BUFFERING ? 3 : state == Player.STATE_READY ? 4 : state == Player.STATE_ENDED ? 5 : 1;
                if (state == Player.STATE_BUFFERING && infoListener != null) infoListener.onLoadStarted();
                if (state == Player.STATE_READY && infoListener != null) infoListener.onLoadCompleted();
                if (listener != null) listener.onStateChanged(uvState);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                handler.removeCallbacks(progress);
                if (isPlaying) handler.post(progress);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (listener != null) listener.onError(error, error.errorCode);
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                if (listener != null) listener.onVideoSizeChanged(videoSize.width, videoSize.height);
            }
        });
    }

    public void setSource(UVMediaType type, String url) {
        initPlayer();
        sourceType = type;
        sourceUrl = url;
        MediaItem.Builder item = new MediaItem.Builder().setUri(url);
        if (type == UVMediaType.UVMEDIA_TYPE_M3U8) item.setMimeType(MimeTypes.APPLICATION_M3U8);
        player.setMediaItem(item.build());
        if (listener != null) listener.onStateChanged(2);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE;
    }

    public void play() {
        if (player != null) player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public void seekTo(long position) {
        if (player != null) player.seekTo(Math.max(0, position));
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getBufferedPosition() {
        return player == null ? 0 : player.getBufferedPosition();
    }

    public long getDuration() {
        if (player == null) return 0;
        long d = player.getDuration();
        return d < 0 ? 0 : d;
    }

    public void replay() {
        if (player == null) return;
        player.seekTo(0);
        player.setPlayWhenReady(true);
    }

    public void retry() {
        if (player == null) return;
        if (player.getPlaybackState() == Player.STATE_IDLE && sourceUrl != null) {
            player.prepare();
        }
    }

    public void onPause() {
        pause();
    }

    /**
     * In this stub the context is ignored; resuming only re-prepares an idle player that has a
     * source.
     */
    public void onResume(Context context) {
        retry();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (surfaceView != null && surfaceView.getParent() == playView) playView.removeView(surfaceView);
    }
}
