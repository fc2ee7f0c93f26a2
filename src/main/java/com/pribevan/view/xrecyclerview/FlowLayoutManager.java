/*
 * Places every item on each layout pass. A first loop measures the items, computes their frames in
 * content coordinates and records which items close a row. A second loop lays the items out,
 * shifted by the scroll offset. Scrolling afterwards only moves the attached children and the
 * offset, kept between 0 and contentHeight minus the visible height. rowLast is the state shared
 * with item decorations through isRowLastView.
 */
package com.pribevan.view.xrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and starts a new row when the next item does not fit (tags, hot
 * words). A row's height is its tallest item. Item decorations may leave a gap to the right of
 * each item; the gap is not needed after the last item of a row, so an item fits when it fits
 * without it, and isRowLastView tells decorations which items end a row. Scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Positions that ended a row in the last completed layout.
     */
    private final SparseBooleanArray rowLast = new SparseBooleanArray();
    private final Rect insets = new Rect();
    /**
     * Pixels scrolled from the top, kept between 0 and maxScroll.
     */
    private int scrollOffset;
    /**
     * The height of all rows, without the top and bottom padding.
     */
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Whether the view ended its row in the last layout.
     */
    public boolean isRowLastView(View view) {
        // Positions with no entry answer false.
        return rowLast.get(getPosition(view), false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        // An empty list resets the row marks and the scrolling, so a later layout starts at the
        // top.
        if (count == 0) {
            rowLast.clear();
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        // New row marks are gathered here and copied into rowLast only after all items are placed.
        // A decoration asked during this pass therefore still sees the previous layout's rows.
        SparseBooleanArray last = new SparseBooleanArray();
        View[] views = new View[count];
        int[][] frames = new int[count][];
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // insets receives the decoration offsets so the right gap can be subtracted below; the
            // decorated width already includes that gap.
            calculateItemDecorationsForChild(view, insets);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            // The right gap is left out when deciding whether the item fits.
            if (x > left && x + w - insets.right > right) {
                // The item at i-1 closes its row. Example: a row from 0 to 300 with decorated
                // widths of 110 and a 10 px right gap puts item 0 at 0 and item 1 at 110, since
                // 110+110-10 = 210 fits. Item 2 would end at 220+110-10 = 320 > 300, so it starts
                // a new row. The x > left test lets an item wider than the row sit alone on its
                // own row.
                last.put(i - 1, true);
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            views[i] = view;
            // Frames are in content coordinates; the scroll offset is subtracted only when laying
            // out.
            frames[i] = new int[]{x, y, x + w, y + h};
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last item always closes the final row.
        last.put(count - 1, true);
        // y is the top of the last row, so adding that row's height gives the bottom. Subtracting
        // the top padding leaves the content height alone.
        contentHeight = y + rowHeight - getPaddingTop();
        rowLast.clear();
        for (int i = 0; i < last.size(); i++) rowLast.put(last.keyAt(i), last.valueAt(i));
        // Clamps the kept offset, because the new content may be shorter than before, for example
        // after items were removed.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        for (int i = 0; i < count; i++) {
            int[] f = frames[i];
            layoutDecoratedWithMargins(views[i], f[0], f[1] - scrollOffset, f[2], f[3] - scrollOffset);
        }
    }

    private int maxScroll() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        // Content that fits the visible area cannot scroll.
        return Math.max(0, contentHeight - visible);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: offset 100, dy 50 and maxScroll 120 give a target of 120 and consumed 20. The
        // children move up 20 px, and 20 is returned so the RecyclerView knows the rest hit the
        // end.
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // The visible height without padding, the same as in maxScroll, so range minus extent
        // equals the largest offset.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
