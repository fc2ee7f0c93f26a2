/*
 * Pages a list of second-level tabs. setFragments creates every NewsTabFragment up front through
 * NewsTabRouter, and each fragment is added to the pager container when first shown. Only the
 * first tab's fragment receives the supplied NewsListResponse; the rest get null, and all of them
 * have hasLoad and loadCache cleared. The pager never destroys these fragments, and getItem gives
 * range-checked access to them.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.NewsTabRouter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsTabWithSecondTabPagerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;
    private List<NewsTab> newsTabs;
    private List<NewsTabFragment> fragments;

    public NewsTabWithSecondTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        fragments=new ArrayList<>();
    }

    public void setFragments(List<NewsTab> newsTabs, NewsListResponse response, boolean reSetFragment) {
        this.newsTabs = newsTabs;
        int size = MediaUtils.sizeOf(newsTabs);
        // Example: three tabs give one fragment built with response and two built with null,
        // appended to fragments in tab order.
        for (int i = 0; i < size; i++) {
            NewsTabFragment fragment;
            //只有第一个栏目使用传入的数据
            if (i == 0) {
                fragment = NewsTabRouter.createFragmentForResponse(newsTabs.get(i), response);
            } else {
                fragment = NewsTabRouter.createFragmentForResponse(newsTabs.get(i), null);
            }
            // Both flags are cleared on every created fragment, including the first one that
            // received response.
            fragment.hasLoad = false;
            fragment.loadCache = false;
            fragments.add(fragment);
        }
    }

    public NewsTabFragment getItem(int position){
        // Returns null for out-of-range positions instead of throwing.
        return position < 0 || position >= MediaUtils.sizeOf(fragments) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.sizeOf(newsTabs);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return ((Fragment) o).getView() == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //禁止父类销毁 fragment
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsTabs.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //禁止父类自动 add fragment
        //重建时返回确定Fragment,禁止自动重建
        NewsTabFragment fragment=fragments.get(position);
        if(!fragment.isAdded()){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Committing now adds the fragment synchronously, so its view exists when
            // isViewFromObject compares it.
            transaction.add(container.getId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
