/*
 * Builds the page of SubmitCommunityVideoPreviewActivity. Unlike the other publish pages, it
 * inflates the preview layout directly with the activity's inflater, so the page has no swipe-back
 * wrapper and slidingPaneLayout stays unset. A title view found by the optional id is only
 * registered with the activity; no title text or button is given to it.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the layout of the video preview page.
 */
public class SubmitCommunityVideoPreviewActivity_LayoutAnn {
    public View view;

    public SubmitCommunityVideoPreviewActivity_LayoutAnn(SubmitCommunityVideoPreviewActivity context) {
        // An id of 0 means the title view is never looked up.
        this(context, 0);
    }

    public SubmitCommunityVideoPreviewActivity_LayoutAnn(SubmitCommunityVideoPreviewActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_submit_community_preview;
        // The layout is inflated with no parent and not attached, so its root takes no layout
        // params from a container until setContentView places it.
        View contentView = context.getLayoutInflater().inflate(layoutId, null, false);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup follows setContentView so the id can be found in the just-set content.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public SubmitCommunityVideoPreviewActivity_LayoutAnn(SubmitCommunityVideoPreviewActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_submit_community_preview;
        // The view stays unattached here; the caller must add getView() to its own hierarchy.
        view = context.getLayoutInflater().inflate(layoutId, null, false);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(SubmitCommunityVideoPreviewActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
