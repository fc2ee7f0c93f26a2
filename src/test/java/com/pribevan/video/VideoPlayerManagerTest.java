/*
 * Feeds VideoPlayerManager.createMediaSource a set of urls and checks the class of the media
 * source it returns for each: HLS, DASH, SmoothStreaming or progressive.
 */
package com.pribevan.video;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stream type detected from a video url's path picks the media source the player gets:
 * HLS, DASH and SmoothStreaming by their manifests, anything else progressive (through the cache).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerManagerTest {

    @Test
    public void streamTypePicksTheMediaSource() {
        Application context = RuntimeEnvironment.getApplication();
        // The extension matches whatever its case and despite a query: index.M3U8?t=1 still counts
        // as HLS.
        assertTrue(VideoPlayerManager.createMediaSource(context, "http://127.0.0.1/live/index.M3U8?t=1") instanceof HlsMediaSource);
        assertTrue(VideoPlayerManager.createMediaSource(context, "http://127.0.0.1/vod/stream.mpd") instanceof DashMediaSource);
        // SmoothStreaming is recognised by the .ism/Manifest ending rather than by a file
        // extension.
        assertTrue(VideoPlayerManager.createMediaSource(context, "http://127.0.0.1/vod/clip.ism/Manifest") instanceof SsMediaSource);
        // A .m3u8 in the query does not make an .mp4 path HLS.
        assertTrue(VideoPlayerManager.createMediaSource(context, "http://127.0.0.1/vod/clip.mp4?name=x.m3u8") instanceof ProgressiveMediaSource);
        // mpd inside a directory name (mpdata) is not taken for DASH; only how the path ends
        // counts.
        assertTrue(VideoPlayerManager.createMediaSource(context, "http://127.0.0.1/mpdata/a.mp4") instanceof ProgressiveMediaSource);
    }
}
