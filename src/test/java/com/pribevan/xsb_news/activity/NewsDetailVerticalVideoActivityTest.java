package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.pribevan.video.VideoTests;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import server.Data;

/**
 * A vertical video from the home's "视频" channel opens full screen and plays; the network receiver
 * stops it on mobile data and resumes it on Wi-Fi. Marked VR, the same item plays through the VR
 * player fragment (xsb_vr, utovr stand-in) under the VR control layer.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailVerticalVideoActivityTest {
    static final String TITLE = "竖视频｜街头艺人";

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        VideoTests.network(true);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /** From the app's start, taps the vertical video in the home's "视频" channel. */
    static void tapVerticalVideo() throws Exception {
        MainActivity main = AppFlow.toMain();
        Fragment home = AppFlow.openTab(main, "首页");
        AppFlow.tapText(home.getView(), "视频");
        AppFlow.run(2000);
        AppFlow.tapNews(home.getView(), TITLE);
    }

    static NewsDetailVerticalVideoActivity openVerticalVideo() throws Exception {
        tapVerticalVideo();
        NewsDetailVerticalVideoActivity detail = AppFlow.next(NewsDetailVerticalVideoActivity.class);
        AppFlow.run(2000);
        return detail;
    }

    static void networkChanges(boolean wifi) throws InterruptedException {
        VideoTests.network(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppFlow.run(1000);
    }

    @Test
    public void verticalVideoPlaysAndFollowsTheNetwork() throws Exception {
        NewsDetailVerticalVideoActivity detail = openVerticalVideo();
        assertEquals(detail.newsBean.video_url, VideoTests.preparedUri(detail.vp_video));
        assertTrue(detail.vp_video.isPlaying());
        // the system's delivery on registering (the current state) is skipped
        networkChanges(true);
        assertTrue(detail.vp_video.isPlaying());
        networkChanges(false);
        assertFalse(detail.vp_video.isPlaying());
        assertTrue(detail.isShowingExtraLayout());
        networkChanges(true);
        assertTrue(detail.vp_video.isPlaying());
        assertFalse(detail.isShowingExtraLayout());
    }

    /** The detail request fails (the server is down); an answer then without the article is taken as not found. */
    @Test
    public void anAnswerWithoutTheArticleIsTakenAsNotFound() throws Exception {
        tapVerticalVideo();
        ApiServer.stop();
        NewsDetailVerticalVideoActivity detail = AppFlow.next(NewsDetailVerticalVideoActivity.class);
        detail.getNewsDetailSuccess(new NewsDetailResponse());
        assertNull(detail.article);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void vrVideoPlaysThroughTheVrPlayer() throws Exception {
        JSONArray articles = Data.object("news1_news.json").getJSONArray("articles");
        for (int i = 0; i < articles.size(); i++) {
            if (TITLE.equals(articles.getJSONObject(i).getString("list_title"))) articles.getJSONObject(i).put("vr", true);
        }
        NewsDetailVerticalVideoActivity detail = openVerticalVideo();
        assertNotNull("the VR player fragment is shown", detail.playerFragment);
        assertNull(VideoTests.preparedUri(detail.vp_video));
        assertTrue(detail.playerFragment.isPlaying());
        assertEquals(10000, detail.playerFragment.getDuration());
        // taps on the VR layer: with the play icon shown it plays (and the icon goes), then pauses
        detail.vr_layout.performClick();
        AppFlow.run(500);
        assertTrue(detail.playerFragment.isPlaying());
        detail.vr_layout.performClick();
        AppFlow.run(500);
        assertFalse(detail.playerFragment.isPlaying());
    }
}
