/*
 * Supplies one NewsDetailVerticalVideoFragment for each NewsBean in data to a MultipleViewPager,
 * and puts the bean, its index and a first-page flag into the fragment's arguments. Because
 * getItemPosition returns POSITION_NONE, every data refresh rebuilds all pages. setPrimaryItem
 * records the page on screen so callers can reach it through getCurrentFragment.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pribevan.utils.MediaUtils;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsDetailVerticalVideoViewPagerAdapter extends FragmentStatePagerAdapter {
    public static final String NewsBeanKey = "NewsBeanKey";
    public static final String PosNewsBeanKey = "PosNewsBeanKey";
    public static final String FirstPosNewsBeanKey = "FirstPosNewsBeanKey";
    /**
     * Must be set before the pager asks for pages: getCount sizes it through MediaUtils.sizeOf,
     * and getItem indexes it directly.
     */
    public List<NewsBean> data;
    MultipleViewPager vvp_video;

    public NewsDetailVerticalVideoViewPagerAdapter(FragmentManager fm, MultipleViewPager vvp_video) {
        super(fm);
        this.vvp_video = vvp_video;
    }

    @Override
    public Fragment getItem(int position) {
        NewsDetailVerticalVideoFragment verticalFragment = new NewsDetailVerticalVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(NewsBeanKey, data.get(position));
        // Only page 0 stores FirstPosNewsBeanKey; other pages leave the key out, and
        // Bundle.getBoolean reads a missing key as false.
        if (position == 0) {
            bundle.putBoolean(FirstPosNewsBeanKey, true);
        }
        bundle.putInt(PosNewsBeanKey, position);
        verticalFragment.setArguments(bundle);
        return verticalFragment;
    }

    @Override
    public int getCount() {
        return MediaUtils.sizeOf(data);
    }

    NewsDetailVerticalVideoFragment currentFragment;

    public NewsDetailVerticalVideoFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        //每次刷新数据时都重新创建页面
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates NewsDetailVerticalVideoFragment pages.
        super.setPrimaryItem(container, position, object);
        currentFragment = (NewsDetailVerticalVideoFragment) object;
    }
}
