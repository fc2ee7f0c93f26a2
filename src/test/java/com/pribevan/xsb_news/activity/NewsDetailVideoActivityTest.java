/*
 * Opens a video article from the home list and drives the single VideoPlayerViewManager instance,
 * which holds the player view, its card and its continue prompt. openVideoArticle is shared by all
 * three tests. Each test taps the cover, waits, and reads the player from the manager rather than
 * from the activity. setUp turns Wi-Fi on and stores wayward_mode false before any screen opens;
 * the mobile-data test switches the network off before opening.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoTests;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * A video article from the home list: its detail shows the article and its related news, and a tap
 * on the cover plays its video in the shared player, whose controls pause, seek, go full screen and
 * come back on the back key. On mobile data the player asks before playing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailVideoActivityTest {
    static final String TITLE = "视频｜航拍千岛湖夏日美景";

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        VideoTests.network(true);
        // Written before any activity is created, so the value is already stored when the screens
        // start.
        SPUtil.get().put("wayward_mode", false);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    static NewsDetailVideoActivity openVideoArticle() throws Exception {
        MainActivity main = AppFlow.toMain();
        Fragment home = AppFlow.openTab(main, "首页");
        AppFlow.tapNews(home.getView(), TITLE);
        NewsDetailVideoActivity detail = AppFlow.next(NewsDetailVideoActivity.class);
        AppFlow.run(2000);
        return detail;
    }

    @Test
    public void videoArticlePlaysWithItsRelatedNews() throws Exception {
        NewsDetailVideoActivity detail = openVideoArticle();
        assertNotNull(AppFlow.findText(detail.getWindow().getDecorView(), TITLE));
        assertTrue("related news are listed", detail.adapter.getItemCount() > 1);
        // The cover image starts playback. The player checked next is the manager's, not a view of
        // this activity.
        detail.findViewById(R.id.civ_videoImg).performClick();
        AppFlow.run(1000);
        VideoPlayerView player = VideoPlayerViewManager.getInstance().playerView;
        assertEquals(detail.newsBean.video_url, VideoTests.preparedUri(player));
        assertTrue(player.isPlaying());
        // STATE_READY means ExoPlayer can play at once, not merely that play was requested.
        assertEquals(Player.STATE_READY, player.getPlayer().getPlaybackState());
    }

    @Test
    public void playerPausesSeeksGoesFullScreenAndBack() throws Exception {
        NewsDetailVideoActivity detail = openVideoArticle();
        detail.findViewById(R.id.civ_videoImg).performClick();
        AppFlow.run(1000);
        VideoPlayerViewManager manager = VideoPlayerViewManager.getInstance();
        VideoPlayerView player = manager.playerView;
        View card = manager.videoCard;
        // The card's parent inside the article is saved so the back-key check can require the card
        // to return to exactly that view.
        View inList = (View) card.getParent();

        player.findViewById(R.id.exo_pause).performClick();
        AppFlow.run(500);
        // getPlayWhenReady reflects the pause and play buttons directly, whatever the buffering
        // state.
        assertFalse(player.getPlayer().getPlayWhenReady());
        player.findViewById(R.id.exo_play).performClick();
        AppFlow.run(500);
        assertTrue(player.getPlayer().getPlayWhenReady());

        // the time bar moved forward (ten steps of the arrow key, a twentieth of the video each) seeks
        View bar = player.findViewById(R.id.exo_progress);
        // Ten steps of a twentieth each reach half the length, so the position must be at least
        // duration / 2; for a 10 s clip that is 5000 ms.
        for (int i = 0; i < 10; i++) {
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        // The position is read after a 1500 ms run, so it may include time played since the seek;
        // that is why the check is "at least half" rather than equal.
        AppFlow.run(1500);
        long duration = player.getPlayer().getDuration();
        assertTrue("seeked to " + player.getPlayer().getCurrentPosition(), player.getPlayer().getCurrentPosition() >= duration / 2);

        player.getImg_full().performClick();
        AppFlow.run(500);
        // Full screen moves the same card into the window's decor view rather than making a new
        // one, so assertSame is used.
        assertSame("full screen: the card covers the window", detail.getWindow().getDecorView(), card.getParent());
        // Back while full screen only returns the card, and the activity must stay open.
        detail.onBackPressed();
        AppFlow.run(500);
        assertSame("back: the card returns to the article", inList, card.getParent());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void onMobileDataThePlayerAsksFirst() throws Exception {
        // Mobile data is set before the article opens, so the first tap meets the continue prompt.
        VideoTests.network(false);
        NewsDetailVideoActivity detail = openVideoArticle();
        detail.findViewById(R.id.civ_videoImg).performClick();
        AppFlow.run(1000);
        VideoPlayerViewManager manager = VideoPlayerViewManager.getInstance();
        assertEquals(View.VISIBLE, manager.continueView.getVisibility());
        // Nothing is prepared while the prompt shows. Only tapping it loads the article's video
        // and hides the prompt.
        assertNull(VideoTests.preparedUri(manager.playerView));
        manager.continueView.performClick();
        AppFlow.run(1000);
        assertEquals(detail.newsBean.video_url, VideoTests.preparedUri(manager.playerView));
        assertEquals(View.GONE, manager.continueView.getVisibility());
    }
}
