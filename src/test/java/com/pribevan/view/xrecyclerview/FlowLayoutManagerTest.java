/*
 * Lays out a RecyclerView of fixed-width items under FlowLayoutManager with
 * SpaceItemDecoration(10), then checks item positions and isRowLastView. FixedAdapter sets each
 * item's size when it is bound, so the widths alone decide where rows break. measure and layout
 * are called by hand at 320 by 500 px, so no window is needed.
 */
package com.pribevan.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FlowLayoutManager fills rows left to right, wraps when an item does not fit, and does not count
 * the gap after a row's last item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutManagerTest {

    /**
     * Each position's width comes from widths; the height is always 40 px.
     */
    private static class FixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int[] widths;

        FixedAdapter(int... widths) {
            this.widths = widths;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Setting the LayoutParams at bind time, not at creation, gives each position its own
            // width when the manager lays it out.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(widths[position], 40));
        }

        @Override
        public int getItemCount() {
            return widths.length;
        }
    }

    @Test
    public void itemsWrapIntoRowsAndTheLastOfARowNeedsNoGap() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        FlowLayoutManager manager = new FlowLayoutManager();
        list.setLayoutManager(manager);
        // The assertions below read this as a 10 px gap to the right of and below each item.
        list.addItemDecoration(new SpaceItemDecoration(10));
        // 320 px hold three 100 px items only if the gap after the third is not counted.
        list.setAdapter(new FixedAdapter(100, 100, 100, 150, 150, 30));
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 500);

        assertEquals(6, list.getChildCount());
        View third = list.getChildAt(2);
        View fourth = list.getChildAt(3);
        View sixth = list.getChildAt(5);
        assertEquals(0, list.getChildAt(0).getTop());
        // Trace: the first item is at 0, the second at 0+100+10=110, the third at 110+100+10=220;
        // 220+100=320 fills the row exactly.
        assertEquals(220, third.getLeft());
        assertEquals(0, third.getTop());
        assertTrue(manager.isRowLastView(third));
        assertFalse(manager.isRowLastView(list.getChildAt(1)));
        // Rows are 40 px high plus the 10 px gap below.
        assertEquals(0, fourth.getLeft());
        // The fourth item cannot fit after the third, so it starts row two at top 40+10=50. The
        // fifth ends at 160+150=310, and the sixth would need 320+30=350, so the fifth closes row
        // two.
        assertEquals(50, fourth.getTop());
        assertTrue(manager.isRowLastView(list.getChildAt(4)));
        // The sixth item wraps to row three at 50+40+10=100 and, being the only one there, is also
        // its row's last view.
        assertEquals(100, sixth.getTop());
        assertTrue(manager.isRowLastView(sixth));
    }
}
