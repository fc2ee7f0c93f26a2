package com.utovr.player;

/**
 * Stand-in for the UtoVR player's host callback (the UtoVR SDK is not served): createEnv once the
 * player's view is ready, updateProgress with the position while it plays.
 */
public interface UVPlayerCallBack {
    void createEnv();

    void updateProgress(long position);
}
