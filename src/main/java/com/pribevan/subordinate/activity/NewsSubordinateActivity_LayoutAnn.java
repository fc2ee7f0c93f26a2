/*
 * Either sets the sub-site layout as the activity's content or, through the three-argument
 * constructor, builds it into the view field for the caller to attach. Both paths then pick the
 * title view by id. createSwipeBackView is tried first, and when it gives null the plain layout id
 * is set instead.
 */
package com.pribevan.subordinate.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the sub-site page's layout, with its own title row.
 */
public class NewsSubordinateActivity_LayoutAnn {
    public View view;

    public NewsSubordinateActivity_LayoutAnn(NewsSubordinateActivity context) {
        // Id 0 means there is no title view, so no title bar is set.
        this(context, 0);
    }

    public NewsSubordinateActivity_LayoutAnn(NewsSubordinateActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_subordinate;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The id is looked up only after setContentView, because the views exist only once the
        // content is set.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public NewsSubordinateActivity_LayoutAnn(NewsSubordinateActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_subordinate;
        view = context.createSwipeBackView(layoutId);
        // When createSwipeBackView gives null, view stays null, getView() returns null, and no
        // title lookup is tried.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(NewsSubordinateActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
