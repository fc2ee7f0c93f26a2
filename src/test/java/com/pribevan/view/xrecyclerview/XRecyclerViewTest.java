package com.pribevan.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * XRecyclerView's paging: the footer asks for the next page once while it loads, a MORE page is
 * appended, and without more pages the footer says so and asks no further.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerViewTest {
    /**
     * Made fresh for each test, together with the adapter and the counters.
     */
    private XRecyclerView list;
    private BaseRecyclerAdapter<String, BaseRecycleViewHolder> adapter;
    private int loadMoreCalls;
    private int flashCalls;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity, null);
        // The data is a mutable ArrayList because a MORE page is appended to it and a FLASH result
        // replaces it.
        adapter = new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(new ArrayList<>(Arrays.asList("a", "b")), R.layout.xsb_view_dialog_item_one) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, String item, int position) {
                // Each item's text goes into rtv_item of the xsb_view_dialog_item_one layout.
                holder.setText(R.id.rtv_item, item);
            }
        };
        // The listener is set before the adapter and the layout, so the footer's first bind
        // already reaches it.
        list.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                flashCalls++;
            }

            @Override
            public void loadMore() {
                loadMoreCalls++;
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();
    }

    private void layout() {
        // Idling the main looper runs pending layout and binding; tests call this after every
        // change to the data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String footerText() {
        // tv_hasMore holds the footer's text, which tells whether a page is loading or none
        // remain.
        TextView footer = list.getLoadMoreView().findViewById(R.id.tv_hasMore);
        return footer.getText().toString();
    }

    @Test
    public void footerAsksForOnePageAtATimeAndStopsAtTheEnd() {
        assertNotNull(list.getLoadMoreView());
        // Binding the footer on the first layout, with only a and b shown, already asked for the
        // next page once.
        assertEquals(1, loadMoreCalls);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.xsb_view_xRecyclerView_loading_more), footerText());

        // Binding the footer again while the page is on its way asks for nothing more.
        adapter.notifyDataSetChanged();
        layout();
        assertEquals(1, loadMoreCalls);

        List<String> page = Arrays.asList("c", "d");
        // false says no further page exists; c and d are appended after a and b.
        list.notifyComplete(LoadType.MORE, page, false);
        layout();
        assertEquals(4, adapter.getData().size());
        assertEquals("d", adapter.getData().get(3));
        // Still 1: once no pages remain, binding the footer again asks for nothing.
        assertEquals(1, loadMoreCalls);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.xsb_view_xRecyclerView_load_more_no), footerText());
    }

    @Test
    public void refreshStartsOnceUntilItCompletes() {
        // The second start comes while the first refresh is still running, so onFlash fires only
        // once.
        list.startFlashing(false);
        list.startFlashing(false);
        assertEquals(1, flashCalls);

        // The FLASH result replaces the data, which leaves one item instead of a and b.
        list.notifyComplete(LoadType.FLASH, new ArrayList<>(Arrays.asList("x")), true);
        // Idling for a second lets the refresh finish, so the next start counts again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.startFlashing(false);
        assertEquals(2, flashCalls);
        assertEquals(1, adapter.getData().size());
    }
}
