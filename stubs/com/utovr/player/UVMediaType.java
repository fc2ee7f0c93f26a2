package com.utovr.player;

/**
 * Stand-in for the UtoVR player's source types (the UtoVR SDK is not served).
 */
public enum UVMediaType {
    UVMEDIA_TYPE_MP4,
    UVMEDIA_TYPE_M3U8
}
