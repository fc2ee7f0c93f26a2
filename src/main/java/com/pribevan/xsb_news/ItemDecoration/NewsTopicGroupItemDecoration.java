/*
 * Adds gaps between RecyclerView items: with a FlowLayoutManager, each item gets a right gap
 * unless it ends its row, and every item gets a bottom gap.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.view.xrecyclerview.FlowLayoutManager;

public class NewsTopicGroupItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offset size used for both the right gap and the bottom gap.
     */
    private int space;

    public NewsTopicGroupItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With any other layout manager, this method sets only the bottom gap.
        if (layoutManager instanceof FlowLayoutManager) {
            FlowLayoutManager flowManager = (FlowLayoutManager) layoutManager;
            if (flowManager.isRowLastView(view)) {
                outRect.right = 0; //一行的右侧最后一个,不需要右间距
            } else {
                outRect.right = space; //否则一行中 中间的间距
            }
        }
        outRect.bottom = space; //一列中，行间距
    }
}
