/*
 * Inflates the main screen's layout with the activity's own inflater and registers its title bar.
 * The one- and two-argument constructors set the layout as content and find the title in the
 * activity. The three-argument one keeps the inflated view in the field for the caller and finds
 * the title inside it.
 */
package com.pribevan.xsb_main;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_main.R;

/**
 * Sets the main screen's layout (no swipe-back: it is the bottom of the stack).
 */
public class MainActivity_LayoutAnn {
    /**
     * Set only by the three-argument constructor, so getView() returns null after the other two.
     */
    public View view;

    public MainActivity_LayoutAnn(MainActivity context) {
        this(context, 0);
    }

    public MainActivity_LayoutAnn(MainActivity context, int titleViewId) {
        int layoutId = R.layout.main_activity_main;
        // Inflated with no parent, so the root layout parameters from the XML only take effect
        // once the view is attached.
        View contentView = context.getLayoutInflater().inflate(layoutId, null, false);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // Id 0 skips the title. The activity-wide lookup works only because setContentView has
        // already run.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public MainActivity_LayoutAnn(MainActivity context, int titleViewId, ViewGroup viewGroup) {
        int layoutId = R.layout.main_activity_main;
        view = context.getLayoutInflater().inflate(layoutId, null, false);
        // The lookup is scoped to the detached view, and a null view gives no title bar.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(MainActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);

        }
    }
}
