/*
 * Lets the user pick a nearby place after a location fix. initView shows a loading view and starts
 * location, and the fix arrives in onLocationCallBack. On success, that callback passes the
 * coordinates and city code to poiSearch. The search callback fills the list through
 * initLRecyclerData. Tapping a row returns that PoiItem to the caller as a result extra and
 * finishes the activity. A failed fix or a failed search shows an error view whose reload starts
 * location again. hasChooseAddress, read from the launching intent, decides which row is drawn as
 * checked.
 */
package com.pribevan.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.a;
import com.amap.api.services.poisearch.b;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * description：定位发信位置列表
 */

public class SubmitCommunityVideoAddressListActivity extends BaseActivity {
    @BindView(R2.id.xlv_address)
    XRecyclerView xlv_address;
    @BindView(R2.id.lv_location)
    LoadingView lv_location;
    public static final String SubmitCommunityAddressBeanKey = "SubmitCommunityAddressBeanKey";
    /**
     * Passed as searchRadius into poiSearch, where it becomes the radius of the circle centred on
     * the fix.
     */
    int distances=1000;
    /**
     * Handed to query.v in poiSearch for every search.
     */
    final int pageSize=30;
    String hasChooseAddress;//已选择的地址
    @Override
    public void initView(IBasePresenter presenter) {
        xlv_address.setFlashEnable(false);
        xlv_address.setLoadMoreEnable(false);
        xlv_address.setLayoutManager(new LinearLayoutManager(this));
        hasChooseAddress=JumpUtils.getString("hasChooseAddressKey",getIntent());
        lv_location.startLoading("正在定位");
        // The reload callback restarts the whole chain from location, so one retry covers both a
        // failed fix and a failed search.
        lv_location.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View view) {//重新定位
                startLocation();
                return true;
            }
        });
        startLocation();
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }
    //定位回调
    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorCode) {
        // Only a non-null fix with errorCode 0 goes on to the search. A null fix or any non-zero
        // code ends in the error view, so loading never hangs.
        if (aMapLocation!=null&&errorCode==0) {
            Logger.log("-------------定位结果------->"+aMapLocation.getAddress());
            poiSearch(aMapLocation.getLatitude(),aMapLocation.getLongitude(),aMapLocation.getCityCode(),distances);
        }else{
            showLocationError();
        }
    }
    /**
     * description：搜索请求
     *
     * @param latitude
     * @param longitude
     * @param cityCode
     * @param searchRadius
     */
    public void poiSearch(double latitude, double longitude,String cityCode, int searchRadius) {
        // Both leading strings are empty, so the only inputs here are cityCode and the circle
        // bound set before g() is called.
        b.b_2 query = new b.b_2("", "", cityCode);
        query.v(pageSize);// 设置每页最多返回多少条poiitem
        query.s(true);
        query.r(true);
        // The query configured above is handed to the constructor of b together with this
        // activity, so it must be fully set up at this point.
        b poiSearch = new b(this, query);
        poiSearch.l(new b.a() {
            /**
             * 关键词查询回调
             * @param result
             * @param rcode
             */
            @Override
            public void b(a result, int rcode) {
                // Only a non-null result with rcode 1000 takes the success branch. Every other
                // code shows the same error as a failed fix.
                if (result!=null&&rcode== 1000) {
                    //已加载成功
                    ArrayList<PoiItem> pois= result.e();
                    // An empty result still reaches this point, so loading stops and the list is
                    // simply empty rather than showing the error.
                    initLRecyclerData(pois);
                    lv_location.stopLoading();
                }else{
                    //加载失败
                    showLocationError();
                }
            }
           //单个POI查询回调
            @Override
            public void a(PoiItem poiItem, int i) {

            }
        });
        // The circle is centred on the fix and uses the radius passed in, for example 1000 from
        // distances. It is set before g() is called.
        poiSearch.j(new b.c_2(new LatLonPoint(latitude, longitude), searchRadius));
        poiSearch.g();
    }
    /**
     description：获取位置列表成功
     @param response 返回数据
    */
    public void getLocationListSuccess(SubmitCommunityAddressResponse response) {
        lv_location.stopLoading();
    }
    /**
     description：获取位置列表失败
     @param  errorMsg 错误信息
     @param errorCode 错误码
    */
    public void getLocationListFail(String errorMsg, int errorCode) {
        //定位失败,显示错误
        showLocationError();
    }

    /****************************************************************************************************
     *  其他方法
     ***************************************************************************************************/
    //初始化定位确认列表
    public void initLRecyclerData(List<PoiItem> list) {
        // A new adapter is built on every successful search and replaces the previous one on the
        // list.
        BaseRecyclerAdapter<PoiItem,BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<PoiItem, BaseRecycleViewHolder>(
                list, R.layout.news_item_submit_community_address){
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, PoiItem item, int position) {
                holder.setText(R.id.rtv_address, item.x());
                holder.setText(R.id.rtv_addressMsg, item.u());
                // TextUtils.equals treats two nulls as equal, so with no chosen address passed in,
                // only an item whose x() is null would show as checked.
                boolean choose= TextUtils.equals(item.x(),hasChooseAddress);//是否是已选区域
                ImageView view= (ImageView) holder.getView(R.id.civ_choose);//选择按钮
                view.setImageResource(choose?R.drawable.choice_view_ic_checked:R.drawable.choice_view_ic_unchecked);
            }
        };
        xlv_address.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<PoiItem>() {
            @Override
            public void onItemClick(View view, PoiItem item, int position) {//选择回传
                // The check is moved to the tapped row before the result is set. The tapped
                // PoiItem is then returned under SubmitCommunityAddressBeanKey with RESULT_OK.
                hasChooseAddress=item.x();
                adapter.notifyDataSetChanged();
                Intent intent=new Intent();
                intent.putExtra(SubmitCommunityAddressBeanKey,item);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
    //显示网络加载错误
    public void showLocationError(){
        // The loading view is forced visible before switching it to its error state with the retry
        // text.
        MediaUtils.setVisible(lv_location,View.VISIBLE);
        lv_location.setReloadText("重新加载").stopLoadingError(R.mipmap.defaultpage_load, "定位失败，请重试\n或检查定位权限是否已开放",
                false);
    }
}
