/*
 * Inflates news_activity_community_video for CommunityVideoActivity without the swipe-back
 * wrapper. The one- and two-argument constructors set it as the activity's content. The
 * three-argument one, called by TitleViewHelper, keeps it for getView. A matching title view is
 * only linked to the page, with no title text set.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the full-screen community video page's layout.
 */
public class CommunityVideoActivity_LayoutAnn {
    public View view;

    public CommunityVideoActivity_LayoutAnn(CommunityVideoActivity context) {
        this(context, 0);
    }

    public CommunityVideoActivity_LayoutAnn(CommunityVideoActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_community_video;
        // Inflated with no parent, so the root's own layout params are not applied; setContentView
        // gives the view match-parent size.
        View contentView = context.getLayoutInflater().inflate(layoutId, null, false);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The title is looked up on the activity after the content is set; id 0 skips the lookup.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public CommunityVideoActivity_LayoutAnn(CommunityVideoActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_community_video;
        // Kept only in the field; the caller of getView decides where it is attached.
        view = context.getLayoutInflater().inflate(layoutId, null, false);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(CommunityVideoActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
