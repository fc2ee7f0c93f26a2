/*
 * Local-news home page that decides which city's tabs to request and reconciles that choice with
 * the user's location. On start it either waits for a location fix or loads the area passed in
 * from outside. handlerLocalCity then picks a cached tab, the located coordinates or a plain
 * request. newsTabSuccess compares the server's located area with the cached tab and adopts it,
 * loads the cached one or asks the user. isLoadedData marks a running request and blocks the
 * change-city jump meanwhile, and a statistics event measures visible time.
 */
package com.pribevan.xsb_local.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_statistics.StatisticsEvent;

/**
 * 本地首页
 */
public class LocalFragment extends SubordinateFragment<NewsFragmentPresenter> {
    /**
     * Latest request built by changeCity and returned by getRequest; its area_id is rewritten
     * after results so it names the area actually shown.
     */
    LocalFragmentRequest localRequest;
    /**
     * Compared with the reload view's text in reLoad to tell the choose-city prompt from an
     * ordinary error.
     */
    public static final String chooseCityText = "点我选择城市";
    View popupWindowAnchor;
    /**
     * Shared with LocalChangeCityActivity, which saves the picked city under this key.
     */
    public static final String cacheLocalCityKey = "cacheLocalCityKey";
    public static final String cacheNoChangeLocalCityKey = "cacheNoChangeLocalCityKey";//选择不切换城市时保存的栏目

    /**
     * 数据请求是否已结束
     */
    private boolean isLoadedData = true;
    boolean isFirstRegisterLocation = true;
    boolean isHasLoadFromLocal;//是否根据定位加载过
    StatisticsEvent builder = MediaUtils.createStatistic("本地页面停留时长", "A0010", "PageStay", "本地页面");

    @Override
    public void initView(View root, NewsFragmentPresenter presenter) {
        super.initView(root, presenter);
        MediaUtils.setVisible(ll_tabs, View.GONE);
        // When isOperateCache() is true the city comes from location: with no fix yet the loading
        // view waits while location starts, otherwise the stored fix goes to onLocationCallBack,
        // which only clears isFirstRegisterLocation while that flag is still set. When false, the
        // area id in param is loaded directly.
        if (isOperateCache()) {
            AMapLocation newLocation = LocationUtils.newLocation;
            if (newLocation == null) {
                lv_loading.startLoading("正在定位");
                startLocation();
            } else {
                onLocationCallBack(newLocation, 0);
            }
        } else {
            changeCity(null, null, param);
        }
        onPageStart();
    }

    long start;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports the time since start; showing again resets start and sends the statistic,
        // so each visible stretch is measured once.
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

    //请求未结束时不跳转切换城市
    @Override
    public void getRightJumpPath() {
        if (isLoadedData) {
            super.getRightJumpPath();
        }
    }

    @Override
    public boolean reLoad(View v) {
        // The reload view must be a TextView; text equal to chooseCityText means a city must be
        // picked, so the change-city jump is tried and false is returned instead of reloading.
        String errorMsg = ((TextView) v).getText().toString();
        if (chooseCityText.equals(errorMsg)) {
            getRightJumpPath();
            return false;
        }
        handlerLocalCity();
        return true;
    }

    /**
     * 切换城市
     *
     * @param latitude
     * @param longitude
     * @param area_id
     */
    public void changeCity(String latitude, String longitude, String area_id) {
        // area_id wins over coordinates; with all three null the request carries null coordinates,
        // which is what getDataByLocation sends when no location exists. Tabs stay hidden until a
        // result arrives.
        MediaUtils.setVisible(ll_tabs, View.GONE);
        if (area_id != null) {
            localRequest = new LocalFragmentRequest(area_id);
        } else {
            localRequest = new LocalFragmentRequest(latitude, longitude);
        }
        presenter.getLocalTab(localRequest);
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }


