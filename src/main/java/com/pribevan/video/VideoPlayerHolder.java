/*
 * Holds a package-visible VideoPlayerView field; reset and log have empty bodies.
 */
package com.pribevan.video;

public class VideoPlayerHolder {
    VideoPlayerView playerView;

    public static void reset() {
    }

    public void log(String text) {
    }
}
