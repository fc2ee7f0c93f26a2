/*
 * Inflates the member-center layout through the activity's swipe-back wrapper. If the given id
 * finds a title view, it is registered and given its title text. The two-argument constructor
 * makes the result the content view, and falls back to the layout id when the wrapper returns
 * null. The three-argument one only keeps the result in view for the caller.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;
import android.view.ViewGroup;

import pribevan.com.xsb_vip.R;

/**
 * Sets the layout and title of the member center.
 */
public class MemberActivity_LayoutAnn {
    public View view;

    public MemberActivity_LayoutAnn(MemberActivity context) {
        this(context, 0);
    }

    public MemberActivity_LayoutAnn(MemberActivity context, int titleViewId) {
        int layoutId = R.layout.member_activity_member;
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public MemberActivity_LayoutAnn(MemberActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.member_activity_member);
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(MemberActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // setTitle(int) is found by reflection only when the title view's own class
                // declares it. Any failure, including a missing method, is printed, and the page
                // keeps its title bar without the text.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.member_title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
