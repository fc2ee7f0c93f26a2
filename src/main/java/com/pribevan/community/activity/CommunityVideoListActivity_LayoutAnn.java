/*
 * Builds CommunityVideoListActivity's content from news_activity_community_video_list, wrapped by
 * createSwipeBackView. The one- and two-argument constructors set it as the content. The
 * three-argument constructor, called by TitleViewHelper, keeps it for getView. A matching title
 * view is linked as the page's title bar without setting any text.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the community video list page's layout and title bar.
 */
public class CommunityVideoListActivity_LayoutAnn {
    public View view;

    public CommunityVideoListActivity_LayoutAnn(CommunityVideoListActivity context) {
        this(context, 0);
    }

    public CommunityVideoListActivity_LayoutAnn(CommunityVideoListActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_community_video_list;
        // createSwipeBackView may return null; the page then falls back to setting the raw layout
        // id.
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // Runs after the content is set so findViewById can reach the title; id 0 skips it.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public CommunityVideoListActivity_LayoutAnn(CommunityVideoListActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_community_video_list;
        // A null result leaves the title unlinked, and getView returns null to the caller.
        view = context.createSwipeBackView(layoutId);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(CommunityVideoListActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
