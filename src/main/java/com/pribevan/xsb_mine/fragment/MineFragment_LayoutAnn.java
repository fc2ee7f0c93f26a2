/*
 * Inflates the Mine tab's layout, keeps it in view for the fragment to return, and, when a title
 * view id is given, makes that view the fragment's title bar. The title text, a 0 for the left
 * icon and the settings icon on the right are applied by reflection, and any failure there is only
 * printed.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * Inflates the Mine tab; its title bar carries the settings button.
 */
public class MineFragment_LayoutAnn {
    public View view;

    public MineFragment_LayoutAnn(MineFragment fragment, int titleViewId, ViewGroup rootView) {
        // Passing false means rootView only supplies layout params; the view is not attached here,
        // and the fragment returns it from getView().
        view = fragment.getLayoutInflater().inflate(R.layout.xsb_mine_fragment_mine, rootView, false);
        // 0 means no title view is looked up.
        View titleView = titleViewId != 0 ? view.findViewById(titleViewId) : null;
        // Only a view whose class name ends in "TitleView" becomes the fragment's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(titleView);
            try {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, R.string.xsb_mine_title);
                // getDeclaredMethod finds only methods the view's own class declares, so an
                // inherited one throws, and the rest of the block is skipped.
                titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, R.drawable.xsb_mine_icon_setting);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public View getView() {
        return view;
    }
}
