/*
 * Immutable holder that ties a source URL to its SimpleExoPlayer and MediaSource. preparePlayer
 * produces it; attachPlayer and attachAndPlay consume it and skip bundles with an empty URL or a
 * null player or source.
 */
package com.pribevan.video;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * SimpleExoPlayer及其视频源的bundle类
 */
public class PlayerBundle {
    public final String url;
    public final SimpleExoPlayer player;
    public final MediaSource source;

    public PlayerBundle(String url, SimpleExoPlayer player, MediaSource source) {
        this.url = url;
        this.player = player;
        this.source = source;
    }

    public static PlayerBundle create(String url, SimpleExoPlayer player, MediaSource source) {
        return new PlayerBundle(url, player, source);
    }
}
