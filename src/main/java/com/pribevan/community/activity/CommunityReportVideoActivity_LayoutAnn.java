/*
 * Builds CommunityReportVideoActivity's content from news_activity_community_report, wrapped by
 * the activity's createSwipeBackView. The one- and two-argument constructors set the activity's
 * content directly. The three-argument one, which TitleViewHelper.inflateTitle calls by
 * reflection, only builds the view for getView. In both paths a matching title view also gets the
 * report title string.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the report page's layout and title.
 */
public class CommunityReportVideoActivity_LayoutAnn {
    public View view;

    public CommunityReportVideoActivity_LayoutAnn(CommunityReportVideoActivity context) {
        // A title id of 0 means no title bar is looked up.
        this(context, 0);
    }

    public CommunityReportVideoActivity_LayoutAnn(CommunityReportVideoActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_community_report;
        View contentView = context.createSwipeBackView(layoutId);
        // When createSwipeBackView gives null, the layout id is set directly so the page still
        // shows.
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup runs on the activity after setContentView, so it searches the content just
        // set.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public CommunityReportVideoActivity_LayoutAnn(CommunityReportVideoActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.news_activity_community_report;
        // May be null when createSwipeBackView returns null; no title is then searched and getView
        // returns null.
        view = context.createSwipeBackView(layoutId);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(CommunityReportVideoActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // getDeclaredMethod sees only methods declared on the title view's own class, not
                // inherited ones; if it fails, the exception is printed and the title text stays
                // unset, but the bar stays linked.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.community_report_title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
