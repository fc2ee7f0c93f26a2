/*
 * Plays an article's audio and opens the voice page from the floating control, all under
 * Robolectric against the local API server. The article's title-bar right button starts playback
 * through the shared MediaPlayerManager. A listener records every playing-state change, and the
 * next service started must be the notification service. The floating icon then opens
 * NewsVoiceDetailActivity, whose play button must flip the player's state. The player is released
 * after each test because it comes from getInstance() and outlives the test.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.torvavel.news.listen.AudioSettings;
import cn.torvavel.news.listen.ListenerAdapter;
import cn.torvavel.news.listen.MediaNotificationService;
import cn.torvavel.news.listen.MediaPlayerManager;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The voice job: an article with audio shows a play button in its title bar; playing it starts
 * the listen player with its notification service and shows the floating control, whose icon
 * opens NewsVoiceDetailActivity for the playing article, where play/pause controls the player.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsVoiceDetailActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        // Releasing the player before stopping the server keeps the next test from inheriting
        // loaded audio or this test's listener state.
        MediaPlayerManager.getInstance().release();
        ApiServer.stop();
        // Clears preferences written during the flow so later tests start from a fresh app state.
        AppFlow.forgetPreferences();
    }

    @Test
    public void articleAudioPlaysAndTheFloatingControlOpensTheVoicePage() throws Exception {
        NewsDetailActivity<?> detail = DetailFlow.open("听新闻｜今日早间新闻播报", NewsDetailActivity.class);
        View play = detail.titleView.getImb_right_one();
        assertEquals(View.VISIBLE, play.getVisibility());
        final List<Boolean> playing = new ArrayList<>();
        // The result of addListener is the MediaPlayerManager used for every later check on the
        // playing item and state.
        MediaPlayerManager player = MediaPlayerManager.getInstance().addListener(new ListenerAdapter() {
            @Override
            public void onPlayingChanged(boolean isPlaying) {
                // Every change is kept, not just the last, because playback can toggle more than
                // once while the scheduler runs; the check below only needs one true.
                playing.add(isPlaying);
            }
        });
        // the screens behind the article were paused by the system (Robolectric leaves them resumed)
        AudioSettings.activities.removeIf(a -> a != detail);
        play.performClick();
        // Advances scheduled work by 500 ms so the player can load the article's audio and report
        // that it is playing.
        AppFlow.run(500);
        // The item at the player's current index must be the opened article's entry.
        assertEquals("a117", player.getItem(player.getIndex()).getId());
        assertTrue(playing.contains(Boolean.TRUE));
        // getNextStartedService takes the first queued service start, so this holds only if the
        // notification service is the first one started in this test.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaNotificationService.class.getName(), service.getComponent().getClassName());

        View icon = detail.findViewById(cn.torvavel.news.listen.R.id.iv_icon);
        assertNotNull("the floating control shows", icon);
        icon.performClick();   // a collapsed control expands first
        // If the first click only expanded the control, no activity is queued yet; waiting 1000 ms
        // lets the expansion finish before the second click opens the page.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            AppFlow.run(1000);
            icon.performClick();
        }
        NewsVoiceDetailActivity voice = AppFlow.next(NewsVoiceDetailActivity.class);
        assertEquals("听新闻｜今日早间新闻播报", ((TextView) voice.findViewById(R.id.rtv_title)).getText().toString());

        // The state is read first so the assertion holds whether the tap pauses or resumes.
        boolean before = player.isPlaying();
        voice.findViewById(R.id.img_playBtn).performClick();
        assertEquals(!before, player.isPlaying());
    }
}
