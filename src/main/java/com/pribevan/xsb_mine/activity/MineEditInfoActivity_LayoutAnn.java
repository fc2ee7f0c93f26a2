/*
 * Puts the nickname and invitation code page's layout on the activity, choosing the swipe-back
 * wrapper when createSwipeBackView returns one and the bare layout id otherwise. When a title view
 * id is given, that view becomes the title bar and gets only the save text on its right, set by
 * reflection. The three-argument constructor builds the wrapper into view and leaves attaching it
 * to the caller.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * Sets the layout and title of the nickname and invitation code page (its title is set by the page).
 */
public class MineEditInfoActivity_LayoutAnn {
    public View view;

    public MineEditInfoActivity_LayoutAnn(MineEditInfoActivity context) {
        // 0 skips the title view lookup.
        this(context, 0);
    }

    public MineEditInfoActivity_LayoutAnn(MineEditInfoActivity context, int titleViewId) {
        int layoutId = R.layout.xsb_mine_activity_edit_info;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // Runs after setContentView so that findViewById can find the title view in the content.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public MineEditInfoActivity_LayoutAnn(MineEditInfoActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.xsb_mine_activity_edit_info);
        // When view is null or the id is 0, the title bar is left unset.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(MineEditInfoActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // If reflection fails, for example because the method is only inherited, which
                // getDeclaredMethod does not see, the exception is printed and the right text
                // stays empty.
                titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, context.getString(R.string.xsb_mine_save));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
