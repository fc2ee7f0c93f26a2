package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the layout of the search screen with services and conditions, the same one as the search screen.
 */
public class NewsSearch_NewActivity_LayoutAnn {
    public View view;

    public NewsSearch_NewActivity_LayoutAnn(NewsSearch_NewActivity activity) {
        this(activity, 0);
    }

    public NewsSearch_NewActivity_LayoutAnn(NewsSearch_NewActivity activity, int titleViewId) {
        int layoutId = R.layout.news_activity_news_search;
        // The layout is a fixed resource, so layoutId() is only the fallback for an id of 0.
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        // A swipe-back wrapper, when one is returned, becomes the content view.
        View contentView = activity.createSwipeBackView(layoutId);
        if (contentView != null) {
            activity.setContentView(contentView);
        } else {
            activity.setContentView(layoutId);
        }
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId));
    }

    public NewsSearch_NewActivity_LayoutAnn(NewsSearch_NewActivity activity, int titleViewId, ViewGroup parent) {
        view = activity.createSwipeBackView(R.layout.news_activity_news_search);
        initTitleView(activity, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(NewsSearch_NewActivity activity, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(titleView);
        }
    }
}
