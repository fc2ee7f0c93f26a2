/*
 * The contract a list-based news tab page offers: whether it is such a page, its NewsTab, loading
 * by LoadType, and its RecyclerView scroll listener.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v7.widget.RecyclerView;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * A news tab page that shows its channel in a list: it names its tab, loads it, and hands out the
 * scroll listener its list uses.
 */
public interface RecyclerFragmentListener {
    boolean isRecyclerViewFragment();

    RecyclerView.OnScrollListener getOnScrollListener();

    NewsTab getTab();

    void loadData(LoadType loadType);
}
