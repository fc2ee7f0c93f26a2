/*
 * Drives the live event screen from the home tab, or directly through openLive, against an API
 * server that each test restarts. A small screen qualifier gives the tall layout room. tab clicks
 * a tab label and returns the page fragment the pager now shows, so each test can check the loaded
 * data or views on it. The player checks read the video view's ExoPlayer state and HLS manifest.
 * The status tests edit the event data or pick other ids before the screen opens.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.pribevan.video.VideoPlayerManager;
import com.pribevan.video.VideoTests;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsCommentInputFragment;
import com.pribevan.xsb_news.fragment.NewsCommentNoticeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.Data;

/**
 * The live event from the app's start: the live item on the home tab opens NewsDetailLiveActivity,
 * which shows the event (album, status, marquee) and the tabs the server names; the comment tab
 * sends (signed in, else the login jump); the notice dialog shows the room's notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NewsDetailLiveJobTest {
    static final String LIVE = "直播｜2024城市发展论坛";

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        // Switched on before each test, since the live player loads streams in these tests.
        VideoTests.network(true);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /** taps the tab with this name and returns its page */
    static Fragment tab(NewsDetailLiveActivity live, String name) throws Exception {
        View title = AppFlow.findText(live.vtb_tabLayout, name);
        assertNotNull("tab " + name, title);
        title.performClick();
        AppFlow.run(1500);
        // instantiateItem for the pager's current position returns the fragment already shown for
        // the tapped tab.
        return (Fragment) live.contentPagerAdapter.instantiateItem(live.mvp_content, live.mvp_content.getCurrentItem());
    }

    @Test
    public void theLiveEventShowsWithItsAlbumStatusAndTabs() throws Exception {
        NewsDetailLiveActivity live = DetailFlow.open(LIVE, NewsDetailLiveActivity.class);
        // q and onair_id come from the tapped item's data.
        assertEquals("live1", live.q);
        assertEquals("onair1", live.onair_id);
        assertEquals(View.VISIBLE, live.rcv_album.getVisibility());
        assertEquals(2, live.rcv_album.getAdapter().getItemCount());
        assertEquals("主会场", live.rtv_currentTittle.getText().toString());
        assertPlaysLive(live);
        // While live, the countdown pager and the status block stay hidden.
        assertEquals(View.GONE, live.vp_viewpager.getVisibility());
        assertEquals(View.GONE, live.ll_liveStatus.getVisibility());
        assertTrue(live.rtv_marquee.getText().toString().startsWith("直播中 丨 观看人次："));
        assertEquals(6, live.contentPagerAdapter.getCount());
        for (String name : new String[]{"直播", "评论", "简介", "图文", "精彩", "网页"}) {
            assertNotNull(tab(live, name).getView());
        }

        // the first entry's source is released on the player's pool: while that is busy, the switch
        // must still prepare the second entry's stream
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        // Every thread of the player's pool gets a task blocked on the latch, so the pool is busy
        // when the second entry is tapped; the latch is released right after the click.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) VideoPlayerManager.getInstance().executor;
        for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
            pool.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        live.rcv_album.findViewHolderForAdapterPosition(1).itemView.performClick();
        busy.countDown();
        assertEquals("分会场", live.rtv_currentTittle.getText().toString());
        assertPlaysLive(live);
        // Even with a query in its address, the new entry still counts as a live stream.
        assertTrue("the second entry's address has a query: still a live stream", live.vpl_Live.isLive());
        // The prepared address must equal the current album entry's url.
        assertEquals(live.currentAlbumBean.url, VideoTests.preparedUri(live.vpl_Live));
        // The media sequence is read before and after 10 s of running; a larger value shows the
        // live playlist is being refreshed.
        long sequence = ((HlsManifest) live.vpl_Live.getPlayer().getCurrentManifest()).mediaPlaylist.mediaSequence;
        AppFlow.run(10000);
        assertTrue("the live window moves on", ((HlsManifest) live.vpl_Live.getPlayer().getCurrentManifest()).mediaPlaylist.mediaSequence > sequence);
        assertTrue(live.vpl_Live.isPlaying());
    }

    /** the live player plays: its stream is live, ready and playing, and no error shows */
    static void assertPlaysLive(NewsDetailLiveActivity live) throws Exception {
        // 3000 ms lets the stream prepare before its state is read.
        AppFlow.run(3000);
        assertEquals(View.VISIBLE, live.vpl_Live.getVisibility());
        assertEquals(Player.STATE_READY, live.vpl_Live.getPlayer().getPlaybackState());
        assertTrue(live.vpl_Live.isPlaying());
        assertTrue(live.vpl_Live.getPlayer().isCurrentMediaItemLive());
        assertNull(AppFlow.findText(live.getWindow().getDecorView(), "视频加载失败"));
    }

    @Test
    public void eachTabLoadsItsData() throws Exception {
        NewsDetailLiveActivity live = DetailFlow.open(LIVE, NewsDetailLiveActivity.class);
        View info = tab(live, "直播").getView();
        assertNotNull(AppFlow.findText(info, "感谢网友提问。"));
        ViewGroup.LayoutParams picture = info.findViewById(R.id.civ_pic).getLayoutParams();
        // Integer arithmetic: the height must equal width × 168 / 298, truncated; a width of 596
        // needs a height of 336.
        assertEquals("a picture keeps 298:168", picture.width * 168 / 298, picture.height);
        View comments = tab(live, "评论").getView();
        assertNotNull(AppFlow.findText(comments, "论坛什么时候结束？"));
        View about = tab(live, "简介").getView();
        assertNotNull(AppFlow.findText(about, "2024城市发展论坛"));
        View single = tab(live, "图文").getView();
        assertNotNull(AppFlow.findText(single, "论坛议程"));
        View doubled = tab(live, "精彩").getView();
        assertNotNull(AppFlow.findText(doubled, "嘉宾风采"));
        assertNotNull(tab(live, "网页").getView());
    }

    @Test
    public void aCommentIsSentSignedInAndShowsInTheCommentTab() throws Exception {
        NewsDetailLiveActivity live = DetailFlow.open(LIVE, NewsDetailLiveActivity.class);
        live.rtv_bottom_comment.performClick();
        // Signed out, the comment button leads to the login bridge, as on the article comments.
        assertEquals("com.pribevan.xsb.loginregister.activity.BridgeActivity", NewsCommentJobTest.nextScreen());

        UserTestViews.signIn("13800138000");
        live.rtv_bottom_comment.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof NewsCommentInputFragment);
        EditText text = input.findViewById(R.id.edt_content);
        text.setText("好");
        input.findViewById(R.id.img_send).performClick();
        AppFlow.run(1000);
        // A one-character comment is refused, so the input stays open.
        assertTrue("too short: not sent", input.isShowing());
        text.setText("现场气氛热烈，点赞");
        input.findViewById(R.id.img_send).performClick();
        AppFlow.run(1500);
        assertFalse(input.isShowing());

        View comments = tab(live, "评论").getView();
        com.pribevan.view.xrecyclerview.XRecyclerView list = comments.findViewById(R.id.rcv_content);
        // Reloads the comment tab so the sent comment comes back from the server.
        list.startFlashing(false);
        AppFlow.run(1500);
        assertNotNull(AppFlow.findText(comments, "现场气氛热烈，点赞"));
    }

    @Test
    public void theNoticeShowsTheRoomsNotices() throws Exception {
        NewsDetailLiveActivity live = DetailFlow.open(LIVE, NewsDetailLiveActivity.class);
        UserTestViews.signIn("13800138000");
        live.itl_msgNotify.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NewsCommentNoticeFragment);
        AppFlow.run(1500);
        View root = notice.getWindow().getDecorView();
        assertNotNull(AppFlow.findText(root, "论坛什么时候结束？"));
        assertNotNull(AppFlow.findText(root, "预计下午五点结束。"));
        // A tapped notice row opens the reply input dialog.
        NewsCommentJobTest.row(AppFlow.findText(root, "预计下午五点结束。")).performClick();
        assertTrue("a tapped notice opens the reply input", ShadowDialog.getLatestDialog() instanceof NewsCommentInputFragment);
    }

    static NewsDetailLiveActivity openLive(String q) throws Exception {
        // Starts the screen directly with the given q and a fixed id, then lets 2000 ms of loading
        // run.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsDetailLiveActivity.class)
                .putExtra("q", q).putExtra("id", "a402");
        NewsDetailLiveActivity live = org.robolectric.Robolectric.buildActivity(NewsDetailLiveActivity.class, intent).setup().get();
        AppFlow.run(2000);
        return live;
    }

    @Test
    public void anEndedAlbumLiveWithoutEntriesShowsTheEndAndItsTabs() throws Exception {
        JSONObject event = Data.object("news1_live.json").getJSONArray("events").getJSONObject(0);
        // Clears the banner's attachments and swaps live_status for live_status_int 5 before the
        // screen opens.
        event.getJSONObject("template").getJSONObject("banner").put("attachment", new JSONArray());
        event.put("live_status_int", 5);   // the server leaves it to the times, which have passed
        event.remove("live_status");
        NewsDetailLiveActivity ended = openLive("live1");
        assertEquals(View.VISIBLE, ended.ll_liveStatus.getVisibility());
        assertEquals("直播已结束", ended.rtv_countText.getText().toString());
        assertEquals(6, ended.contentPagerAdapter.getCount());
    }

    @Test
    public void aComingLiveShowsItsPictureAndCountdownAndAnOfflineOneTheErrorPage() throws Exception {
        // live2 has not started: the status block with a countdown and the picture pager show,
        // while the player, the album and the comment button are hidden.
        NewsDetailLiveActivity coming = openLive("live2");
        assertEquals(View.VISIBLE, coming.ll_liveStatus.getVisibility());
        assertEquals("距开始", coming.rtv_countText.getText().toString());
        assertEquals(View.VISIBLE, coming.rtv_countTimeText.getVisibility());
        assertEquals(View.VISIBLE, coming.vp_viewpager.getVisibility());
        assertEquals(View.GONE, coming.vpl_Live.getVisibility());
        assertEquals(View.GONE, coming.rcv_album.getVisibility());
        assertEquals(View.GONE, coming.rtv_bottom_comment.getVisibility());

        // An unknown q shows the loading view's error layout without a reload button.
        NewsDetailLiveActivity offline = openLive("no-such-live");
        assertEquals(View.VISIBLE, offline.loadingView.getVisibility());
        assertEquals(View.VISIBLE, offline.loadingView.findViewById(R.id.ll_error).getVisibility());
        assertEquals(View.GONE, offline.loadingView.findViewById(R.id.rtv_reload).getVisibility());
    }
}
