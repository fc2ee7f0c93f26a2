package com.utovr.player;

/**
 * Stand-in for the UtoVR player's state listener (the UtoVR SDK is not served). States:
 * 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended.
 */
public interface UVEventListener {
    void onStateChanged(int playbackState);

    void onError(Exception e, int errorCode);

    void onVideoSizeChanged(int width, int height);
}