    public NewsTab noChangeTab;//从缓存获取的区域栏目


    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorCode) {
        //首次回调不处理
        if (isFirstRegisterLocation) {
            isFirstRegisterLocation = false;
            return;
        }
        handlerLocalCity();
    }

    public void handlerLocalCity() {
        // Cleared here and set again by either result handler, or just before its request by the
        // no-location branch of getDataByLocation; getRightJumpPath is blocked while it is false.
        isLoadedData = false;//本地正在切换城市需要标记
        AMapLocation newLocation = LocationUtils.newLocation;
        noChangeTab = NewsFragmentPresenter.getCacheChooseSubordinate(LocalFragment.cacheNoChangeLocalCityKey);
        // A current tab equal to the one saved when the user declined switching is loaded
        // directly, so the switch dialog is not offered again for that city.
        if (currentTab != null && noChangeTab != null && currentTab.id.equals(noChangeTab.id)) {//当前栏目与不切换的栏目相同时直接加载当前栏目
            changeCity(null, null, currentTab.id);
        } else {
            getDataByLocation(newLocation);
        }
    }


    public void getDataByLocation(AMapLocation newLocation) {
        // Without a fix, an existing tab is reloaded; with none, a request with no area or
        // coordinates is sent if locating has stopped, otherwise the loading view keeps waiting
        // for the next location callback.
        if (newLocation == null) {//没有定位结果
            if (currentTab != null) {//存在栏目时直接根据栏目切换
                changeCity(null, null, currentTab.id);
            } else {
                MediaUtils.setVisible(ll_tabs, View.GONE);
                if (!LocationUtils.isLocationIng()) {
                    isLoadedData = true;
                    changeCity(null, null, null);
                } else {
                    lv_loading.startLoading("正在定位");
                }
            }
        } else {
            isHasLoadFromLocal = true;
            changeCity(String.valueOf(newLocation.getLatitude()), String.valueOf(newLocation.getLongitude()), null);
        }
    }

    @MvpNetResult(netRequestCode = 1)
    @Override
    public void newsTabSuccess(OtherCityListResponse response) {
        isLoadedData = true;//请求结束
        disMissProgress();
        if (response != null) {
            // A non-empty server message is shown as a pop-up when the page follows location.
            if (isOperateCache() && !TextUtils.isEmpty(response.message)) {
                showPopupWindow(response.message);
            }
            if (!isOperateCache()) {//外部进入查看栏目内容
                super.newsTabSuccess(response);
            } else {
                if (currentTab == null) {//无缓存栏目时
                    if (localRequest != null) {
                        localRequest.area_id = response.own_area.id;
                    }
                    currentTab = response.own_area;
                    super.newsTabSuccess(response);
                } else if (TextUtils.equals(currentTab.id, response.own_area.id)) { //缓存栏目和最新定位栏目一致
                    if (localRequest != null) {
                        localRequest.area_id = response.own_area.id;
                    }
                    super.newsTabSuccess(response);
                } else {//有缓存栏目
                    // With a server message the located area replaces the cached tab without
                    // asking.
                    if (!TextUtils.isEmpty(response.message)) {
                        currentTab = response.own_area;
                        super.newsTabSuccess(response);
                    } else {
                        changeCity(null, null, currentTab.id);
                        XSBDialog xsbDialog = XSBDialog.createDialog(getActivity(),  String.format("检测到您现在在%s\n是否要切换城市？", response.own_area.name), null, "取消", "切换");
                        xsbDialog.setCancelable(false);
                        xsbDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(XSBDialog dialog, boolean isOk) {
                                dialog.dismiss();
                                if (isOk) {
                                    if (localRequest != null) {
                                        localRequest.area_id = response.own_area.id;
                                    }
                                    currentTab = null;
                                    changeCity(null, null, response.own_area.id);
                                } else {
                                    // Declining stores the current tab under
                                    // cacheNoChangeLocalCityKey, which handlerLocalCity checks to
                                    // skip this question later.
                                    noChangeTab = currentTab;
                                    if (localRequest != null) {
                                        localRequest.area_id = currentTab.id;
                                    }
                                    NewsFragmentPresenter.saveCacheChooseSubordinate(LocalFragment.cacheNoChangeLocalCityKey, noChangeTab);//保存不切换的栏目
                                }
                            }
                        }).show();
                    }
                }
            }
        } else {
            // A null response shows an error page with code 50010, the same code newsTabFail
            // treats as a failed city switch.
            MediaUtils.showErrorPageWithMessage(lv_loading, "\n" + "没有相关城市信息", 50010);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @Override
    public void newsTabFail(String errorMsg, int errorCode) {
        isLoadedData = true;
        // Error code 50010 with a tab in hand reloads that tab; every other failure goes to the
        // parent's handling.
        if (currentTab != null && errorCode == 50010) {//有栏目但切换城市失败，加载原有栏目
            changeCity(null, null, currentTab.id);
        } else {
            super.newsTabFail(errorMsg, errorCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LocalChangeCityActivity saves its pick under cacheLocalCityKey, the key getCacheKey
        // returns, before finishing with RESULT_OK; the tab read back here is loaded by area id.
        if (resultCode == Activity.RESULT_OK) {//从切换城市页面返回，刷新最新的城市
            setMainTabText(mainTabText);//主栏目切换
            currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());//获取最新栏目用于加载
            if (currentTab != null) {
                changeCity(null, null, currentTab.id);
            }
        }
    }

    /**
     * The local tabs are edited in LocalEditTabFragment, which takes the tabs this fragment
     * loaded, instead of the sub-site editor, which would load and cache the sub-site's tabs.
     */
    @Override
    public EditNewTabFragment getEditFragment() {
        return new LocalEditTabFragment();
    }

    @Override
    public String getCacheKey() {
        return cacheLocalCityKey;
    }

    @Override
    protected void getNewsTab() {
        //栏目由定位或切换城市加载
    }

    @Override
    public GetNewsLocalTabRequest getRequest() {
        // Null until changeCity builds the first request.
        return localRequest;
    }

    public View getPopupWindowAnchor() {
        // Falls back to the title bar's right view when no anchor was set.
        return popupWindowAnchor == null ? newsTitleView.ll_right : popupWindowAnchor;
    }

    public void setPopupWindowAnchor(View popupWindowAnchor) {
        this.popupWindowAnchor = popupWindowAnchor;
    }

    public void showPopupWindow(String localMessage) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_popupwindow_layout_news_local, null);
        TextView tv = (TextView) view.findViewById(R.id.rtv_message);
        tv.setText(localMessage);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the window
        // dismiss it.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.update();
        // Shown just under the anchor, shifted 30 pixels up.
        window.showAsDropDown(getPopupWindowAnchor(), 0, -30);
        // Dismissed automatically 3500 ms later.
        new Handler().postDelayed(new Runnable() {//自动消失
            @Override
            public void run() {
                window.dismiss();
            }
        }, 3500);
    }

    @Override
    public void registerLoginBroadcastCallback() {
        //不注册登录广播
    }


    @Override
    public int getOnChangeCityPath() {
        return R.string.LocalChangeCityActivity;
    }
}
