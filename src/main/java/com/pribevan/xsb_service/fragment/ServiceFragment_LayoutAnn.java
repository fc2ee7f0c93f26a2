/*
 * Inflates the service fragment's layout into view without attaching it to rootView, and passes
 * the title view to the fragment when an id is given.
 */
package com.pribevan.xsb_service.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

/**
 * Inflates the service tab's layout.
 */
public class ServiceFragment_LayoutAnn {
    public View view;

    public ServiceFragment_LayoutAnn(ServiceFragment viewHolder, int titleViewId, ViewGroup rootView) {
        // attachToRoot is false, so rootView only supplies layout parameters and the caller must
        // add view itself.
        view = viewHolder.getLayoutInflater().inflate(R.layout.service_fragment_service, rootView, false);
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
