/*
 * Puts a RefreshLayout with one full-size child into a real activity window, attaches a Loader,
 * and advances the main looper's clock by hand. Header scroll animations and the trigger run only
 * when the test idles the looper.
 */
package mandy.com.refreshlib.coreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import mandy.com.refreshlib.scroll.Loader;
import mandy.com.refreshlib.scroll.Trigger;

/**
 * RefreshLayout with the library's handlers: autoRefresh opens the header and starts the refresh
 * (the loader hears cancel()), completeRefresh scrolls the header away and only then runs the
 * trigger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutTest {
    /**
     * Counts cancel() calls on the loader. Exactly one is expected, from autoRefresh, and none
     * from completeRefresh.
     */
    private int refreshes;
    private boolean triggered;

    @Test
    public void autoRefreshStartsTheLoaderAndCompleteRefreshClosesFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLayout layout = new RefreshLayout(activity);
        // A content child is added before the layout goes on screen, with -1 (MATCH_PARENT) in
        // both directions.
        layout.addView(new View(activity), new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(layout, new FrameLayout.LayoutParams(-1, -1));
        layout.addDataStuffer(new Loader() {
            @Override
            public void load() {
            }

            @Override
            public void cancel() {
                refreshes++;
            }
        });

        layout.autoRefresh();
        // Three seconds let the header's open animation finish. A negative scrollY means the
        // header is pulled into view above the content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, refreshes);
        assertTrue("the header stays open while refreshing", layout.getScrollY() < 0);

        layout.completeRefresh(new Trigger() {
            @Override
            public void onTrigger() {
                triggered = true;
            }
        });
        // Checked before idling: completeRefresh must not call the trigger synchronously.
        assertFalse("the trigger waits for the header to close", triggered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(triggered);
        // After the close animation the scroll is back at 0, and the loader has not been called
        // again.
        assertEquals(0, layout.getScrollY());
        assertEquals(1, refreshes);
    }
}
