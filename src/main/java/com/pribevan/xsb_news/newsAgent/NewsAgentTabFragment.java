/*
 * Fills the inherited tab with the NewsAFragment returned by a.j under the same label that
 * NewsAgentInitializer passes to a.j. It adds that fragment into R.id.fl_content.
 */
package com.pribevan.xsb_news.newsAgent;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belratix.newssdk.a;
import com.belratix.newssdk.fragment.NewsAFragment;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class NewsAgentTabFragment extends NewsTabFragment {
    @Override
    public void loadData(LoadType type) {
        getTab();
    }

    @Override
    public void initView(View rootView, NewsFragmentPresenter presenter) {
        FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
        NewsAFragment newsAFragment=a.j("默认推荐");
        transaction.add(R.id.fl_content,newsAFragment).commitAllowingStateLoss();
    }
}
