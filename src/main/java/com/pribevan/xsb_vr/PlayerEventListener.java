package com.pribevan.xsb_vr;

import com.utovr.player.UVMediaPlayer;

/**
 * What a PlayerFragment tells its host. States are the UtoVR player's: 1 idle, 2 preparing,
 * 3 buffering, 4 ready, 5 ended.
 */
public interface PlayerEventListener {
    /** Position (ms) while the video plays. */
    void updateProgress(long progress);

    /** Asked before the video starts by itself: true holds it (e.g. no Wi-Fi) until play() or reTryPlay(). */
    boolean onCheckNetwork(UVMediaPlayer player);

    /**
     * Each change of the player: e is the error or null, iErrorCode the player's error code,
     * iExtra1 the state, iExtra2 1 while it should play, iExtra3 the state again; loadState is 1
     * when loading or playing failed, 0 otherwise.
     */
    void onError(Exception e, int iErrorCode, int iExtra1, int iExtra2, int iExtra3, int loadState, UVMediaPlayer player);

    /** The player's new state. */
    void onStateChanged(int state);
}
