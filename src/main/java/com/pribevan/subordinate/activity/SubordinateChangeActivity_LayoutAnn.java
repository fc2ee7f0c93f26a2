/*
 * Either sets the change-sub-site layout as the activity's content or, through the three-argument
 * constructor, builds it into the view field. In both cases the title view is then chosen by id.
 * The swipe-back wrapper is used when createSwipeBackView returns one; otherwise the bare layout
 * id is set.
 */
package com.pribevan.subordinate.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the change-sub-site page's layout and title bar; the title text is set by the page.
 */
public class SubordinateChangeActivity_LayoutAnn {
    public View view;

    public SubordinateChangeActivity_LayoutAnn(SubordinateChangeActivity context) {
        // Passing 0 means no title id, so setTitleView is never called.
        this(context, 0);
    }

    public SubordinateChangeActivity_LayoutAnn(SubordinateChangeActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_subordinate_change;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup runs against the activity only after its content has been set, otherwise the
        // id could not be found.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public SubordinateChangeActivity_LayoutAnn(SubordinateChangeActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_subordinate_change;
        view = context.createSwipeBackView(layoutId);
        // A null view from createSwipeBackView leaves the field null and skips the title lookup.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(SubordinateChangeActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
