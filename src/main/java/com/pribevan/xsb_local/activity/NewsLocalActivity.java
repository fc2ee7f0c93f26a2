/*
 * Hosts the local-news page as a subordinate activity, with its own title and a LocalFragment as
 * content.
 */
package com.pribevan.xsb_local.activity;

import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.R;

public class NewsLocalActivity extends NewsSubordinateActivity {

    @Override
    public String getDefaultTitle() {
        return getString(R.string.news_local_title);
    }

    @Override
    public boolean isInitUpData() {
        return false;
    }

    @Override
    public SubordinateFragment getFragment() {
        LocalFragment fragment = new LocalFragment();
        // Anchors the fragment's pop-up message under this activity's tv_change view instead of
        // the title bar default.
        fragment.setPopupWindowAnchor(tv_change);
        return fragment;
    }

}
