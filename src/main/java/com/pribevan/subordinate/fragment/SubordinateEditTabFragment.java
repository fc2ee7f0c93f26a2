/*
 * Adapts the channel edit fragment to subordinate areas. getNewsTab sends the request given
 * through setRequest to the presenter, so setRequest should come first. Results for request 1 set
 * isFail and feed the two-argument newsTabSuccess. That method caches own_area, can match the
 * server areas against the subscribed tabs and save them, and then refreshes the adapter and
 * currentTab.
 */
package com.pribevan.subordinate.fragment;

import android.view.View;

import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.List;

/**
 * 频道编辑界面
 */
public class SubordinateEditTabFragment extends EditNewTabFragment {
    GetNewsLocalTabRequest request;
    @Override
    public void getNewsTab() {
        presenter.getSubordinateTab(request);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getTabFail(String message, int errorCode) {
        isFail = true;
        super.newsTabFail(message, errorCode);
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        isFail = false;
        disMissProgress();
        // Request 1 always passes false, so the match-and-save step runs for every non-null
        // response.
        newsTabSuccess(response, false);
    }

    public void setRequest(GetNewsLocalTabRequest request) {
        this.request = request;
    }

    @Override
    public void initView(View viewRoot, NewsFragmentPresenter fragmentPresenter) {
        super.initView(viewRoot, fragmentPresenter);
        // Runs after the parent's setup and switches the adapter into its city-editing mode.
        mAdapter.setEditCity();
    }

    public void newsTabSuccess(OtherCityListResponse response, boolean isSkipSubscribeMatching) {
        // Uses the same key string as SubordinateChangeActivity.cacheSubordinateKey; a null
        // response caches null.
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheSubordinateKey", response == null ? null : response.own_area);
        if (!isSkipSubscribeMatching && response != null){
            //数据匹配
            List<NewsTab> mNewsTabs = presenter.getMatchingData(mAdapter.getSubscribeTabs(), response.areas);
            // The matched list replaces response.areas, so the adapter and currentTab below use
            // the matched order.
            response.areas = mNewsTabs;
            presenter.saveLocalTab(mNewsTabs, null, request);
        }
        if (response != null){
            mAdapter.setData(response.areas, null);
            // currentTab changes only while currentPos falls inside the new list. For example,
            // currentPos 3 with 2 areas leaves it as it was.
            if (currentPos >= 0 && currentPos < MediaUtils.sizeOf(response.areas)){
                currentTab = response.areas.get(currentPos);
            }
        }else {
            // A null response empties the adapter.
            mAdapter.setData(null, null);
        }
        mAdapter.notifyDataSetChanged();
    }

}
