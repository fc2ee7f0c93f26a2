/*
 * Puts the password login layout on a LoginPasswordActivity, either set as its content right away
 * or held in view until the caller attaches it. A found view whose class name fits is registered
 * as the title bar, and its text is left as the layout has it.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

/**
 * Sets the layout and title of the password login page.
 */
public class LoginPasswordActivity_LayoutAnn {
    /**
     * Only the three-argument constructor fills this; otherwise getView() returns null.
     */
    public View view;

    public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity context) {
        this(context, 0);
    }

    public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity context, int titleViewId) {
        int layoutId = R.layout.loginregister_activity_login_password;
        // If createSwipeBackView gives null, the layout id itself is set as content.
        View contentView = context.createSwipeBackView(layoutId);
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // With titleViewId 0 the lookup is skipped and no title bar is registered.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.loginregister_activity_login_password);
        // view may be null here; the lookup is then skipped rather than called on null.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(LoginPasswordActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
        }
    }
}
