/*
 * Shows a topic article whose subject groups are paged in a ViewPager with a tab strip on top.
 * initView reads the article and the starting tab index from the launching intent, sets the detail
 * request and share data when the article is present, then fills the header and builds the pager,
 * in that order. When the request with code 2 succeeds, the parent handler runs first, and then
 * the activity result carries article.followed as 1 or 0 for the caller.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;

public class NewsDetailTopic_NewMoreActivity extends NewsDetailTopic_NewActivity<NewsDetailPresenter> {
    @BindView(R2.id.mvp_news)
    public ViewPager mvp_news;
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;

    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;
    /**
     * Starting tab index, read from the "newsBeanKey" extra with 0 as default, and applied once in
     * initViewPager.
     */
    int currentPositin;//当前选中的ViewPager角标

    /**
     * 设置toolbar的滚动标志
     */
    public void setAppBarCanScroll(int scrollFlags) {
        // The cast needs toolbar_layout's parent to be an AppBarLayout, since only then are its
        // layout params AppBarLayout.LayoutParams.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar_layout.getLayoutParams();
        params.setScrollFlags(scrollFlags);

        ViewGroup.LayoutParams ll_title = toolbar_layout.getLayoutParams();
    }
    /**
     * One page per entry of article.subject_groups, so article must already be set by initView;
     * the tab layout is linked after the adapter and current item are set so the tabs reflect that
     * page.
     */
    public void initViewPager() {
        NewsTopicTabAdapter newsActivityFragmentPagerAdapter_hot = new NewsTopicTabAdapter(getSupportFragmentManager(), article.subject_groups);
        mvp_news.setAdapter(newsActivityFragmentPagerAdapter_hot);
        mvp_news.setCurrentItem(currentPositin);
        vtl_vTab.setupWithViewPager(mvp_news);
    }

    @MvpNetResult(netRequestCode = 2)
    @Override
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        super.newsCollectionSuccess(baseResponse);
        //更新收藏状态
        Intent intent = new Intent();
        // The flag is read after super.newsCollectionSuccess has run, and is sent as an int: true
        // gives 1, false gives 0.
        intent.putExtra("followed", article.followed?1:0);
        setResult(RESULT_OK, intent);
    }

    /**
     * Bound to the failure of the same request code 2 and only passes it to the parent, so no
     * result intent is set on failure.
     */
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    @Override
    public void newsCollectionFail(String msg, int stateCode) {
        super.newsCollectionFail(msg, stateCode);
    }

    @Override
    public void initView(NewsDetailPresenter presenter) {
        Intent intent = getIntent();
        article = (NewsDetailBean) intent.getParcelableExtra("articleKey");
        // Any request or share setup is skipped when the "articleKey" extra is missing, but the
        // header and pager steps below still run.
        currentPositin = intent.getIntExtra("newsBeanKey", 0);
        if (article != null) {
            articleId = article.id;
            mRequest = new GetNewsDetailRequest(articleId);
            //初始化ShareBean
            initShareBean(article);
        }
        initSameData();
        //更新头部基础信息
        displayHeaderData(article);
        //初始化传入ViewPager
        initViewPager();
    }

}
