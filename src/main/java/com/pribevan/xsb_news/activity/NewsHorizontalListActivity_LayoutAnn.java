/*
 * Makes news_activity_news_horizontal_list the activity's content, or builds it as a standalone
 * view. It then looks up a title view by id and passes it to the activity if its class name fits.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the horizontal list screen's layout.
 */
public class NewsHorizontalListActivity_LayoutAnn {
    public View view;

    public NewsHorizontalListActivity_LayoutAnn(NewsHorizontalListActivity activity) {
        // With id 0 the title step passes null, so this constructor only sets the content.
        this(activity, 0);
    }

    public NewsHorizontalListActivity_LayoutAnn(NewsHorizontalListActivity activity, int titleViewId) {
        int layoutId = R.layout.news_activity_news_horizontal_list;
        // The layout is a fixed resource, so layoutId() is only the fallback for an id of 0.
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        // A swipe-back wrapper, when one is returned, becomes the content view.
        View contentView = activity.createSwipeBackView(layoutId);
        // Only this branch uses the created view. The other branch has the activity inflate the
        // layout by id instead.
        if (contentView != null) {
            activity.setContentView(contentView);
        } else {
            activity.setContentView(layoutId);
        }
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId));
    }

    public NewsHorizontalListActivity_LayoutAnn(NewsHorizontalListActivity activity, int titleViewId, ViewGroup parent) {
        view = activity.createSwipeBackView(R.layout.news_activity_news_horizontal_list);
        // Looks inside the created view rather than the activity, since this path never sets the
        // activity's content.
        initTitleView(activity, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    /**
     * Name check example: a view of class SimpleTitleView is passed on, while a FrameLayout is
     * dropped.
     */
    private void initTitleView(NewsHorizontalListActivity activity, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(titleView);
        }
    }
}
