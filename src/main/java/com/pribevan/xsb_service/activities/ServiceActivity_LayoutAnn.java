/*
 * Builds the service activity's content view. It prefers the swipe-back wrapper from the activity,
 * falls back to the plain layout id, and then hands an optional title view to the activity. The
 * first two constructors set the content at once; the three-argument one only stores the wrapper
 * in view for the caller to attach.
 */
package com.pribevan.xsb_service.activities;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

/**
 * Sets the layout of the stand-alone service page, which hosts ServiceFragment.
 */
public class ServiceActivity_LayoutAnn {
    public View view;

    public ServiceActivity_LayoutAnn(ServiceActivity context) {
        // A titleViewId of zero means no title view is looked up.
        this(context, 0);
    }

    public ServiceActivity_LayoutAnn(ServiceActivity context, int titleViewId) {
        int layoutId = R.layout.service_activity_service;
        View contentView = context.createSwipeBackView(layoutId);
        // createSwipeBackView can return null; then the layout is set by id without the wrapper.
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The title is looked up after setContentView so that findViewById can reach it.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public ServiceActivity_LayoutAnn(ServiceActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.service_activity_service;
        view = context.createSwipeBackView(layoutId);
        // With a null view no title lookup happens, and getView() later returns null.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(ServiceActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
