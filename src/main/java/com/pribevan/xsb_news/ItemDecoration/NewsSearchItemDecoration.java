/*
 * Adds flow-layout spacing: a bottom gap under every item, plus a right gap after each item except
 * the last one in its row. The right gap is applied only under a FlowLayoutManager.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.view.xrecyclerview.FlowLayoutManager;

public class NewsSearchItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public NewsSearchItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof FlowLayoutManager) {
            // The view that ends a row gets no right gap, so the row's trailing edge stays flush.
            if (((FlowLayoutManager)layoutManager).isRowLastView(view)) {
                outRect.right = 0;
            } else {
                outRect.right = space;
            }
        }
        outRect.bottom = space;
    }
}
