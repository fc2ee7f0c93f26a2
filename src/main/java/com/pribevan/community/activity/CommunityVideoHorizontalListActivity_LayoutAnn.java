/*
 * Inflates news_activity_community_video_horizontal for CommunityVideoHorizontalListActivity
 * without a swipe-back wrapper. The one- and two-argument constructors install it as the
 * activity's content. The three-argument constructor, used by TitleViewHelper.inflateTitle, stores
 * it for getView instead. A view at the title id is linked as the title bar only when its class
 * name ends in "TitleView".
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the layout of the full-screen horizontal video pager.
 */
public class CommunityVideoHorizontalListActivity_LayoutAnn {
    public View view;

    public CommunityVideoHorizontalListActivity_LayoutAnn(CommunityVideoHorizontalListActivity context) {
        this(context, 0);
    }

    public CommunityVideoHorizontalListActivity_LayoutAnn(CommunityVideoHorizontalListActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_community_video_horizontal;
        // No parent is given, so the root's layout params from the file are dropped;
        // setContentView then sizes it to fill the window.
        View contentView = context.getLayoutInflater().inflate(layoutId, null, false);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // Searches the activity's content set just above; passing 0 as the id skips the search.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public CommunityVideoHorizontalListActivity_LayoutAnn(CommunityVideoHorizontalListActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_community_video_horizontal;
        // Not attached anywhere here; a null view also leaves the title unlinked.
        view = context.getLayoutInflater().inflate(layoutId, null, false);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(CommunityVideoHorizontalListActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
