/*
 * Hosts an ExoPlayer's video output and the UI drawn over it. setPlayer moves the surface and the
 * shared Player.Listener from the old player to the new one, then gives the same player to the
 * controller if there is one. setControlView does that hand-off from its own side, so either
 * setter may be called first. Player callbacks drive updateBuffering, which shows the buffering
 * line only while the player buffers with playWhenReady on and showLineProgress allows it, and
 * reports each change to the BufferingVisibilityListener. Taps toggle the controller when controls
 * are allowed and a player is set.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * The video surface of VideoPlayerView with what lies on it: the picture (kept to the video's
 * aspect ratio by the resize mode), an overlay layer, the centre play button, the buffering line
 * shown while the player buffers, and the controls, which a tap shows or hides.
 */
public class VideoSimplePlayerView extends FrameLayout {

    /** Told when the buffering view shows or hides. */
    public interface BufferingVisibilityListener {
        void onBufferingVisibilityChanged(VideoSimplePlayerView player, boolean visible);
    }

    public ImageView civ_play;
    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final FrameLayout overlayFrameLayout;
    private final View bufferingView;
    private final LineProgressBar exo_lineProgress;
    private PlayerControlView controller;
    private SimpleExoPlayer player;
    private boolean showLineProgress = true;
    private boolean useController = true;
    private BufferingVisibilityListener bufferingVisibilityListener;

    /**
     * One listener instance serves every player, so setPlayer removes from the old player exactly
     * what it added.
     */
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updateBuffering();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updateBuffering();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Sizes of zero are skipped, which avoids a division by zero. Example: 1440x1080 with
            // pixelWidthHeightRatio 4/3 gives 1440 * 1.333 / 1080 = 1.78, the same as 1920x1080
            // with square pixels.
            if (videoSize.height > 0 && videoSize.width > 0) {
                contentFrame.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
            }
        }
    };

    public VideoSimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_simple_player_view, this, true);
        contentFrame = findViewById(R.id.exo_content_frame);
        surfaceView = findViewById(R.id.exo_surface);
        overlayFrameLayout = findViewById(R.id.exo_overlay);
        bufferingView = findViewById(R.id.fl_lineProgress);
        exo_lineProgress = findViewById(R.id.exo_lineProgress);
        civ_play = findViewById(R.id.civ_play);
        // Starts hidden, so updateBuffering, which compares against the current visibility, sees a
        // change the first time buffering begins.
        bufferingView.setVisibility(GONE);
    }

    public void setControlView(PlayerControlView controller) {
        this.controller = controller;
        if (controller != null) controller.setPlayer(player);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // The same player is already bound to the surface and listener, so there is nothing to
        // move.
        if (this.player == player) return;
        if (this.player != null) {
            this.player.removeListener(listener);
            // Detaches the old player from this surface so it no longer renders into it.
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
            player.addListener(listener);
        }
        if (controller != null) controller.setPlayer(player);
        // Recomputed at once because the new player may already be buffering, and a null player
        // clears the line.
        updateBuffering();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        if (controller != null) controller.setControlDispatcher(controlDispatcher);
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        if (controller != null) controller.setPlaybackPreparer(playbackPreparer);
    }

    /** One of AspectRatioFrameLayout's RESIZE_MODE_* values. */
    public void setResizeModeRaw(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public View getBufferingView() {
        return bufferingView;
    }

    public LineProgressBar getExo_lineProgress() {
        return exo_lineProgress;
    }

    /** Whether the buffering line may show while the player buffers. */
    public void isShowFl_lineProgress(boolean show) {
        showLineProgress = show;
        updateBuffering();
    }

    public void setOnBufferingViewVisibilityListener(BufferingVisibilityListener listener) {
        this.bufferingVisibilityListener = listener;
    }

    /** Whether the controls may show: with false they are hidden and a tap no longer shows them. */
    public void showController(boolean showController) {
        useController = showController;
        if (controller == null) return;
        if (showController) controller.show();
        else controller.hide();
    }

    public void hideController() {
        if (controller != null) controller.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP toggles the controls. Returning true for ACTION_DOWN when a controller
        // may be shown makes the framework deliver the matching UP. Other events are left
        // unconsumed.
        if (event.getAction() != MotionEvent.ACTION_UP || controller == null || !useController || player == null) {
            return event.getAction() == MotionEvent.ACTION_DOWN && controller != null && useController;
        }
        if (controller.isVisible()) controller.hide();
        else controller.show();
        return true;
    }

    private void updateBuffering() {
        // Buffering while playWhenReady is false (paused) does not count as buffering here.
        boolean buffering = player != null && player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady();
        boolean show = buffering && showLineProgress;
        boolean shown = bufferingView.getVisibility() == VISIBLE;
        // Acts only on a change, so the listener hears once per show and once per hide, not on
        // every player callback.
        if (show != shown) {
            bufferingView.setVisibility(show ? VISIBLE : GONE);
            if (bufferingVisibilityListener != null) bufferingVisibilityListener.onBufferingVisibilityChanged(this, show);
        }
    }
}
