/*
 * Puts the avatar page's layout on the activity and, when a title view id is given, makes that
 * view the page's title bar with the avatar title and a save text on its right. The two-argument
 * constructor sets the content itself: it prefers the swipe-back wrapper from createSwipeBackView
 * and falls back to the bare layout id when that returns null. The three-argument constructor only
 * builds the wrapper into view. The title texts are set by reflection, so a failure there is
 * printed and the page opens without them.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * Sets the layout and title of the avatar page.
 */
public class MineEditAvatarActivity_LayoutAnn {
    public View view;

    public MineEditAvatarActivity_LayoutAnn(MineEditAvatarActivity context) {
        // A title id of 0 means no title view is looked up.
        this(context, 0);
    }

    public MineEditAvatarActivity_LayoutAnn(MineEditAvatarActivity context, int titleViewId) {
        int layoutId = R.layout.xsb_mine_activity_edit_avatar;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup must follow setContentView, because findViewById searches only the content
        // already set.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public MineEditAvatarActivity_LayoutAnn(MineEditAvatarActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.xsb_mine_activity_edit_avatar);
        // No lookup when the id is 0 or the wrapper could not be built.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(MineEditAvatarActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // getDeclaredMethod sees only methods declared on the view's own class, so a
                // method inherited from a superclass throws NoSuchMethodException, which the catch
                // prints.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.xsb_mine_edit_avatar);
                titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, context.getString(R.string.xsb_mine_save));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
