/*
 * Builds the page of SubmitCommunityVideoAddressListActivity with the place-list layout. It is
 * wrapped in the activity's swipe-back view, or set by id when no wrapper comes back. A title view
 * found by the optional id is registered with the activity and given the place-list title. The
 * three-argument constructor builds the view into the field only; the caller attaches it, and its
 * ViewGroup argument is unused.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the place list page's layout and title.
 */
public class SubmitCommunityVideoAddressListActivity_LayoutAnn {
    public View view;

    public SubmitCommunityVideoAddressListActivity_LayoutAnn(SubmitCommunityVideoAddressListActivity context) {
        // A title view id of 0 skips the title lookup entirely.
        this(context, 0);
    }

    public SubmitCommunityVideoAddressListActivity_LayoutAnn(SubmitCommunityVideoAddressListActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_submit_community_address;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup runs after the content is set, so findViewById can reach views of the wrapped
        // layout.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public SubmitCommunityVideoAddressListActivity_LayoutAnn(SubmitCommunityVideoAddressListActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_submit_community_address;
        view = context.createSwipeBackView(layoutId);
        // With the view left null or an id of 0, initTitleView receives null and does nothing.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(SubmitCommunityVideoAddressListActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // Reflection is needed because only a View is held. A failure is printed and
                // leaves the page without a title text, but it is still built.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.community_address_title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
