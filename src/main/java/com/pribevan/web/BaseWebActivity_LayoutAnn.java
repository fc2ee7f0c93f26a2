/*
 * Builds BaseWebActivity's layout from R.layout.web_activity_base in one of two ways. The
 * two-argument path makes it the activity's content: it uses the swipe-back wrapper from
 * createSwipeBackView when that returns a view, and the bare layout id otherwise. The
 * three-argument path only keeps the wrapper in view for the caller. Both paths then look up
 * titleViewId, where 0 means none, and pass a matching view to setTitleView.
 */
package com.pribevan.web;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets up the content view and title bar of BaseWebActivity (and its subclasses without their
 * own), like the other generated *_LayoutAnn classes; the title comes from the page.
 */
public class BaseWebActivity_LayoutAnn {
    /**
     * Set only by the three-argument constructor; it stays null after the other two.
     */
    public View view;

    public BaseWebActivity_LayoutAnn(BaseWebActivity context) {
        this(context, 0);
    }

    public BaseWebActivity_LayoutAnn(BaseWebActivity context, int titleViewId) {
        int layoutId = R.layout.web_activity_base;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup runs after setContentView, because findViewById on the activity only finds
        // views in content that is already set.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     * The ViewGroup argument is not read.
     */
    public BaseWebActivity_LayoutAnn(BaseWebActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.web_activity_base);
        // Searches the built view instead of the activity, because that view is not attached yet;
        // a null view skips the lookup.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(BaseWebActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" is connected; any other view is left alone.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
        }
    }
}
