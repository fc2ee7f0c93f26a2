/*
 * Adds a video splash entry to the server's app start data and starts the app once, so the splash
 * queues its preload. The test then runs that preload service by hand until VideoPlayerManager
 * reports the file fully cached. Finally it starts a second SplashActivity and checks that its
 * player was prepared with the same address. The steps must run in this order, since the second
 * start is only checked once the first has filled the cache.
 */
package com.pribevan.xsb_splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.video.VideoPlayerManager;
import com.pribevan.video.VideoTests;
import com.pribevan.xsb_main.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import server.Data;

/**
 * When the server's splash is a video ad, the first start caches it (preload service) and goes on
 * to the main screen; the next start plays it in the splash's VideoPlayerView.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashVideoAdTest {

    @Before
    public void setUp() throws Exception {
        // Stopping first means start never meets a server still running from an earlier test.
        ApiServer.stop();
        ApiServer.start();
        // Sets the video code's network state to connected before the first start.
        VideoTests.network(true);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void videoAdIsCachedThenPlayed() throws Exception {
        // an address no earlier start has cached
        String url = ApiServer.url() + "/static/video_clip.mp4?ad=" + System.nanoTime();
        JSONObject ad = new JSONObject();
        ad.put("start_page_type", 2);
        ad.put("video_url", url);
        ad.put("url", "");
        ad.put("duration", 10000);
        // The object returned by Data.object is edited in place and is expected to be what the
        // server returns for the app start.
        JSONObject splash = Data.object("app_start.json").getJSONObject("splash");
        splash.put("app_start_page_type", 1);
        splash.put("app_start_page_list", new JSONArray());
        splash.getJSONArray("app_start_page_list").add(ad);

        AppFlow.toMain();
        Intent preload;
        // Other services can start as well, so they are skipped until the PreloadService intent
        // appears. A null means the queue ran out without it, and the test fails.
        do {
            preload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the splash caches its video", preload);
        } while (!SplashActivity.PreloadService.class.getName().equals(preload.getComponent().getClassName()));
        // Robolectric records started services without running them, so the preload is created and
        // started here by hand.
        Robolectric.buildService(SplashActivity.PreloadService.class, preload).create().startCommand(0, 1);
        // Polls in 100 ms steps, at most 100 times (about ten seconds of app time), until the
        // cache reports 100 percent.
        for (int i = 0; i < 100 && VideoPlayerManager.getInstance().getCachedPercent(RuntimeEnvironment.getApplication(), url) < 100; i++) {
            AppFlow.run(100);
        }
        assertEquals(100.0, VideoPlayerManager.getInstance().getCachedPercent(RuntimeEnvironment.getApplication(), url), 0);

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppFlow.run(2000);
        // On the second start the video view is shown and prepared with the cached ad's address.
        assertEquals(View.VISIBLE, next.video_View.getVisibility());
        assertEquals(url, VideoTests.preparedUri(next.video_View));
    }
}
