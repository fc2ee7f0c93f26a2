/*
 * Handles ViewPager page changes for the news fragment. It resets any fullscreen video, loads the
 * selected tab's data, and sends channel-switch analytics. The selected tab fragment comes from
 * newsFragment.pagerAdapter. Loading runs at once when the fragment is added and its presenter and
 * view exist; otherwise one attempt is made after 300 ms. onPageSelectedInvoke does the same reset
 * and load, but sends no analytics and makes no tab lifecycle calls.
 */
package com.pribevan.xsb_news;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

public class NewsFragmentPagerListener extends ViewPager.SimpleOnPageChangeListener {
    NewsFragment newsFragment;

    public NewsFragmentPagerListener(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // 切换fragment,全屏逻辑处理
        VideoPlayerViewManager.getInstance().resetFullScreen();
        final NewsTabFragment tabFragment = newsFragment.pagerAdapter.getTabFragment(position);
        if (tabFragment != null) {
            /* presenter 就绪时直接加载，否则延迟加载 */
            if (tabFragment.isAdded() && tabFragment.presenter != null && tabFragment.presenter.v != null)
                tabLoadData(tabFragment);
            else
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed attempt runs on the current thread's Looper and does not
                        // check readiness again.
                        tabLoadData(tabFragment);
                    }
                }, 300);
            NewsTab tab = tabFragment.getTab();
            // The analytics object id is nav_parameter when it is non-empty, otherwise the tab id.
            if (tab != null) {
                // 频道切换埋点
                Analytics.create(tabFragment.getContext(), "20001", "首页", false).setObjectId(TextUtils.isEmpty(tab.nav_parameter) ? tab.id : tab.nav_parameter).setActionName("频道切换").setObjectName(tab.name).build().send();
                // 结束之前的频道
                NewsTabFragment beforeFragment = newsFragment.pagerAdapter.getTabFragment(newsFragment.beforeIndex);
                if (beforeFragment != null) {
                    // The previous tab is ended before onTabResume starts the new one.
                    beforeFragment.onCreateAnalytics(true, false);
                }
                // 开始新频道
                tabFragment.onTabResume();
            }
        }
    }

    /**
     * Same fullscreen reset and load as onPageSelected, with no analytics, no ending of the
     * previous tab and no onTabResume.
     */
    public void onPageSelectedInvoke(int position) {
        // 切换fragment,全屏逻辑处理
        VideoPlayerViewManager.getInstance().resetFullScreen();
        final NewsTabFragment tabFragment = newsFragment.pagerAdapter.getTabFragment(position);
        if (tabFragment != null) {
            /* presenter 就绪时直接加载，否则延迟加载 */
            if (tabFragment.isAdded() && tabFragment.presenter != null && tabFragment.presenter.v != null)
                tabLoadData(tabFragment);
            else
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLoadData(tabFragment);
                    }
                }, 300);
        }
    }

    /**
     * Tabs that are not RecyclerView fragments first call changeSearchHeight(-10000) on the
     * parent; every tab then loads with LoadType.LOAD.
     */
    public void tabLoadData(NewsTabFragment tabFragment) {
        if (!tabFragment.isRecyclerViewFragment())
            newsFragment.changeSearchHeight(-10000);
        tabFragment.loadData(LoadType.LOAD);
    }
}
