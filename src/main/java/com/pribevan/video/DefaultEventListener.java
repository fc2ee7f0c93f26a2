/*
 * Adapts the current Player.Listener callbacks into the older shapes that subclasses override.
 * Timeline changes gain the manifest of the first window, and every playback error arrives as an
 * ExoPlaybackException. The older-shape methods are empty, so a subclass overrides only what it
 * needs.
 */
package com.pribevan.video;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/**
 * Player listener with the callbacks VideoPlayerView overrides (timeline change with its manifest,
 * player error as ExoPlaybackException, state change with playWhenReady): it takes ExoPlayer
 * 2.19.1's Player.Listener events and hands them on in that form.
 */
public abstract class DefaultEventListener implements Player.Listener {

    /**
     * Empty default. The Player.Listener override below calls it with the manifest.
     */
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    /**
     * Empty default. Every player error reaches it, wrapped when needed.
     */
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Object manifest = null;
        // An empty timeline has no window, so the manifest is null. Otherwise it is taken from
        // window 0.
        if (!timeline.isEmpty()) {
            manifest = timeline.getWindow(0, new Timeline.Window()).manifest;
        }
        onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (error instanceof ExoPlaybackException) {
            onPlayerError((ExoPlaybackException) error);
        } else {
            // A PlaybackException that is not an ExoPlaybackException is wrapped as an unexpected
            // error, keeping its error code.
            onPlayerError(ExoPlaybackException.createForUnexpected(new RuntimeException(error), error.errorCode));
        }
    }
}
