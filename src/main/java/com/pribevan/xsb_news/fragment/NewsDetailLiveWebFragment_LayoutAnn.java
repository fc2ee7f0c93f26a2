/*
 * Gives the live web fragment its layout. A swipe-back wrapper that the fragment builds is
 * preferred, and the bare layout id is the fallback. The constructor that takes a parent only
 * builds the wrapped view, for the caller to attach. Both paths register an optional title view
 * with the fragment when its class name ends in TitleView.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the live web tab's layout.
 */
public class NewsDetailLiveWebFragment_LayoutAnn {
    /**
     * Set only by the constructor that takes a parent. It is null when the content view was set,
     * or when no wrapper was returned.
     */
    public View view;

    public NewsDetailLiveWebFragment_LayoutAnn(NewsDetailLiveWebFragment fragment) {
        this(fragment, 0);
    }

    public NewsDetailLiveWebFragment_LayoutAnn(NewsDetailLiveWebFragment fragment, int titleViewId) {
        int layoutId = R.layout.news_fragment_news_detail_live_web;
        // The layout is a fixed resource, so layoutId() is only the fallback for an id of 0.
        if (layoutId == 0) {
            layoutId = fragment.layoutId();
        }
        // A swipe-back wrapper, when one is returned, becomes the content view.
        View contentView = fragment.createSwipeBackView(layoutId);
        if (contentView != null) {
            fragment.setContentView(contentView);
        } else {
            fragment.setContentView(layoutId);
        }
        // A titleViewId of 0 means no title bar. Otherwise the id is searched for within the
        // content just set.
        initTitleView(fragment, titleViewId == 0 ? null : fragment.findViewById(titleViewId));
    }

    public NewsDetailLiveWebFragment_LayoutAnn(NewsDetailLiveWebFragment fragment, int titleViewId, ViewGroup parent) {
        // parent is not used here. A null wrapper leaves view null and skips the title lookup.
        view = fragment.createSwipeBackView(R.layout.news_fragment_news_detail_live_web);
        initTitleView(fragment, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(NewsDetailLiveWebFragment fragment, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(titleView);
        }
    }
}
