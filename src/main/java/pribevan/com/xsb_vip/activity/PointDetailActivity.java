/*
 * Shows a paged list of entries, each with a task name, a signed point amount and a formatted
 * time, loaded one page at a time through the presenter. initView builds the shared ItemDataList
 * and asks for page pageNo. A success with request code 1 goes to refreshData, which attaches the
 * adapter once and then fills the list. A failure with that code shows an error state in the
 * loading view. The reload listener and the adapter's loadMore and reload all re-send the request
 * with the current pageNo, so pageNo and data are state shared by every request path.
 */
package pribevan.com.xsb_vip.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.telnetro.recyclerview.adapter.ItemDataList;
import com.telnetro.recyclerview.adapter.MultiTypeAdapter;
import com.telnetro.recyclerview.item.AdapterItem;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.tormenix.bean.PointDetailBean;
import com.tormenix.presenter.PointDetailPresenter;
import com.tormenix.reqeustparams.PointDetailParams;
import com.tormenix.view.LoadMoreView;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;

public class PointDetailActivity extends BaseActivity<PointDetailPresenter> {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.xsb_view_title)
    TitleView xsb_view_title;
    /**
     * Set to true once the adapter is attached, so later pages reuse the same adapter instead of
     * building a new one.
     */
    private boolean initRecyclerView;
    private ItemDataList data;
    /**
     * Next page to request. It rises by one only when a response reports has_next == 1, so a
     * failed or retried request asks for the same page again.
     */
    private int pageNo=1;
    @Override
    public void initView(PointDetailPresenter presenter) {
        xsb_view_title.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark);
        loadingView.startLoading();
        loadingView.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View view) {
                getPointDetail();
                return true;
            }
        });
        // Built before the first request, so refreshData always has a list to fill.
        data = new ItemDataList.Builder().setLoadMoreEnable(true).build();
        getPointDetail();
    }

    private void getPointDetail() {
        // With no presenter the request is skipped and no callback follows.
        if (presenter != null) {
            PointDetailParams params=new PointDetailParams();
            params.pageNo=pageNo;
            presenter.getPointDetail(params);
        }
    }

    /**
     * 详情数据成功回调
     */
    @MvpNetResult(netRequestCode = 1)
    public void pointDetailDataSuccess(PointDetailBean pointDetailBean) {
        Log.e("jdoe","pointDetailBean=="+pointDetailBean);
        refreshData(pointDetailBean);
    }

    /**
     * 详情数据失败回调
     */
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void pointDetailDataFail(String msg,int code){
        Log.e("jdoe","msg=="+msg+" code=="+code);
        // A failure while the device is still connected is shown as a timeout; without a
        // connection the no-network message and icon are used instead.
        if (NetworkUtils.isConnected(PointDetailActivity.this)) {
            loadingView.stopLoadingError(R.mipmap.defaultpage_load, this.getString(R.string.xsb_core_net_timeOut), true);
        } else {
            loadingView.stopLoadingError(R.mipmap.defaultpage_network, this.getString(R.string.xsb_core_net_noNet), true);
        }
    }

    private void refreshData(PointDetailBean pointDetailBean) {
        loadingView.stopLoading();
        // The adapter is created inside this branch on the first successful response only.
        if (!initRecyclerView) {// 初始化rv
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setFlashEnable(false);
            recyclerView.setLoadMoreEnable(false);
            MultiTypeAdapter adapter = new MultiTypeAdapter(data) {

                @Override
                protected int offset() {
                    return 1;
                }

                @Override
                protected View createLoadMoreView(RecyclerView parent) {
                    return new LoadMoreView(parent, R.layout.member_item_rv_loadmore);
                }

                @Override
                protected void onBindView(ViewHolderForRecyclerView holder, AdapterItem item, int position, int viewType) {
                    // The placeholder row carries the string "empty" as its data and binds
                    // nothing. Any other item is cast to DetailBean.
                    if ("empty".equalsIgnoreCase(item.getData().toString())){
                        return;
                    }
                    PointDetailBean.RstBean.DetailBean detailBean = (PointDetailBean.RstBean.DetailBean) item.getData();
                    holder.setText(R.id.title, detailBean.task_name);
                    String point;
                    // Positive amounts get an explicit plus sign; zero and negative amounts print
                    // as they are. For example 5 gives "+5", -3 gives "-3" and 0 gives "0".
                    if (detailBean.in_out_point > 0) {
                        point="+" + detailBean.in_out_point;
                    } else {
                        point=""+ detailBean.in_out_point;
                    }
                    holder.setText(R.id.point,point);
                    // The time text is set only while a presenter exists.
                    if (presenter != null) {
                        holder.setText(R.id.time, presenter.displayTimeByMS(detailBean.occur_time));
                    }
                }

                @Override
                protected void loadMore() {
                    super.loadMore();
                    // This requests the pageNo that the previous response already advanced.
                    getPointDetail();
                }

                @Override
                protected void reload() {
                    super.reload();
                    getPointDetail();
                }
            };
            recyclerView.setAdapter(adapter, false);
            initRecyclerView=true;
        }

        // If rst or detail is null, the list and pageNo stay unchanged, although the loading view
        // has already stopped.
        if (pointDetailBean.rst != null && pointDetailBean.rst.detail != null) {
            // An empty page replaces every item, including rows loaded earlier, with the single
            // placeholder.
            if (pointDetailBean.rst.detail.isEmpty()) {
                List<AdapterItem> mAdapterItems = new ArrayList<>(1);
                mAdapterItems.add(new AdapterItem(R.layout.member_item_point_detail_empty, "empty"));
                data.setItems(mAdapterItems, false);
            } else {
                List<AdapterItem> mAdapterItems = new ArrayList<>();
                for (PointDetailBean.RstBean.DetailBean e : pointDetailBean.rst.detail) {
                    mAdapterItems.add(new AdapterItem(R.layout.member_item_point_detail, e));
                }
                data.appendItems(mAdapterItems, true);
            }

            // Example: page 1 with has_next 1 moves pageNo to 2, so the next loadMore asks for
            // page 2. Any other value leaves pageNo as it is and appends the end marker.
            if (pointDetailBean.rst.has_next == 1) {
                pageNo+=1;
            }
            if (pointDetailBean.rst.has_next != 1) {
                data.appendItems(ItemDataList.NO_MORE_ITEMS, true);
            }
        }
    }

}
