package com.google.android.exoplayer2;

/**
 * Adapter for ExoPlayer's DefaultControlDispatcher, missing from 2.19.1 (the served version): it
 * hands each operation straight on to the 2.19.1 Player.
 */
public class DefaultControlDispatcher implements ControlDispatcher {
    @Override
    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }
}
