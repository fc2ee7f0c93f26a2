/*
 * A search screen for local numbers that reuses NewsSearchActivity unchanged. Each override only
 * calls super, but adds an MvpNetResult tag so results are handled by request code. Code 1 is hot
 * searches, 2 is keyword suggestions and 3 is the result list, each with a success and a failure
 * handler. The one behavior of its own is in onAnimationIng.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * @description: 地方号搜索界面
 */
public class NewsLocalNumberSearchActivity extends NewsSearchActivity<NewsSearchPresenter> {

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse response) {
        super.getHotSearchSuccess(response);
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getHotSearchFail(String errorMsg, int errorCode) {
        super.getHotSearchFail(errorMsg, errorCode);

    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
        super.getKeyWordSearchSuccess(response);
    }

    @Override
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    protected void getKeyWordSearchFail(String errorMsg, int errorCode) {
        super.getKeyWordSearchFail(errorMsg, errorCode);

    }


    @Override
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse response) {
        super.getKeyWordSearchResultSuccess(response);
    }

    @Override
    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    protected void getKeyWordSearchResultFail(String errorMsg, int errorCode) {
        super.getKeyWordSearchResultFail(errorMsg, errorCode);

    }

    /**
     * Ignores the state arguments; on every call it dismisses progress, empties the hot-search
     * list and switches to recycler view 1.
     */
    @Override
    public void onAnimationIng(int state, int oldState, int newState) {
        disMissProgress();
        xrv_hotSearch.setAdapter(adapter.setHot(null));
        // 地方号
        showWitchRecyclerView(1);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
