/*
 * Builds a NewsTopicTabFragment for each topic group on demand, passes the group and its index in
 * the arguments, and titles each page with the group's group_name. The groups list comes from the
 * constructor. As a FragmentStatePagerAdapter it may drop pages and later recreate them, each time
 * through getItem.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.fragment.NewsTopicTabFragment;

import java.util.List;

/**
 * @Description 专题Tab适配器
 */
public class NewsTopicTabAdapter extends FragmentStatePagerAdapter {
    public static final String groupKey = "group";
    public static final String positionKey = "positionKey";

    public NewsTopicTabAdapter(FragmentManager fm, List<NewsTopicGroup> groups) {
        super(fm);
        this.groups = groups;
    }

    List<NewsTopicGroup> groups;

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(groupKey, groups.get(position));
        bundle.putInt(positionKey, position);
        NewsTopicTabFragment fragment = new NewsTopicTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The count follows the list given to the constructor; changes to that list appear only
        // after notifyDataSetChanged.
        return MediaUtils.sizeOf(this.groups);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).group_name;
    }
}
