/*
 * Load-more footer for a RecyclerView that rewrites one label for each state: error, loading, no
 * more data and reload.
 */
package com.tormenix.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetro.recyclerview.view.SimpleLoadMoreView;

import pribevan.com.xsb_vip.R;

public class LoadMoreView extends SimpleLoadMoreView {
    private TextView tv_hasMore;

    public LoadMoreView(RecyclerView recyclerView, int loadMoreLayoutResId) {
        super(recyclerView, loadMoreLayoutResId);
    }

    @Override
    public void error() {
        tv_hasMore.setText("网络异常，请重新加载");
    }

    @Override
    public void loading() {
        tv_hasMore.setText("正在加载");
    }

    @Override
    public void noMore() {
        tv_hasMore.setText("·END·");
    }

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        super.onCreateView(viewGroup);
        // The label is found here, so error, loading, noMore and reload all require onCreateView
        // to have run first. Until then tv_hasMore is null.
        tv_hasMore = (TextView) viewGroup.findViewById(R.id.tv_hasMore);
    }

    @Override
    public void reload() {
        tv_hasMore.setText("重新加载");
    }
}
