/*
 * Sets news_activity_news_localnumber_list on the activity, or only creates it as a detached view.
 * It finishes by giving the activity a title view that passes the class-name test.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the local number list screen's layout.
 */
public class NewsLocalNumberListActivity_LayoutAnn {
    public View view;

    public NewsLocalNumberListActivity_LayoutAnn(NewsLocalNumberListActivity activity) {
        // Title id 0 disables the title step, so the activity gets content but no title view from
        // here.
        this(activity, 0);
    }

    public NewsLocalNumberListActivity_LayoutAnn(NewsLocalNumberListActivity activity, int titleViewId) {
        int layoutId = R.layout.news_activity_news_localnumber_list;
        // The layout is a fixed resource, so layoutId() is only the fallback for an id of 0.
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        // A swipe-back wrapper, when one is returned, becomes the content view.
        View contentView = activity.createSwipeBackView(layoutId);
        // A non-null wrapper is installed as is. On null, the activity inflates the layout id
        // itself.
        if (contentView != null) {
            activity.setContentView(contentView);
        } else {
            activity.setContentView(layoutId);
        }
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId));
    }

    public NewsLocalNumberListActivity_LayoutAnn(NewsLocalNumberListActivity activity, int titleViewId, ViewGroup parent) {
        view = activity.createSwipeBackView(R.layout.news_activity_news_localnumber_list);
        // Searches inside view only, and is skipped when view is null or the id is 0.
        initTitleView(activity, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        // Returns null for objects built with the one- or two-argument constructor, which never
        // assign view.
        return view;
    }

    private void initTitleView(NewsLocalNumberListActivity activity, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(titleView);
        }
    }
}
