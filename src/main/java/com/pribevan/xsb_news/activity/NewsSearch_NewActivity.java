/*
 * Extends the news search activity with a list of service links shown above the keyword search
 * results. Each network callback carries an MvpNetResult annotation whose request code (1 hot
 * search, 2 keyword search, 3 keyword search result, 4 search conditions) and isSuccess flag route
 * the task's outcome to it. Most overrides only pass the call on to the parent. The result handler
 * for request 3 prepends a "服务" header item to the web links and adjusts the list's padding. It
 * then hands the links to the service adapter before the parent processes the response. initView
 * creates that adapter, so it must run before any result arrives.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsSearchResultServiceAdapter;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsSearch_NewActivity<P> extends NewsSearchActivity<NewsSearchPresenter> {

    @BindView(R2.id.rcv_service)
    RecyclerView rcv_service;

    /**
     * Null until initView creates it, so a keyword result arriving before initView would fail at
     * setData.
     */
    NewsSearchResultServiceAdapter searchResultServiceAdapter;

    /**
     * The override adds only the annotation, which routes failures of request 1 here; the handling
     * stays in the parent.
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getHotSearchFail(String msg, int request) {
        super.getHotSearchFail(msg, request);
    }

    @MvpNetResult(netRequestCode = 1)
    @Override
    protected void getHotSearchSuccess(NewsHotSearchResponse response) {
        super.getHotSearchSuccess(response);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @Override
    protected void getKeyWordSearchFail(String msg, int request) {
        super.getKeyWordSearchFail(msg, request);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    protected void getKeyWordSearchResultFail(String msg, int request) {
        super.getKeyWordSearchResultFail(msg, request);
    }

    @Override
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse response) {

        // The header goes in only when links exist, so an empty result shows no header. For
        // example, 2 links become 3 items with "服务" at index 0, plus an 8dp bottom gap.
        if (!MediaUtils.isEmpty(response.web_link_list)) {
            NewsSearchServiceItemBean newsSearchServiceItemBean = new NewsSearchServiceItemBean();
            newsSearchServiceItemBean.name = "服务";
            // This mutates the response's own list, so the parent's handler below also sees the
            // inserted header item.
            response.web_link_list.add(0, newsSearchServiceItemBean);
            rcv_service.setPadding(0, 0, 0, ScreenUtils2.dip2px(this, 8.0F));
        } else {
            // Without links the bottom padding drops to 0, so no empty gap is left above the
            // results.
            rcv_service.setPadding(0, 0, 0, 0);
        }
        searchResultServiceAdapter.setData(response.web_link_list);
        super.getKeyWordSearchResultSuccess(response);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
        super.getKeyWordSearchSuccess(response);
    }

    @Override
    public void getSearchConditions() {
        MediaUtils.setVisible(this.ll_searchCondition, View.VISIBLE);
        CreateTaskFactory.createTask(this, NewsApiHolder.getService().getSearchConditions(), 4);
    }

    @MvpNetResult(netRequestCode = 4)
    @Override
    protected void getSearchConditionsSuccess(GetSearchConditionsResponse response) {
        super.getSearchConditionsSuccess(response);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showSearchKeyWord(String keyWord) {

    }

    @Override
    public void initView(NewsSearchPresenter presenter) {
        // The parent's setup runs first, and the adapter is then created and attached to
        // rcv_service.
        super.initView(presenter);
        searchResultServiceAdapter = new NewsSearchResultServiceAdapter();
        rcv_service.setAdapter(searchResultServiceAdapter);
    }


}
