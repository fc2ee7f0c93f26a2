/*
 * Gives each list item a right and a bottom gap of space px. It asks FlowLayoutManager which items
 * end a row and gives no gap to XRecyclerView's own rows.
 */
package com.pribevan.view.xrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space to the right of and below each item; in a FlowLayoutManager the last item of a
 * row gets no right gap. XRecyclerView's own rows (header, footer, empty view) get none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Extra rows are checked first, so headers and footers never get gaps, whatever the layout
        // manager.
        if (parent.getChildViewHolder(view) instanceof XRecycleViewExtraHolder) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With any other layout manager, every item gets the right gap.
        boolean rowLast = layoutManager instanceof FlowLayoutManager && ((FlowLayoutManager) layoutManager).isRowLastView(view);
        outRect.set(0, 0, rowLast ? 0 : space, space);
    }
}
