package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.Player;

/**
 * Adapter for ExoPlayer's VideoListener, missing from 2.19.1 (the served version), where video
 * events come to Player.Listener: it is a Player.Listener (add it with Player.addListener) whose
 * 2.19.1 onVideoSizeChanged(VideoSize) hands on to the older four-argument form.
 */
public interface VideoListener extends Player.Listener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    default void onVideoSizeChanged(VideoSize videoSize) {
        onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
    }
}
