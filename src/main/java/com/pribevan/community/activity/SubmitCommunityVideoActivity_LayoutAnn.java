/*
 * Builds the page of SubmitCommunityVideoActivity. The two- and one-argument constructors wrap the
 * publish layout in the activity's swipe-back view and set it as content. They fall back to the
 * layout id when no wrapper comes back. Then they look up the optional title view and give it the
 * publish title and right-button image. The three-argument constructor only builds the wrapped
 * view into the field for the caller, and its ViewGroup argument is not read.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the publish page's layout; the title bar's right button publishes.
 */
public class SubmitCommunityVideoActivity_LayoutAnn {
    public View view;

    public SubmitCommunityVideoActivity_LayoutAnn(SubmitCommunityVideoActivity context) {
        // Passing 0 as the title view id means no title view is looked up, so no title bar is set
        // up.
        this(context, 0);
    }

    public SubmitCommunityVideoActivity_LayoutAnn(SubmitCommunityVideoActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_submit_community_video;
        // createSwipeBackView both builds the pane and stores it in the activity's
        // slidingPaneLayout, so the wrapped view returned here is the one onDestroy later
        // releases.
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The title view is searched for only after setContentView, because before that
        // findViewById on the activity finds nothing.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public SubmitCommunityVideoActivity_LayoutAnn(SubmitCommunityVideoActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_submit_community_video;
        view = context.createSwipeBackView(layoutId);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(SubmitCommunityVideoActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // The two calls go through reflection because the view is held as a plain View.
                // Any missing method or failed invocation is printed, and the step after it is
                // skipped, so a missing setTitle also leaves the right image unset.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.community_submit_title);
                titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, R.mipmap.app_community_publish);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
