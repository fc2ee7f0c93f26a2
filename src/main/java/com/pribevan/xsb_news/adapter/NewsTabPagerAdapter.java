/*
 * Keeps one NewsTabFragment per NewsTab in an insertion-ordered map and adds those fragments to
 * the ViewPager container itself; the pager never destroys them. setTabs matches new tabs against
 * old ones through NewsTab equality. Fragments of tabs that disappeared are removed from the
 * FragmentManager. Surviving tabs reuse their fragment and refresh it when the layout, enabled
 * flag or parameter changed, and new tabs get fresh fragments from NewsTabRouter. getItemPosition
 * returns POSITION_NONE, so after setTabs a data-set change makes the pager re-run
 * instantiateItem, which returns the cached fragment and adds it only if it is not yet added.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.utils.MediaUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.NewsTabRouter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 导航数据适配器
 */
public class NewsTabPagerAdapter extends PagerAdapter {
    /**
     * 导航菜单数据
     */
    private List<NewsTab> tabs;
    /**
     * 管理器依赖的FragmentManager
     */
    private FragmentManager fragmentManager;
    /**
     * 导航fragment的集合
     */
    private LinkedHashMap<NewsTab, NewsTabFragment> tabFragments = new LinkedHashMap<>();

    public NewsTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 设置新导航菜单
     *
     * @param newTabs       新导航菜单
     */
    public void setTabs(final List<NewsTab> newTabs, final boolean reAddFragment) {
        // removeAll drops every old tab that equals one in newTabs, leaving only tabs that
        // disappeared; it changes the list object that was passed in earlier.
        if (this.tabs != null) {
            if (newTabs != null) {
                this.tabs.removeAll(newTabs);
            }
            //解除绑定
            Observable.fromIterable(this.tabs).subscribe(new Consumer<NewsTab>() {
                @Override
                public void accept(NewsTab old) throws Exception {
                    Fragment fragment = tabFragments.get(old);
                    if (fragment != null && fragment.isAdded()) {
                        // commitNowAllowingStateLoss applies the removal at once and does not
                        // throw if the activity state is already saved.
                        fragmentManager.beginTransaction()
                                .remove(fragment)
                                .commitNowAllowingStateLoss();
                    }
                }
            });
        }
        this.tabs = newTabs;
        final LinkedHashMap<NewsTab, NewsTabFragment> newFragments = new LinkedHashMap<>();
        if (tabs != null) {
            Observable.fromIterable(newTabs).subscribe(new Consumer<NewsTab>() {
                @Override
                public void accept(NewsTab newTab) throws Exception {
                    // The lookup uses the old map, which still holds retained tabs' fragments
                    // because it is only cleared after this loop.
                    NewsTabFragment fragment = tabFragments.get(newTab);//尝试获取原本Tab对应的Fragment
                    if (fragment == null) {
                        //没有对应Fragment就新生成一个
                        fragment = NewsTabRouter.createFragment(newTab);
                    } else {
                        //存在
                        NewsTab oldTab = fragment.getTab();
                        // A changed nav_type means a different list layout, so the recycler view
                        // is rebuilt even if the data stays.
                        if (!oldTab.nav_type.equals(newTab.nav_type)) {
                            //布局不同
                            fragment.initRecyclerView();
                        }

                        // Example: nav_parameter unchanged but enabled flipped, so the arguments
                        // are updated, hasLoad is cleared and data reloads without rebuilding the
                        // recycler; a changed nav_parameter also rebuilds it.
                        if (oldTab.enabled != newTab.enabled
                                || !MediaUtils.equalsNullSafe(oldTab.nav_parameter, newTab.nav_parameter)) {
                            //不适用缓存数据，重新加载
                            Bundle bundle = fragment.getArguments();
                            // The new tab replaces the one stored under "NewsTab", so later reads
                            // of the fragment's arguments see the updated tab.
                            if (bundle != null) {
                                bundle.remove("NewsTab");
                                bundle.putParcelable("NewsTab", newTab);
                            } else {
                                bundle = new Bundle();
                                bundle.putParcelable("NewsTab", newTab);
                                fragment.setArguments(bundle);
                            }
                            // hasLoad is cleared before loadData so the fragment counts as not yet
                            // loaded for the new settings.
                            fragment.hasLoad = false;
                            if (!MediaUtils.equalsNullSafe(oldTab.nav_parameter, newTab.nav_parameter)) {
                                fragment.initRecyclerView();
                            }
                            fragment.loadData(LoadType.LOAD);
                        }
                    }
                    newFragments.put(newTab, fragment);
                }
            });
        }
        // The map is refilled in place with only the current tabs; fragments of dropped tabs were
        // already removed from the FragmentManager above.
        tabFragments.clear();
        tabFragments.putAll(newFragments);
    }

    public List<NewsTab> getTabs() {
        return tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Page objects are fragments, so a view belongs to a page when it is that fragment's root
        // view.
        return ((Fragment) o).getView() == view;
    }

    /**
     * 返回POSITION_NONE，刷新数据时会调用destroyItem 和 instantiateItem 重新加载view
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Fragments stay added after scrolling away, so a later instantiateItem finds them already
     * added and skips the transaction.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //禁止父类销毁 fragment
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //禁止父类自动 add fragment
        //重建时返回确定Fragment,禁止自动重建
        NewsTab tab = tabs.get(position);
        // Every tab in tabs has a map entry after setTabs, so the fragment found here is not null
        // when tabs were set only through setTabs.
        NewsTabFragment fragment = tabFragments.get(tab);
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adding with the container id puts the fragment's view inside the pager, and
            // committing now makes getView available to isViewFromObject straight away.
            transaction.add(container.getId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    NewsTabFragment currentTabFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The parent is not called; this only records the fragment on screen for
        // getCurrentTabFragment.
        currentTabFragment = (NewsTabFragment) object;
    }

    public NewsTabFragment getCurrentTabFragment() {
        return currentTabFragment;
    }

    public NewsTabFragment getTabFragment(int position) {
        int fragmentSize = tabFragments.size();
        // Out-of-range positions return null instead of throwing; the bound used is the fragment
        // map's size.
        if (position < 0 || position >= fragmentSize) {
            return null;
        }
        NewsTab tab = tabs.get(position);
        return tabFragments.get(tab);
    }
}
