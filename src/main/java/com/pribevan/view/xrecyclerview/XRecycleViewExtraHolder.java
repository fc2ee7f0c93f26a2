/*
 * A holder with no behaviour of its own. Its class alone marks XRecyclerView's own rows, which
 * SpaceItemDecoration leaves without gaps.
 */
package com.pribevan.view.xrecyclerview;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;

/**
 * Holder of XRecyclerView's own rows: refresh header, header views, empty view and footer.
 */
public class XRecycleViewExtraHolder extends BaseRecycleViewHolder {

    public XRecycleViewExtraHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
