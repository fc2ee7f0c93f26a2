/*
 * Gives the local number list fragment its layout, either as the fragment's content view or
 * inflated for a parent without attaching it. A title view is looked up only for a nonzero id, and
 * is registered with the fragment when its class name ends in TitleView.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the layout of a local number classification page.
 */
public class NewsLocalNumberListFragment_LayoutAnn {
    /**
     * Set only by the constructor that takes a parent, and null when the layout became the content
     * view.
     */
    public View view;

    public NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment fragment) {
        this(fragment, 0);
    }

    public NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment fragment, int titleViewId) {
        int layoutId = R.layout.news_fragment_news_localnumber_list;
        // The layout is a fixed resource, so layoutId() is only the fallback for an id of 0.
        if (layoutId == 0) {
            layoutId = fragment.layoutId();
        }
        fragment.setContentView(layoutId);
        // With a titleViewId of 0 no lookup happens. Any other id is searched for in the content
        // that was just set.
        initTitleView(fragment, titleViewId == 0 ? null : fragment.findViewById(titleViewId));
    }

    public NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment fragment, int titleViewId, ViewGroup parent) {
        // Inflated without attaching, so parent only supplies layout params. The caller must add
        // the view, which it reads through getView.
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_news_localnumber_list, parent, false);
        initTitleView(fragment, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(NewsLocalNumberListFragment fragment, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(titleView);
        }
    }
}
