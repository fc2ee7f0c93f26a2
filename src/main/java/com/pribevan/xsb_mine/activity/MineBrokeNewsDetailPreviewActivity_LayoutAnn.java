/*
 * Inflates the preview screen's layout through the page's swipe-back wrapper and registers a title
 * bar when an id is given. The one- and two-argument constructors set the content and search the
 * activity for the title. The three-argument one keeps the view in the field for the caller and
 * searches inside it.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * Sets the layout and title of the tip files preview (no title bar).
 */
public class MineBrokeNewsDetailPreviewActivity_LayoutAnn {
    /**
     * Set only by the three-argument constructor, so getView() returns null after the other two.
     */
    public View view;

    public MineBrokeNewsDetailPreviewActivity_LayoutAnn(MineBrokeNewsDetailPreviewActivity context) {
        this(context, 0);
    }

    public MineBrokeNewsDetailPreviewActivity_LayoutAnn(MineBrokeNewsDetailPreviewActivity context, int titleViewId) {
        int layoutId = R.layout.xsb_mine_activity_broke_preview;
        View contentView = context.createSwipeBackView(layoutId);
        // When createSwipeBackView gives null, the raw layout id is set instead, so the page still
        // shows without swipe-back.
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // Id 0 skips the title. The activity-wide lookup works because the content was set just
        // above.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public MineBrokeNewsDetailPreviewActivity_LayoutAnn(MineBrokeNewsDetailPreviewActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.xsb_mine_activity_broke_preview);
        // A null view or id 0 gives no title bar, so there is no NullPointerException.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(MineBrokeNewsDetailPreviewActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
        }
    }
}
