/*
 * Sets item offsets in a grid so that each of up to three columns gives up the same width, and
 * every row after the first gets a top gap of one divider width. Column 0 gives 2/3 of the divider
 * on its right side, column 1 gives 1/3 on each side, and column 2 gives 2/3 on its left side.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class MyGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int mDividerWidth; // 分隔线的大小


    public MyGridDividerItemDecoration(int dividerWidth, @ColorInt int dividerColor) {
        this.mDividerWidth = dividerWidth;

    }


    // 获取列数
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the layout manager is neither a GridLayoutManager nor a
        // StaggeredGridLayoutManager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);// 当前view下标

        int spanCount = getSpanCount(parent);// 列数

        //第一列
        if(itemPosition % spanCount == 0){
            // Example: a 30 px divider over three columns gives a right inset of 20, then 10 and
            // 10, then a left inset of 20. Each cell loses 20 px, and each gap between columns
            // totals 30 px.
            outRect.left = 0;
            outRect.right = mDividerWidth * 2/3;
        }
        //第二列
        if(itemPosition %spanCount == 1){
            outRect.left = mDividerWidth/3;
            outRect.right = mDividerWidth/3;
        }
        //第三列
        if (itemPosition %spanCount == 2) {
            outRect.left = mDividerWidth * 2/3;
            outRect.right = 0;
        }

        //第一行
        if(itemPosition < spanCount){
            // Positions below spanCount form the first row, which gets no top gap.
            outRect.top=0;
        }else{
            outRect.top=mDividerWidth;
        }
    }
}
