/*
 * Puts settings_activity_setting on SettingActivity, through the activity's swipe-back wrapper
 * when createSwipeBackView gives one. A matching title view becomes the page's title bar, titled
 * settings_title. The one- and two-argument constructors set the content view; the three-argument
 * one only fills the view field for the caller. A title view id of 0 skips the title setup.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.settings.R;

/**
 * Sets the layout and title of the settings page.
 */
public class SettingActivity_LayoutAnn {
    /**
     * Null unless the three-argument constructor built it.
     */
    public View view;

    public SettingActivity_LayoutAnn(SettingActivity context) {
        this(context, 0);
    }

    public SettingActivity_LayoutAnn(SettingActivity context, int titleViewId) {
        int layoutId = R.layout.settings_activity_setting;
        View contentView = context.createSwipeBackView(layoutId);
        // Without a swipe-back wrapper, the layout id is set directly.
        if (contentView != null) {
            context.setContentView(contentView);
        } else {
            context.setContentView(layoutId);
        }
        // The lookup needs the content view set above to find anything.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId));
    }

    /**
     * Builds the view into the field without setting it as content; the caller attaches getView().
     */
    public SettingActivity_LayoutAnn(SettingActivity context, int titleViewId, ViewGroup viewGroup) {
        view = context.createSwipeBackView(R.layout.settings_activity_setting);
        // A null view means no title is set up; nothing falls back to the plain layout.
        initTitleView(context, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(SettingActivity context, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the page's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            context.setTitleView(titleView);
            try {
                // getDeclaredMethod sees only methods declared on the title view's own class, not
                // inherited ones. A missing method or a failed call just prints its stack trace.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.settings_title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
