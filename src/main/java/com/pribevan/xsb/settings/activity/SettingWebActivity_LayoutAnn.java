/*
 * Installs settings_activity_web on SettingWebActivity, wrapped by createSwipeBackView when it
 * returns a view. A matching title view is registered as the page's title bar but given no text.
 * The one- and two-argument constructors set the content; the three-argument one builds the view
 * for the caller to attach. A title view id of 0 leaves the title bar unset.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.settings.R;

/**
 * Sets the layout and title of the agreement, privacy and copyright page (its title is set by the page).
 */
public class SettingWebActivity_LayoutAnn {
    /**
     * Filled only by the three-argument constructor.
     */
    public View view;

    public SettingWebActivity_LayoutAnn(SettingWebActivity context) {
        this(context, 0);
    }

    public SettingWebActivity_LayoutAnn(SettingWebActivity context, int titleViewId) {
        int layoutId = R.layout.settings_activity_web;
        View contentView = context.createSwipeBackView(layoutId);
        // Falls back to the plain layout id when there is no swipe-back wrapper.
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // Runs after setContentView, so the id can be found in the page.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public SettingWebActivity_LayoutAnn(SettingWebActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.settings_activity_web);
        // No title view is looked up when createSwipeBackView returns null.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(SettingWebActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
        }
    }
}
