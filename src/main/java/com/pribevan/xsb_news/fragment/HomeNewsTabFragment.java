/*
 * Shows a tab's news list on top of NewsTabFragment and times how long the page stays visible.
 * initView can hide the title view, builds the stay statistic from the tab name, starts timing and
 * loads the list. Hiding the fragment reports the elapsed time, and showing it again restarts the
 * timer. The list callbacks only re-declare the @MvpNetResult annotations for request code 1 and
 * defer to the parent.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.utils.MediaUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * 新闻首页fragment（频道首页fragment）
 */
public class HomeNewsTabFragment<P> extends NewsTabFragment implements View.OnClickListener {
    /**
     * Read only inside initView, so setTitleViewGone must run before the view is built.
     */
    boolean isTitleViewGone;

    /**
     * Set by the binding only when the layout holds them; the news tab layout has neither.
     */
    ImageView civ_homeOtherLeft, civ_Right;

    @Override
    public void onClick(View v) {
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getNewsListFail(String message, int resultCode, LoadType loadType) {
        super.getNewsListFail(message, resultCode, loadType);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response, LoadType lodType) {
        super.getNewsListSuccess(response, lodType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MediaUtils.reportDuration(builder, start);
        } else {
            onPageStart();
        }
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        MediaUtils.reportStatisticsNow(builder);
    }

    /**
     * Stays null when initView finds no tab, because the event name is built from the tab's name.
     */
    StatisticsEvent builder;
    long start;

    public void setTitleViewGone(boolean titleViewGone) {
        isTitleViewGone = titleViewGone;
    }

    @Override
    public void initView(View contentView, NewsFragmentPresenter presenter) {
        super.initView(contentView, presenter);
        NewsTab tab = getTab();
        if (tab != null) {
            if (isTitleViewGone) MediaUtils.setVisible(newsTitleView, View.GONE);
            builder = MediaUtils.createStatistic(tab.name + "页面停留时长", "A0010", "PageStay", tab.name + "页面");
        }
        onPageStart();
        loadData(LoadType.LOAD);
    }
}
