/*
 * Puts the message center's layout on the activity, using the swipe-back wrapper when
 * createSwipeBackView returns one and the bare layout id otherwise. It then makes the view with
 * the given id the title bar and sets the message title on it by reflection. The three-argument
 * form only fills view, and the caller attaches it.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * Sets the layout and title of the message center.
 */
public class MineMessageActivity_LayoutAnn {
    public View view;

    public MineMessageActivity_LayoutAnn(MineMessageActivity context) {
        // With id 0 the page gets no title bar from here.
        this(context, 0);
    }

    public MineMessageActivity_LayoutAnn(MineMessageActivity context, int titleViewId) {
        int layoutId = R.layout.xsb_mine_activity_message;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup needs the content set just above, or findViewById returns null.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public MineMessageActivity_LayoutAnn(MineMessageActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.xsb_mine_activity_message);
        // A null wrapper or a 0 id skips the title setup.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(MineMessageActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // A failed reflective call is printed and leaves the title blank instead of
                // stopping the page.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.xsb_mine_message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
