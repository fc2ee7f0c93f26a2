/*
 * Installs news_activity_news_detail_live on NewsDetailLiveActivity and registers a title bar only
 * when a nonzero id names a view whose class name fits. The two-argument constructor sets the
 * content view directly; the three-argument one just creates the swipe-back view and keeps it for
 * getView.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the live detail screen's layout; it draws its own back and share buttons, so it has no title bar.
 */
public class NewsDetailLiveActivity_LayoutAnn {
    /**
     * Set by the parent-taking constructor only.
     */
    public View view;

    public NewsDetailLiveActivity_LayoutAnn(NewsDetailLiveActivity activity) {
        // This path registers no title bar, since the id passed on is 0.
        this(activity, 0);
    }

    public NewsDetailLiveActivity_LayoutAnn(NewsDetailLiveActivity activity, int titleViewId) {
        int layoutId = R.layout.news_activity_news_detail_live;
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
        // The lookup has to follow setContentView; before it the activity has no views to search.
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId));
    }

    public NewsDetailLiveActivity_LayoutAnn(NewsDetailLiveActivity activity, int titleViewId, ViewGroup parent) {
        view = activity.createSwipeBackView(R.layout.news_activity_news_detail_live);
        // With no swipe-back view, the title lookup is skipped instead of failing on null.
        initTitleView(activity, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(NewsDetailLiveActivity activity, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(titleView);
        }
    }
}
