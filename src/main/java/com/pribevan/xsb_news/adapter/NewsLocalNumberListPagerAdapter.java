/*
 * Feeds a view pager with one fragment per list entry and takes each tab title from the entry's
 * name. setData swaps the list and tells the pager to refresh. Each page receives hasTitleImg and
 * the total count when it is created.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/**
 * One page per local-number classification (区县), titled by its name.
 */
public class NewsLocalNumberListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Whether the tabs use background pictures; handed to every page.
     */
    public boolean hasTitleImg;
    /**
     * Kept by reference from setData; getItem and getPageTitle index it directly.
     */
    private List<NewsMoreLocalNumberBean> data;

    public NewsLocalNumberListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<NewsMoreLocalNumberBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments made after hasTitleImg changes see the new value, while pages already created
        // keep the values they got.
        return NewsLocalNumberListFragment.getInstance(data.get(position), hasTitleImg, getCount());
    }

    @Override
    public int getCount() {
        return MediaUtils.sizeOf(data);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }
}
