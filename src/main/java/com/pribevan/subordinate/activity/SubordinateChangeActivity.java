/*
 * Lets the user pick another city or county from a server list and saves the choice. initView
 * reads the current choice from the intent, sets up the list and calls getAllSubordinate. Result 1
 * fills the adapter and the title. A tap on a different item asks the presenter to save it, and
 * result 2 caches it under cacheSubordinateKey and finishes with RESULT_OK. A tap on the current
 * item finishes without a result, and the loading view's reload repeats the list request.
 */
package com.pribevan.subordinate.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.subordinate.adapter.SubordinateChangeAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * 更改（新闻）市、县
 */
public class SubordinateChangeActivity extends BaseActivity<LocalChangeCityPresenter> implements
        ItemClickListener<NewsTab>,
        LoadingView.OnReloadListener {
    /**
     * Cache key for the saved choice; SubordinateEditTabFragment writes to the same literal
     * string.
     */
    public static final String cacheSubordinateKey = "cacheSubordinateKey";

    @BindView(R2.id.xrv_data)
    RecyclerView xrv_data;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    SubordinateChangeAdapter adapter;
    NewsTab currentChoose;
    private static final int spanCount = 4;

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * 获取全部城市
     */
    public void getAllSubordinate() {
        presenter.getOtherCity();
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getTabFail(String message, int code) {
        MediaUtils.showErrorPage(lv_loading, code);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {
        // The server's own_area replaces the choice taken from the intent for the title and tap
        // checks. The adapter keeps the highlight it was given in initView.
        adapter.setData(response.areas);
        currentChoose = response.own_area;
        setTitle();
        disMissProgress();
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void onSaveChooseFail(String message, int code) {
        // On failure the activity stays open, so the user can pick again.
        ToastUtils.showRectText(this, message);
    }

    /**
     * 缓存选择的市县并返回结果
     */
    @MvpNetResult(netRequestCode = 2)
    public void onSaveChooseSuccess(BaseResponse response, NewsTab choose) {
        // The choice is cached before finishing, so a caller that receives RESULT_OK can read it
        // from the cache.
        NewsFragmentPresenter.saveCacheChooseSubordinate(cacheSubordinateKey, choose);
        setResult(RESULT_OK);
        finish();
    }



    @Override
    public boolean reLoad(View v) {
        getAllSubordinate();
        return true;
    }

    public void setTitle() {
        // With no choice the title is blanked, because String.format would otherwise print "null"
        // for the name.
        if (currentChoose != null) {
            titleView.setTitle(String.format(getString(R.string.news_activity_subordinate_change_subordinate_title), currentChoose.name));
        } else {
            titleView.setTitle("");
        }
    }

    @Override
    public void showProgressDialog(String message) {
        lv_loading.startLoading(message);
    }

    @Override
    public void initView(LocalChangeCityPresenter localChangeCityPresenter) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // STRING_KEY must hold a Parcelable NewsTab. If it is absent the value is null, nothing is
        // highlighted, and any tap sends a save.
        currentChoose = getIntent().getParcelableExtra("STRING_KEY");
        xrv_data.setLayoutManager(mLayoutManager);
        adapter = new SubordinateChangeAdapter(R.layout.news_local_item_change_city);
        xrv_data.setAdapter(adapter);
        adapter.setCurrentTab(currentChoose);
        adapter.setOnItemClickListener(this);
        lv_loading.setListener(this);
        getAllSubordinate();
    }


    /**
     * 更换市县
     */
    @Override
    public void onItemClick(View itemView, NewsTab item, int position) {
        // This relies on NewsTab.equals; a null currentChoose never matches, so the save path
        // runs.
        if (item.equals(currentChoose)) {
            finish();
            return;
        }
        presenter.saveChooseSubordinate(item);
    }

}
