/*
 * Playback controls that follow one Player. Player events, scrub callbacks and clicks all end in
 * updatePlayPause and updateProgress. updateProgress redraws the time texts and the main time bar,
 * calls the progress listener, and re-posts itself every second while the player is playing. A set
 * maxDuration rescales every position between player time and bar time, so the bars can span a
 * length other than the media's. Showing starts a hide timer that runs only while playing.
 * Scrubbing pauses both the timer and updates to the bar, and the seek happens when the drag ends.
 * Removal from the window cancels both posted actions.
 */
package com.pribevan.video;

import android.content.Context;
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
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

/**
 * The playback controls of VideoPlayerView: play/pause, position and duration, the draggable time
 * bar, a second time bar along the bottom, replay, mute and full-screen buttons. It follows the
 * player it is given, updates the progress about once a second while playing, hides itself after
 * a few seconds of playing, and reports visibility, scrubbing and progress to its listeners.
 */
public class PlayerControlView extends FrameLayout {
    /**
     * How long the controls stay shown after the last interaction while playing.
     */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 3000;
    /**
     * Delay between progress refreshes while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;

    /** Told when the controls show (VISIBLE) or hide (GONE). */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    /** Told when the user drags a time bar. */
    public interface TimeBarUpdateListener {
        void onScrubStart(VideoPlayerView videoPlayerView, long position);

        void onScrubMove(VideoPlayerView videoPlayerView, long position);

        void onScrubStop(VideoPlayerView videoPlayerView, long position, boolean canceled);
    }

    /** Told of the progress while playing, and of a seek the user made with a time bar. */
    public interface OnUpDateProgressListener {
        void onUpDateProgress(VideoPlayerView videoPlayerView, long duration, long position);

        void onProgressSeek(VideoPlayerView videoPlayerView, long position);
    }

