package com.google.android.exoplayer2;

/**
 * Adapter for ExoPlayer's PlaybackPreparer, missing from 2.19.1 (the served version): called by a
 * player view when playback is requested while the player is idle.
 */
public interface PlaybackPreparer {
    void preparePlayback();
}
