/*
 * Plays a two-item list through PlayHelper and checks what MediaPlayerManager reports: listener
 * events, the current index and item, and its state once released. Each test calls PlayHelper.init
 * first, then idles the main looper after every play or index change so that events posted to it
 * have arrived before anything is asserted. The manager comes from getInstance, so the same object
 * carries over into later tests.
 */
package cn.torvavel.news.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playing a list goes through MediaPlayerManager to the ExoPlayer playlist player, and the
 * player's events reach the screens' ListenerAdapters; choosing another item moves the player to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerManagerTest {

    @Test
    public void playlistPlaysAndListenersHearItsEvents() {
        Application app = RuntimeEnvironment.getApplication();
        PlayHelper.init(app);
        // Recorded by the listener below, in the order the player reports them.
        final List<Boolean> playing = new ArrayList<>();
        final List<Integer> windows = new ArrayList<>();
        ListenerAdapter listener = new ListenerAdapter() {
            @Override
            public void onPlayingChanged(boolean isPlaying) {
                playing.add(isPlaying);
            }

            @Override
            public void onWindowChanged(int windowIndex) {
                windows.add(windowIndex);
            }
        };
        // addListener returns the manager itself, so it is registered and kept in one step.
        MediaPlayerManager manager = MediaPlayerManager.getInstance().addListener(listener);
        Bean first = new Bean("1");
        Bean second = new Bean("2");
        try {
            PlayHelper.playList(new ArrayList<>(Arrays.asList(first, second)));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(manager.isLocalPlayer());
            // Only asks that some change reported playing, so the test holds however many changes
            // come or in what order.
            assertTrue(playing.contains(Boolean.TRUE));
            assertEquals(0, manager.getIndex());

            // Moves to the second item, index 1, through the helper rather than the manager.
            PlayHelper.setPlayIndex(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, manager.getIndex());
            // assertSame: the manager hands back the very Bean that was passed in, not an equal
            // copy.
            assertSame(second, manager.getItem(manager.getIndex()));
            // The move to index 1 must also reach listeners as a window change.
            assertTrue(windows.contains(1));
        } finally {
            // Runs even when an assertion fails, so the listener and the player do not outlast
            // this test.
            manager.removeListener(listener);
            manager.release();
        }
    }

    @Test
    public void afterReleasePauseAndStopPlayNothing() {
        PlayHelper.init(RuntimeEnvironment.getApplication());
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        PlayHelper.playList(new ArrayList<>(Arrays.asList(new Bean("1"), new Bean("2"))));
        shadowOf(Looper.getMainLooper()).idle();
        manager.release();
        // Called after release, these must not start anything; the idle below lets any posted work
        // run before checking.
        manager.pause();
        manager.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.getPlayer());
        assertFalse(manager.isPlaying());
    }

    /**
     * The smallest IPlayerBean the playlist needs: only id varies, the other getters return values
     * built from it or fixed ones.
     */
    static class Bean implements IPlayerBean {
        final String id;

        Bean(String id) {
            this.id = id;
        }

        @Override public String getId() { return id; }
        @Override public String getChannel_id() { return "c"; }
        @Override public String getList_title() { return "title " + id; }
        @Override public String listPicUrl() { return null; }
        @Override public String getAudio_url() { return "http://127.0.0.1:9/audio" + id + ".mp3"; }
        @Override public String getRouterUrl() { return "/news/voice?id=" + id; }
        @Override public int describeContents() { return 0; }
        /**
         * Only id goes into the parcel.
         */
        @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(id); }
    }
}