    private final View ll_control;
    private final FrameLayout fl_controlView;
    private final TextView exo_position;
    private final TextView exo_duration;
    private final VideoTimeBar exo_progress;
    private final VideoTimeBar exo_bottom_progress;
    private final ImageView exo_play;
    private final ImageView exo_pause;
    private final ImageView exo_replay;
    private final ImageView civ_noVoice;
    private final StringBuilder formatBuilder = new StringBuilder();
    /**
     * Shared by every time text. Util.getStringForTime clears and reuses the builder, so these
     * belong to the UI thread.
     */
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * The player being followed. setPlayer moves the player listener between players.
     */
    private Player player;
    /**
     * The owner passed to the listeners. It is never read otherwise.
     */
    private VideoPlayerView playView;
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private PlaybackPreparer playbackPreparer;
    private VideoPlayerView.ControlClickListener controlClickListener;
    private VisibilityListener visibilityListener;
    private TimeBarUpdateListener timeBarUpdateListener;
    private OnUpDateProgressListener onUpDateProgressListener;
    private boolean neverShowControl;
    private boolean bottomProgressEnable;
    /**
     * True during a drag. updateProgress then leaves the position text and main bar alone, so the
     * drag does not jump back.
     */
    private boolean scrubbing;
    /**
     * Bar span in ms. Zero or less means the player's duration.
     */
    private long maxDuration;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // A state change, such as buffering, ending or idling, can flip play/pause and restart
            // the progress ticks.
            updatePlayPause();
            updateProgress();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlayPause();
            updateProgress();
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // A seek or item change moves the position at once, so the bars are refreshed without
            // waiting for the next tick.
            updateProgress();
        }
    };

    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_control_view, this, true);
        ll_control = findViewById(R.id.ll_control);
        fl_controlView = findViewById(R.id.fl_controlView);
        exo_position = findViewById(R.id.exo_position);
        exo_duration = findViewById(R.id.exo_duration);
        exo_progress = findViewById(R.id.exo_progress);
        exo_bottom_progress = findViewById(R.id.exo_bottom_progress);
        exo_play = findViewById(R.id.exo_play);
        exo_pause = findViewById(R.id.exo_pause);
        exo_replay = findViewById(R.id.exo_replay);
        civ_noVoice = findViewById(R.id.civ_noVoice);
        TimeBar.OnScrubListener scrubListener = new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                scrubbing = true;
                // The controls must not hide in the middle of a drag.
                removeCallbacks(hideAction);
                if (timeBarUpdateListener != null) timeBarUpdateListener.onScrubStart(playView, position);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // Only the position text follows the drag. The bar draws its own scrub position.
                if (exo_position != null) exo_position.setText(Util.getStringForTime(formatBuilder, formatter, position));
                if (timeBarUpdateListener != null) timeBarUpdateListener.onScrubMove(playView, position);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                scrubbing = false;
                if (!canceled && player != null) {
                    // The bar position is turned into player time before seeking. A cancelled drag
                    // does not seek.
                    controlDispatcher.dispatchSeekTo(player, player.getCurrentMediaItemIndex(), toPlayerPosition(position));
                    // The listener gets the bar-scale position, not the player-scale one.
                    if (onUpDateProgressListener != null) onUpDateProgressListener.onProgressSeek(playView, position);
                }
                if (timeBarUpdateListener != null) timeBarUpdateListener.onScrubStop(playView, position, canceled);
                // The hide timer restarts after any drag end, cancelled or not.
                hideAfterTimeout();
            }
        };
        // Both bars share one scrub listener, so dragging either one seeks the same way.
        exo_progress.addListener(scrubListener);
        exo_bottom_progress.addListener(scrubListener);
        exo_progress.setBottomBar(exo_bottom_progress);
        // The bottom bar starts out only showing progress, until setBottomProgressEnable.
        exo_bottom_progress.setEnabled(false);
        OnClickListener clicks = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before a player is set.
                if (player == null) return;
                if (v == exo_play) {
                    // A click listener that returns true takes the click. Then neither the player
                    // action nor the hide timer restart runs.
                    if (controlClickListener != null && controlClickListener.onControlClick(exo_play, VideoPlayerView.CLICK_CONTINUE))
                        return;
                    // An idle player is prepared first, if a preparer is set. An ended one seeks
                    // to its default position in the current item. In every case playWhenReady is
                    // then set.
                    if (player.getPlaybackState() == Player.STATE_IDLE && playbackPreparer != null) {
                        playbackPreparer.preparePlayback();
                    } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                        controlDispatcher.dispatchSeekTo(player, player.getCurrentMediaItemIndex(), C.TIME_UNSET);
                    }
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                } else if (v == exo_pause) {
                    if (controlClickListener != null && controlClickListener.onControlClick(exo_pause, VideoPlayerView.CLICK_PAUSE))
                        return;
                    controlDispatcher.dispatchSetPlayWhenReady(player, false);
                }
                hideAfterTimeout();
            }
        };
        exo_play.setOnClickListener(clicks);
        exo_pause.setOnClickListener(clicks);
    }

    public void setPlayView(VideoPlayerView playView) {
        this.playView = playView;
    }

    public void setPlayer(Player player) {
        // Setting the same player again returns early, so its listener is not added twice.
        if (this.player == player) return;
        // The listener is removed from the old player, so it stops driving this view.
        if (this.player != null) this.player.removeListener(playerListener);
        this.player = player;
        if (player != null) player.addListener(playerListener);
        updatePlayPause();
        updateProgress();
    }

    public Player getPlayer() {
        return player;
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        // Null puts back a default dispatcher, so click and seek code never sees null.
        this.controlDispatcher = controlDispatcher == null ? new DefaultControlDispatcher() : controlDispatcher;
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setControlClickListener(VideoPlayerView.ControlClickListener controlClickListener) {
        this.controlClickListener = controlClickListener;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /** Adds a visibility listener; this control keeps one, so the new one replaces it. */
    public void addVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setTimeBarUpdateListener(TimeBarUpdateListener timeBarUpdateListener) {
        this.timeBarUpdateListener = timeBarUpdateListener;
    }

    public void setOnUpDateProgressListener(OnUpDateProgressListener listener) {
        this.onUpDateProgressListener = listener;
    }

    public void setNeverShowControl(boolean neverShowControl) {
        this.neverShowControl = neverShowControl;
        // Turning it on hides the controls now, and show() returns early from then on. Turning it
        // off does not show them.
        if (neverShowControl) hide();
    }

    public boolean isNeverShowControl() {
        return neverShowControl;
    }

    /** The duration the time bars span, in ms; 0 or less means the media's own duration. */
    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
        // The bars are rescaled right away.
        updateProgress();
    }

    /** With the bottom bar enabled it can be dragged to seek; otherwise it only shows progress. */
    public void setBottomProgressEnable(boolean enable) {
        bottomProgressEnable = enable;
        exo_bottom_progress.setEnabled(enable);
    }

    public void setBottomProgressHeight(int height) {
        ViewGroup.LayoutParams lp = exo_bottom_progress.getLayoutParams();
        lp.height = height;
        exo_bottom_progress.setLayoutParams(lp);
        // A height of 0 or less hides the bottom bar instead of giving it zero size.
        exo_bottom_progress.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    /** Sets this view's visibility without telling the visibility listeners. */
    public void setVisibilityAbsolute(int visibility) {
        super.setVisibility(visibility);
    }

    public View getLl_control() {
        return ll_control;
    }

    public FrameLayout getFl_controlView() {
        return fl_controlView;
    }

    public TextView getPositionView() {
        return exo_position;
    }

    public TextView getDurationView() {
        return exo_duration;
    }

    public VideoTimeBar getTimeBar() {
        return exo_progress;
    }

    public VideoTimeBar getExo_bottom_progress() {
        return exo_bottom_progress;
    }

    public ImageView getExo_replay() {
        return exo_replay;
    }

    public ImageView getCiv_noVoice() {
        return civ_noVoice;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // While controls are switched off, nothing shows and no hide timer starts.
        if (neverShowControl) return;
        // Becoming visible tells the listener and refreshes the buttons and bars, which may be
        // stale. If already visible, only the hide timer restarts.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) visibilityListener.onVisibilityChange(VISIBLE);
            updatePlayPause();
            updateProgress();
        }
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) visibilityListener.onVisibilityChange(GONE);
        }
        // Any pending hide is cancelled even if the controls were already hidden.
        removeCallbacks(hideAction);
    }

    /** The first frame is on screen: the progress starts. */
    public void onRenderedFirstFrame() {
        updateProgress();
    }

    /** Playback reached the end: the bars show the full duration and the controls stay. */
    public void complete() {
        // With the pending hide cancelled, the controls stay until something hides them.
        removeCallbacks(hideAction);
        updatePlayPause();
        updateProgress();
    }

    private void hideAfterTimeout() {
        // The old timer is always cancelled first. A new one is posted only while playing and
        // attached, so paused controls stay shown.
        removeCallbacks(hideAction);
        if (player != null && player.isPlaying() && isAttachedToWindow()) {
            postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS);
        }
    }

    private void updatePlayPause() {
        // Buffering with playWhenReady set counts as playing and shows pause. An ended or idle
        // player shows play.
        boolean playing = player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE;
        exo_play.setVisibility(playing ? GONE : VISIBLE);
        exo_pause.setVisibility(playing ? VISIBLE : GONE);
    }

    private long duration() {
        // A set maxDuration wins. Otherwise an unknown duration, or no player, reads as 0.
        if (maxDuration > 0) return maxDuration;
        long d = player == null ? C.TIME_UNSET : player.getDuration();
        return d == C.TIME_UNSET ? 0 : d;
    }

    /** Time-bar position to player position: the bars span maxDuration when one is set. */
    private long toPlayerPosition(long barPosition) {
        // Scaling applies only with a set maxDuration and a known duration. For example, with
        // maxDuration 60000 and duration 120000, bar 30000 maps to player 60000.
        if (maxDuration <= 0 || player == null || player.getDuration() == C.TIME_UNSET) return barPosition;
        return barPosition * player.getDuration() / maxDuration;
    }

    private long toBarPosition(long playerPosition) {
        // The inverse of toPlayerPosition, also guarding a zero duration. With the same numbers,
        // player 60000 maps to bar 30000.
        if (maxDuration <= 0 || player == null || player.getDuration() == C.TIME_UNSET || player.getDuration() == 0)
            return playerPosition;
        return playerPosition * maxDuration / player.getDuration();
    }

    private void updateProgress() {
        // Any queued tick is dropped first, so at most one is ever pending.
        removeCallbacks(updateProgressAction);
        long duration = duration();
        long position = player == null ? 0 : toBarPosition(player.getCurrentPosition());
        long buffered = player == null ? 0 : toBarPosition(player.getBufferedPosition());
        // At the end the position is forced to the full span, so the bar shows as full.
        if (player != null && player.getPlaybackState() == Player.STATE_ENDED) position = duration;
        // The duration text is updated even during a drag.
        exo_duration.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        if (!scrubbing) {
            exo_position.setText(Util.getStringForTime(formatBuilder, formatter, position));
            exo_progress.setDuration(duration);
            exo_progress.setPosition(position);
            exo_progress.setBufferedPosition(buffered);
        }
        // The listener hears nothing while the duration is unknown or the player is idle. It gets
        // bar-scale values.
        if (player != null && duration > 0 && onUpDateProgressListener != null && player.getPlaybackState() != Player.STATE_IDLE) {
            onUpDateProgressListener.onUpDateProgress(playView, duration, position);
        }
        // The next tick is posted only while playing. Pausing stops the ticks, and player events
        // start them again.
        if (player != null && player.isPlaying()) {
            postDelayed(updateProgressAction, PROGRESS_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Progress restarts once the view is attached again.
        updateProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posted actions are cancelled, so none runs on a detached view.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }
}
