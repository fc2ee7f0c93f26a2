/*
 * Gives the channel editor fragment its layout, either as the fragment's content view or as a
 * detached view made for a parent. It then looks up an optional title view. A view whose class
 * name ends in TitleView is registered with the fragment, and reflection gives it the editor
 * title, no left icon and a close icon on the right.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Sets the channel editor's layout; its title bar has no back button and a close button on the right.
 */
public class EditNewTabFragment_LayoutAnn {
    /**
     * Set only by the constructor that takes a parent. It stays null when the layout becomes the
     * fragment's content view.
     */
    public View view;

    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment) {
        this(fragment, 0);
    }

    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment, int titleViewId) {
        int layoutId = R.layout.news_fragment_edit_news_tab;
        // The layout is a fixed resource, so layoutId() is only the fallback for an id of 0.
        if (layoutId == 0) {
            layoutId = fragment.layoutId();
        }
        fragment.setContentView(layoutId);
        // A titleViewId of 0 means there is no title bar to look up. Any other id is searched for
        // in the content that was just set.
        initTitleView(fragment, titleViewId == 0 ? null : fragment.findViewById(titleViewId));
    }

    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment, int titleViewId, ViewGroup parent) {
        // With attachToRoot set to false, parent only supplies layout params. The caller must add
        // the view itself, which it gets from getView.
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_edit_news_tab, parent, false);
        initTitleView(fragment, titleViewId == 0 || view == null ? null : view.findViewById(titleViewId));
    }

    public View getView() {
        return view;
    }

    private void initTitleView(EditNewTabFragment fragment, View titleView) {
        // Only a view whose class name ends in "TitleView" becomes the title bar; its setters are
        // called by reflection, and a failure is only printed.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(titleView);
            try {
                // getDeclaredMethod finds only methods declared by the view's own class, not
                // inherited ones, so a setter the view inherits lands in the catch, and the
                // setters after it are not called.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.news_edit_tab_title);
                titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, R.mipmap.app_navigation_icon_close_dark);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
