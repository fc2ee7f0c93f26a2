/*
 * Records each child's decorated height by adapter position after every layout and every vertical
 * scroll. computeVerticalScrollOffset is built from those records instead of the base class's
 * estimate.
 */
package com.pribevan.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

/**
 * LinearLayoutManager whose vertical scroll offset is the real distance scrolled in pixels, even
 * when items differ in height: the heights of items laid out so far are remembered and summed up
 * to the first visible one.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    /**
     * Keyed by adapter position; an entry is overwritten when its item is measured again and is
     * never removed.
     */
    private final SparseIntArray heights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        rememberHeights();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        rememberHeights();
        return scrolled;
    }

    /** Items laid out by a scroll's fill get no onLayoutCompleted, so both record the children. */
    private void rememberHeights() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), getDecoratedMeasuredHeight(child));
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // With no children nothing has been scrolled.
        if (getChildCount() == 0) {
            return 0;
        }
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            // No visible position resolved to a view, so the base estimate is used instead.
            return super.computeVerticalScrollOffset(state);
        }
        // How far the first visible item's top sits above the top padding, plus the heights of all
        // items before it. Example: items 0 and 1 are 200 and 300px, and item 2 is first with its
        // top at -50 and padding 0, giving 50 + 200 + 300 = 550.
        int offset = -getDecoratedTop(firstView) + getPaddingTop();
        for (int i = 0; i < first; i++) {
            // Items never laid out count as 0.
            offset += heights.get(i, 0);
        }
        return offset;
    }
}
