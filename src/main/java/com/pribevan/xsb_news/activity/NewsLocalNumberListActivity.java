/*
 * A screen listing local-number classifications, each as a page of a ViewPager under a tab strip.
 * initView reads the intent extras, shows the loading view and calls getData, which asks the
 * presenter for the list. The methods marked MvpNetResult handle the reply, with the one marked
 * isSuccess = false handling failure. On success the code builds the pager adapter and picks which
 * ViewStub becomes the tab strip, based on whether any classification has a background image. It
 * then opens the page of the classification passed in. onResume and onPause bracket each visible
 * stretch to report how long the page stayed open.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListPagerAdapter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * @description:〈地方号列表界面〉
 */

public class NewsLocalNumberListActivity extends BaseActivity<NewsLocalNumberDetailPresenter> {

    /**
     * Optional bindings can be null when the layout lacks the view, which is why every use of
     * these two is null-checked.
     */
    @Nullable
    @BindView(R.id.mvp_news)
    ViewPager mvp_news;
    @Nullable
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    /**
     * A ViewStub inflates only once, and only one of these two stubs is inflated to become the tab
     * strip.
     */
    @BindView(R.id.vs_tabImgBg)
    ViewStub vs_tabImgBg;
    @BindView(R.id.vs_tabNoImgBg)
    ViewStub vs_tabNoImgBg;

    // 统计
    StatisticsEvent builder = MediaUtils.createStatistic("地方号列表页", "A0010", "PageStay", "地方号列表页");
    /**
     * Millisecond timestamp set in onResume and read in onPause to compute the stay duration.
     */
    long start;

    NewsLocalNumberListPagerAdapter pagerAdapter;
    NewsMoreLocalNumberBean moreLocalNumberBean;
    /**
     * Set true once at least one classification has a non-empty background_url; it chooses the
     * stub and is passed to the adapter.
     */
    boolean hasTitleImg;

    @Override
    public void initView(NewsLocalNumberDetailPresenter presenter) {
        String channelId = getIntent().getStringExtra("NewsLocalNumberChannelActivityKey");
        // This bean is later matched with indexOf, so by equals, to choose the starting page.
        moreLocalNumberBean = getIntent().getParcelableExtra("NewsLocalNumberChannelPositionActivityKey");
        String title = getString(R.string.NewsLocalNumberListActivityTitle);
        if (!TextUtils.isEmpty(title) && titleView != null)
            titleView.setTitle(title);

        if (lv_loading != null) {
            lv_loading.startLoading("正在加载");
            // The reload callback reruns the same request, so a retry goes through the same
            // success and failure handlers.
            lv_loading.setListener(new LoadingView.OnReloadListener() {
                @Override
                public boolean reLoad(View v) {
                    getData();
                    return true;
                }
            });
        }

        getData();
    }

    public void getData() {
        presenter.getMoreLocalNumber();
    }

    @MvpNetResult(isSuccess = false)
    public void getMoreLocalNumberFail(String errorMsg, int errorCode) {
        MediaUtils.showErrorPageWithMessage(lv_loading, errorMsg, errorCode);
    }

    @MvpNetResult
    public void getMoreLocalNumberSuccess(NewsMoreLocalNumberResponse response) {
        // If any of the three views is missing the pager is not built, but the loading view is
        // still stopped below.
        if (mvp_news != null && vs_tabImgBg != null && vs_tabNoImgBg != null) {
            ViewPagerTabLayout tabLayout;
            //判断是否使用背景图
            if (response.local_number_classfications != null) {
                // Stops at the first non-empty background URL, e.g. for [no url, url] the flag
                // turns true at i = 1.
                for (int i = 0; i < response.local_number_classfications.size(); i++) {
                    if (!TextUtils.isEmpty(response.local_number_classfications.get(i).background_url)) {
                        hasTitleImg = true;
                        break;
                    }
                }
            }
            pagerAdapter = new NewsLocalNumberListPagerAdapter(getSupportFragmentManager());
            pagerAdapter.hasTitleImg = hasTitleImg;
            pagerAdapter.setData(response.local_number_classfications);
            mvp_news.setAdapter(pagerAdapter);
            if (hasTitleImg) {
                tabLayout = (ViewPagerTabLayout) vs_tabImgBg.inflate();
            } else {
                tabLayout = (ViewPagerTabLayout) vs_tabNoImgBg.inflate();
            }
            tabLayout.setupWithViewPager(mvp_news);
            // Tabs show only with two or more classifications; a single one hides the strip.
            MediaUtils.setVisible(tabLayout, MediaUtils.sizeOf(response.local_number_classfications) > 1 ? View.VISIBLE : View.GONE);
            // The index is -1 when the list is null or the bean is not in it, and then the current
            // page is left unchanged.
            int index = response.local_number_classfications != null ? response.local_number_classfications.indexOf(moreLocalNumberBean) : -1;
            if (index != -1)
                mvp_news.setCurrentItem(index);
        }

        // Runs whether or not the pager was built.
        if (lv_loading != null)
            lv_loading.stopLoading();
    }

    @Override
    protected void onLeftOneClick(View view) {
        super.onLeftOneClick(view);
        AnalyticsManager.onEvent(StatisticsEvent.create("点击返回", "130006", null, "地方号列表页").putParam("clickTabName", "返回"));
    }

    @Override
    protected void onRightOneClick(View view) {
        JumpUtils.activityJump(this, R.string.news_NewsLocalNumberSearchActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the time elapsed since the last onResume.
        MediaUtils.reportDuration(builder, start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start = System.currentTimeMillis();
        // Resetting start on every resume means each visible stretch is timed on its own.
        MediaUtils.reportStatisticsNow(builder);
    }
}
