/*
 * Adds a link item to the served news list and opens it from the home "视频" channel. It then checks
 * the pager screen it reaches: how many pages the adapter holds, which video each page's fragment
 * prepared, and that only the page in view plays.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.video.VideoTests;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.Data;

/**
 * A news item linking to the vertical video pager: the item's video comes first, the channel's
 * further videos follow from the server, and each page plays as it is swiped into view.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailVerticalVideoViewPagerActivityTest {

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

    @Test
    public void videosPageBySwipingAndEachPlays() throws Exception {
        // The item is built in full so the channel list can show it, and so the click leads
        // through its url to the vertical video pager with id a399 and channel c3.
        JSONObject link = new JSONObject();
        link.put("id", "a399");
        link.put("channel_id", "c3");
        link.put("list_title", "竖视频连播");
        link.put("doc_title", "竖视频连播");
        link.put("list_type", 4);
        link.put("doc_type", 0);
        link.put("list_pics", new JSONArray());
        link.put("video_url", ApiServer.url() + "/static/video_clip.mp4");
        link.put("url", ApiServer.url() + "/news/video_vertical_pager?id=a399&channel_id=c3");
        link.put("sort_number", "9999999999999");
        Data.object("news1_news.json").getJSONArray("articles").add(link);

        MainActivity main = AppFlow.toMain();
        Fragment home = AppFlow.openTab(main, "首页");
        AppFlow.tapText(home.getView(), "视频");
        AppFlow.run(2000);
        AppFlow.tapNews(home.getView(), "竖视频连播");
        NewsDetailVerticalVideoViewPagerActivity pager = AppFlow.next(NewsDetailVerticalVideoViewPagerActivity.class);
        AppFlow.run(2000);
        // More than two pages shows that the server's channel videos were appended after the
        // linked item's own video.
        assertTrue("the channel's videos follow", pager.adapter.getCount() > 2);
        NewsDetailVerticalVideoFragment first = pager.adapter.getCurrentFragment();
        assertEquals(link.getString("video_url"), VideoTests.preparedUri(first.vp_video));
        assertTrue(first.vp_video.isPlaying());

        // After the swipe to page 1, the current fragment must be prepared with the adapter's
        // second entry, and the first page's player must have stopped.
        VideoTests.swipe(pager.vvp_video, 1);
        NewsDetailVerticalVideoFragment second = pager.adapter.getCurrentFragment();
        assertEquals(pager.adapter.data.get(1).video_url, VideoTests.preparedUri(second.vp_video));
        assertTrue(second.vp_video.isPlaying());
        assertFalse(first.vp_video.isPlaying());
    }
}
