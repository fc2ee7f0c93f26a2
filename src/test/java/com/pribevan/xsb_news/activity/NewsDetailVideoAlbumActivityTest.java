/*
 * Opens the album through DetailFlow, taps an episode title in the rcl_videoAlbum list, and checks
 * the adapter's selected position and the share bean the activity then holds.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The video album job: an album item opens NewsDetailVideoAlbumActivity with the album's episodes;
 * a tapped episode becomes the one playing (and shared).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailVideoAlbumActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void albumListsItsEpisodesAndPlaysTheTappedOne() throws Exception {
        NewsDetailVideoAlbumActivity album = DetailFlow.open("视频专辑｜匠心传承", NewsDetailVideoAlbumActivity.class);
        View episodes = album.findViewById(R.id.rcl_videoAlbum);
        AppFlow.tapText(episodes, "第二集 竹编");
        // Position 1 is the second episode, counting from 0.
        assertEquals(1, album.albumAdapter.pos);
        assertEquals("第二集 竹编", album.shareBean.title);
        // the article's share link already has a query: the episode joins it
        assertEquals(ApiServer.url() + "/static/news1_share.html?id=a110&videoid=v1102", album.shareBean.link);
    }
}
