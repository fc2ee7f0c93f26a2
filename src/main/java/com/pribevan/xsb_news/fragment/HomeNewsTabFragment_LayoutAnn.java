package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets a home channel tab's layout, the news tab layout.
 */
public class HomeNewsTabFragment_LayoutAnn {
    public View view;

    public HomeNewsTabFragment_LayoutAnn(HomeNewsTabFragment fragment) {
        this(fragment, 0);
    }

    public HomeNewsTabFragment_LayoutAnn(HomeNewsTabFragment fragment, int titleViewId) {
        int layoutId = R.layout.news_fragment_news_tab;
        // The layout is a fixed resource, so layoutId() is only the fallback for an id of 0.
        if (layoutId == 0) {
            layoutId = fragment.layoutId();
        }
        fragment.setContentView(layoutId);
        initTitleView(fragment, titleViewId == 0 ? null : fragment.findViewById(titleViewId));
    }

    public HomeNewsTabFragment_LayoutAnn(HomeNewsTabFragment fragment, int titleViewId, ViewGroup parent) {
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_news_tab, parent, false);
        initTitleView(fragment, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(HomeNewsTabFragment fragment, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(titleView);
        }
    }
}
