/*
 * Screen for picking the local-news city. It shows the current location's city in a list header,
 * asks the presenter for the other cities and lists them when the result for request code 1
 * arrives. Picking a city saves it under LocalFragment.cacheLocalCityKey, the same key
 * LocalFragment reads back after this screen finishes with RESULT_OK.
 */
package com.pribevan.xsb_local.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.adapter.LocalChangeCityAdapter;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class LocalChangeCityActivity extends BaseActivity<LocalChangeCityPresenter> implements LoadingView.OnReloadListener, View.OnClickListener, ItemClickListener<NewsTab> {
    @BindView(R2.id.xrv_data)
    XRecyclerView xrv_data;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    LocalChangeCityAdapter adapter;
    TextView rtv_currentCity;
    String locationCity;

    /**
     * Tab cached under cacheLocalCityKey; it supplies the title and is replaced by the tapped
     * item.
     */
    NewsTab currentTab;
    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public void initView(LocalChangeCityPresenter presenter) {
        currentTab= NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheLocalCityKey);
        // With no cached tab the title is left empty rather than formatted with a missing name.
        if(currentTab!=null){
            titleView.setTitle(String.format(getString(R.string.news_activity_local_change_city_title),currentTab.name));
        }else {
            titleView.setTitle("");
        }

        // The header text is set only here: the located city once locating has finished, a
        // fallback text when there is no location, or an in-progress text while locating.
        if (!LocationUtils.isLocationIng()) {
            AMapLocation newLocation = LocationUtils.newLocation;
            locationCity = newLocation == null ? "暂时无法定位" : newLocation.getCity();
        } else {
            locationCity = "定位中";
        }
        xrv_data.setFlashEnable(false)
                .setLoadMoreEnable(false)
                .setAdapter(adapter = new LocalChangeCityAdapter(R.layout.news_local_item_change_city));
        adapter.setOnItemClickListener(this);
        lv_loading.setListener(this);
        // Inflated with the list as parent but not attached, then added as a header so it scrolls
        // above the city rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.news_header_local_change_city, xrv_data, false);
        rtv_currentCity = (TextView) headerView.findViewById(R.id.rtv_currentCity);
        rtv_currentCity.setOnClickListener(this);
        rtv_currentCity.setText(locationCity);
        xrv_data.addHeaderView(headerView);
        getOtherCity();
    }

    public void getOtherCity() {
        presenter.getOtherCity();
    }

    @Override
    public boolean reLoad(View view) {
        getOtherCity();
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, NewsTab data, int position) {
        currentTab=data;
        // Saving before finish() lets the caller read the new choice from the cache when it
        // handles RESULT_OK.
        NewsFragmentPresenter.saveCacheChooseSubordinate(LocalFragment.cacheLocalCityKey,currentTab);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Receives the presenter's successful result for request code 1; the areas fill the adapter
     * and the loading view stops.
     */
    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {
        adapter.setData(response.areas);
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getTabFail(String message, int error_code) {
        MediaUtils.showErrorPage(lv_loading, error_code);
    }
}
