package com.utovr.player;

/**
 * Stand-in for the UtoVR player's load listener (the UtoVR SDK is not served).
 */
public interface UVInfoListener {
    void onLoadStarted();

    void onLoadCompleted();

    void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);
}
