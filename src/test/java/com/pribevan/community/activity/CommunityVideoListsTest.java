/*
 * Covers the two other ways into community videos, both against the local ApiServer. setUp
 * restarts the server, resets the tap guards and calls network(true), the case the first two tests
 * need; the third switches to network(false). Each test goes through MainActivity, taps an item
 * and waits for the next activity. It then checks the pager position, the URI prepared by the
 * player and whether it is playing. tearDown stops the server and forgets stored preferences.
 */
package com.pribevan.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoTests;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.Data;

/**
 * The community videos as a grid (a bottom tab whose address is the video list) open the tapped one
 * in CommunityVideoActivity; a news item's row of community videos opens the tapped one in the
 * horizontal pager. Each opened video plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityVideoListsTest {

    @Before
    public void setUp() throws Exception {
        // Stopping before starting means every test begins with a freshly started server.
        ApiServer.stop();
        ApiServer.start();
        UserTestViews.resetTapGuards();
        VideoTests.network(true);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void gridOpensTheTappedVideo() throws Exception {
        // Edits the server's tab config before MainActivity starts, pointing the 视频 tab at the
        // video list address so openTab returns the grid fragment.
        JSONArray tabs = Data.object("app_start.json").getJSONObject("home_config").getJSONArray("config_json");
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            if ("视频".equals(tab.getString("tabName"))) tab.put("url", "lucheng://xsb/community/video_list?forumId=1");
        }
        MainActivity main = AppFlow.toMain();
        Fragment grid = AppFlow.openTab(main, "视频");
        assertTrue(grid instanceof CommunityVideoGridFragment);
        AppFlow.run(2000);
        AppFlow.tapNews(grid.getView(), "社区小视频 2");
        CommunityVideoActivity video = AppFlow.next(CommunityVideoActivity.class);
        AppFlow.run(2000);
        // The tapped item is the second in the grid, so the pager opens at index 1, and the page
        // tagged 1 holds the player.
        assertEquals(1, video.fragment.vvp_video.getCurrentItem());
        ViewGroup content = video.fragment.vvp_video.findViewWithTag(1).findViewById(R.id.fl_videoContent);
        VideoPlayerView player = (VideoPlayerView) content.getChildAt(0);
        // The player is the first child of that page's fl_videoContent; its prepared URI must
        // equal that item's video_url.
        assertEquals(video.fragment.adapter.data.get(1).video_url, VideoTests.preparedUri(player));
        assertTrue(player.isPlaying());
    }

    @Test
    public void newsRowOfVideosOpensTheTappedOne() throws Exception {
        MainActivity main = AppFlow.toMain();
        Fragment home = AppFlow.openTab(main, "首页");
        AppFlow.tapNews(home.getView(), "社区短视频二");
        CommunityVideoHorizontalListActivity list = AppFlow.next(CommunityVideoHorizontalListActivity.class);
        AppFlow.run(2000);
        // Here the adapter hands back the player for position 1 directly; its URI only has to end
        // with the static clip's path.
        assertEquals(1, list.vp_video.getCurrentItem());
        VideoPlayerView player = list.adapter.getCurrentVideoView(1);
        assertNotNull(player);
        assertTrue(VideoTests.preparedUri(player).endsWith("/static/video_clip.mp4"));
        assertTrue(player.isPlaying());
    }

    @Test
    public void onAMobileNetworkTheVideoWaitsUntilContinueIsTapped() throws Exception {
        VideoTests.network(false);
        MainActivity main = AppFlow.toMain();
        AppFlow.tapNews(AppFlow.openTab(main, "首页").getView(), "社区短视频二");
        CommunityVideoHorizontalListActivity list = AppFlow.next(CommunityVideoHorizontalListActivity.class);
        AppFlow.run(2000);
        VideoPlayerView player = list.adapter.getCurrentVideoView(1);
        // With network(false), the continue view must be visible and nothing playing; clicking it
        // is what starts playback.
        View resume = player.findViewById(R.id.rtv_continue);
        assertEquals(View.VISIBLE, resume.getVisibility());
        assertFalse(player.isPlaying());
        resume.performClick();
        AppFlow.run(2000);
        assertTrue(player.isPlaying());
    }
}
