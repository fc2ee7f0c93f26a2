/*
 * Inflates splash_activity_splash for a SplashActivity and either makes it the activity's content
 * or keeps it in the view field for the caller to attach. In both cases, a view found by
 * titleViewId becomes the activity's title bar when its class name fits.
 */
package com.pribevan.xsb_splash.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_splash.R;

/**
 * Sets the splash screen's layout (no swipe-back).
 */
public class SplashActivity_LayoutAnn {
    public View view;

    public SplashActivity_LayoutAnn(SplashActivity context) {
        this(context, 0);
    }

    public SplashActivity_LayoutAnn(SplashActivity context, int titleViewId) {
        int layoutId = R.layout.splash_activity_splash;
        View contentView = context.getLayoutInflater().inflate(layoutId, null, false);
        // If inflation gives no view, setContentView receives the layout id itself, so the
        // activity still gets its content.
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // A titleViewId of 0 means no title view. The lookup runs after setContentView so that
        // findViewById can reach the new views.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public SplashActivity_LayoutAnn(SplashActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.splash_activity_splash;
        view = context.getLayoutInflater().inflate(layoutId, null, false);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(SplashActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
