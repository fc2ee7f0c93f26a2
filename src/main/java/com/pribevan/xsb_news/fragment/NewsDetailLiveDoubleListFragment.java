/*
 * Two-column variant of the single-list timeline. It swaps in its own item layout, sets the title
 * padding, lays out items in a two-span GridLayoutManager and adds a right gap to items at odd
 * adapter positions.
 */
package com.pribevan.xsb_news.fragment;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailLiveInformationPresenter;

/**
 * 类 描 述  　　    双排时间轴
 */

public class NewsDetailLiveDoubleListFragment extends NewsDetailLiveSingleListFragment<NewsDetailLiveInformationPresenter> {


    @Override
    public int getAdapterLayout() {
        return R.layout.news_item_detail_live_double_list;
    }

    /**
     * This is only a default. initRecyclerView replaces it with the dimension resource before the
     * decoration uses it.
     */
    int space = 14;

    @Override
    public void initRecyclerView() {
        space = (int) getResources().getDimension(R.dimen.news_item_detail_live_double_list_space);
        singleListAdapter.setChuanTongTitlePadding((int) getResources().getDimension(R.dimen.news_item_detail_live_double_TitlePaddingLeft));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rcv_content.setLayoutManager(manager);
        rcv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Odd positions such as 1, 3 and 5 get a right inset of space, and even positions
                // get none. A position of -1 also falls to the else branch.
                if (position % 2 == 1) {
                    outRect.right = space;
                } else {
                    outRect.right = 0;
                }
            }
        });
    }
}
