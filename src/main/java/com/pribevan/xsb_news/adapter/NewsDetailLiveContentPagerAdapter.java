/*
 * Supplies the fragments for a live broadcast's content tabs, choosing a fragment class from each
 * item's menu_type and titling each tab with its menu_name. Values given to setQ are copied into a
 * fragment only when getItem creates it, so they must be set before the pager first asks for
 * pages. Fragments that already exist keep the values they received. As a
 * FragmentStatePagerAdapter, it can drop off-screen fragments and later call getItem again to
 * recreate them.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;
import com.pribevan.xsb_news.fragment.NewsDetailLiveAboutFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveCommentListFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveDoubleListFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveSingleListFragment;
import com.pribevan.xsb_news.fragment.NewsDetailLiveWebFragment;

import java.util.List;

public class NewsDetailLiveContentPagerAdapter extends FragmentStatePagerAdapter {
    public List<NewsDetailLiveContentPagerItem> data;
    public NewsDetailLiveContentPagerAdapter(FragmentManager fm, List<NewsDetailLiveContentPagerItem> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public int getCount() {
        return MediaUtils.sizeOf(data);
    }

    /**
     * These values are handed to created fragments. q goes to every typed tab, onair_id to the
     * information and comment tabs, and title and time only to the about tab.
     */
    String q;
    String onair_id;
    String title;
    String time;
    public void setQ(String q,String onair_id, String title, String time) {
        this.q = q;
        this.onair_id = onair_id;
        this.title = title;
        this.time = time;
    }

    @Override
    public Fragment getItem(int position) {
        NewsDetailLiveContentPagerItem item = data.get(position);

        // menu_type maps as follows: 1 information, 2 comments, 3 about, 4 single list, 5 double
        // list, 6 web page. The list types receive the item's materialList, the web type its link,
        // and the about type about_activity.
        if (item.menu_type == 1) {//信息列表
            NewsDetailLiveInformationFragment frament = new NewsDetailLiveInformationFragment();
            frament.setQ(q, onair_id);
            return frament;
        }
        if (item.menu_type == 4) {//单列表
            NewsDetailLiveSingleListFragment singleListFragment = new NewsDetailLiveSingleListFragment();
            singleListFragment.setQ(q, item.materialList);
            return singleListFragment;
        }
        if (item.menu_type == 5) {//双列表
            // The double-list fragment is held through the single-list type and configured by the
            // same setQ(q, materialList) call.
            NewsDetailLiveSingleListFragment singleListFragment = new NewsDetailLiveDoubleListFragment();
            singleListFragment.setQ(q, item.materialList);
            return singleListFragment;
        }
        if (item.menu_type == 6) {//网页
            NewsDetailLiveWebFragment webFragment = new NewsDetailLiveWebFragment();
            webFragment.setQ(q, item.link);
            return webFragment;
        }
        if (item.menu_type == 3) {
            NewsDetailLiveAboutFragment aboutFragment = new NewsDetailLiveAboutFragment();
            aboutFragment.setQ(q, item.about_activity,title,time);
            return aboutFragment;
        }
        if (item.menu_type == 2) {//评论列表
            NewsDetailLiveCommentListFragment commentListFragment = new NewsDetailLiveCommentListFragment();
            commentListFragment.setQ(q, onair_id);
            return commentListFragment;
        }

        // Any other menu_type, including 0, gets a plain information fragment on which setQ is
        // never called.
        return new NewsDetailLiveInformationFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from each item's menu_name, at the same index as the fragment getItem
        // builds.
        return data.get(position).menu_name;
    }
}
