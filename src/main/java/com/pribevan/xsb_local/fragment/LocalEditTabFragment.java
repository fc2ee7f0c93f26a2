/*
 * Tab editor for local cities; it skips the parent's own tab load and fills the adapter from the
 * OtherCityListResponse delivered for request code 1.
 */
package com.pribevan.xsb_local.fragment;

import android.view.View;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * 本地栏目编辑
 */
public class LocalEditTabFragment extends EditNewTabFragment {

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {
        disMissProgress();
        mAdapter.setData(response.areas, null);
        mAdapter.notifyDataSetChanged();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @Override
    public void newsTabFail(String errorMsg, int errorCode) {
        super.newsTabFail(errorMsg, errorCode);
    }

    @Override
    public void getNewsTab() {
        //不在此加载栏目
    }

    @Override
    public void initView(View root, NewsFragmentPresenter presenter) {
        super.initView(root, presenter);
        // Switches the adapter to city editing once the parent's view setup has run.
        mAdapter.setEditCity();
    }
}
