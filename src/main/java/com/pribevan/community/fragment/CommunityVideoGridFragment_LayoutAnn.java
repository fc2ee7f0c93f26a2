/*
 * Inflates the community video grid layout for CommunityVideoGridFragment into its public view
 * field. It registers a title view with the fragment when the id finds a view whose class name
 * ends in TitleView.
 */
package com.pribevan.community.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Inflates the community video grid's layout.
 */
public class CommunityVideoGridFragment_LayoutAnn {
    public View view;

    public CommunityVideoGridFragment_LayoutAnn(CommunityVideoGridFragment viewHolder, int titleViewId, ViewGroup rootView) {
        // rootView only supplies layout params, since attachToRoot is false. The fragment is
        // expected to return getView() itself, and a null rootView inflates without params.
        view = viewHolder.getLayoutInflater().inflate(R.layout.news_fragment_community_video_grid, rootView, false);
        // An id of 0 means the layout has no title bar to look for.
        View titleView = titleViewId != 0 ? view.findViewById(titleViewId) : null;
        // Only a view whose class name ends in "TitleView" becomes the fragment's title bar.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            viewHolder.setTitleView(titleView);
        }
    }

    public View getView() {
        return view;
    }
}
