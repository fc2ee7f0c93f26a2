package com.google.android.exoplayer2;

/**
 * Adapter for ExoPlayer's ControlDispatcher, which the app calls and 2.19.1 (the served version)
 * no longer has: it dispatches play/pause and seek operations to a Player.
 */
public interface ControlDispatcher {
    /**
     * Only play/pause and seek are declared, unlike ExoPlayer's own interface, which also had
     * dispatchStop.
     */
    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
}
