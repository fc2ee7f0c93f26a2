/*
 * Base screen for paged lists. initView installs the subclass's adapter, wires pull-to-refresh and
 * load-more to the abstract loadData(Long), and starts a first full load. The subclass fetches the
 * data and reports back through getListSuccess or getListFailed. mLoadType records which kind of
 * request is in flight, so those callbacks know which list state to finish. Later pages use the
 * sort_number of the last item as their cursor, while the first load and refresh pass null.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.PageNavigator;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * 分页操作
 */
public abstract class MineListActivity<P extends IBasePresenter> extends BaseActivity<P> implements ItemClickListener {

    @BindView(R2.id.rv_data)
    protected XRecyclerView mXrvData;

    @BindView(R2.id.lv_loading)
    protected LoadingView mLoadingView;

    protected BaseRecyclerAdapter mAdapter;

    /**
     * Kind of the latest request (LOAD, FLASH or MORE). It is set in loadData before the fetch and
     * read by the result callbacks, so a newer request replaces it.
     */
    protected LoadType mLoadType;

    /**
     * Row removed by deleteItemSuccess. This class never assigns it, so it must be set before that
     * method is called.
     */
    protected int mItemPosition;


    /**
     * The subclass performs the fetch. sort_number is null for a first load or refresh, and is the
     * last item's sort number when asking for the next page.
     */
    protected abstract void loadData(Long sort_number);

    protected abstract int getEmptyIcon();

    /**
     * Returning 0 here or from getEmptyActionRes means no text; showEmptyOrError checks for 0
     * before calling getString.
     */
    protected abstract int getEmptyTitleRes();

    protected abstract int getEmptyActionRes();

    protected abstract BaseRecyclerAdapter getAdapter();

    /**
     * The type is stored before fetching so the callbacks see it. Only LOAD starts the full
     * loading view.
     */
    private void loadData(LoadType loadType, Long sort_number) {//control loading
        String loadingText = getString(R.string.xsb_mine_loading);
        mLoadType = loadType;
        if (loadType == LoadType.LOAD)
            showProgressDialog(loadingText);
        loadData(sort_number);
    }

    @Override
    public void initView(P presenter) {
        mXrvData.setAdapter(mAdapter = getAdapter());
        mAdapter.setOnItemClickListener(this);
        mXrvData.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void loadMore() {
                // An empty adapter has no cursor item, so load-more then requests nothing.
                int itemCount = mAdapter.getItemCount();
                if (itemCount > 0) {
                    // The hook runs before the item type is checked, so it fires even when no
                    // request follows.
                    onLoadMoreEvent();
                    Object bean = mAdapter.getData().get(itemCount - 1);
                    // The cursor comes from the last item's sort_number string. A last item of any
                    // other type sends no request, and a non-numeric value makes Long.parseLong
                    // throw NumberFormatException.
                    if (bean instanceof NewsBean)
                        loadData(LoadType.MORE, Long.parseLong(((NewsBean) bean).sort_number));
                    else if (bean instanceof NewsCommentBean)
                        loadData(LoadType.MORE, Long.parseLong(((NewsCommentBean) bean).sort_number));
                }
            }

            @Override
            public void onFlash() {
                onRefreshEvent();
                loadData(LoadType.FLASH, null);
            }
        });
        // First load on entering, shown with the loading view.
        loadData(LoadType.LOAD, null);
    }

    protected void getListFailed(String msg, int stateCode) {
        // Ends the refresh or load-more indicator matching the failed request before the error
        // state is shown.
        mXrvData.stopFlashOrLoad(mLoadType);
        MineLayoutHelper.showState(mLoadingView, stateCode, getEmptyIcon(), msg, null, new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                // Retry from the error state restarts a full LOAD from the first page.
                loadData(LoadType.LOAD, null);
                return true;
            }
        });
    }

    protected void getListSuccess(List list, boolean hasMore) {
        // A MORE result always goes to the list, even when empty, so an empty extra page only ends
        // paging. A LOAD or FLASH result that is null or empty shows the empty state instead.
        if (mLoadType == LoadType.MORE || (list != null && list.size() != 0)) {
            mXrvData.notifyComplete(mLoadType, list, hasMore);
            disMissProgress();
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            showEmptyOrError();
        }
    }


    protected void onRefreshEvent() {
    }

    protected void onLoadMoreEvent() {
    }

    protected void onNewsClicked(NewsBean newsBean) {
    }

    @Override
    public void showProgressDialog(String msg) {
        mLoadingView.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        mLoadingView.stopLoading();
    }

    @Override
    public void onItemClick(View view, Object object, int position) {
        if (object instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) object;
            onNewsClicked(newsBean);
            ViewUtils.openNews(newsBean, getMyContext());
        }
    }

    protected void deleteItemSuccess(String msg) {
        // Removes the row at mItemPosition. If that empties the list, the empty state is shown
        // before the toast.
        mAdapter.getData().remove(mItemPosition);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            showEmptyOrError();
        }
        ToastUtils.showCornerText(this, msg);
    }

    protected void deleteItemFailed(String msg) {
        ToastUtils.showRectText(this, msg);
    }

    protected void showEmptyOrError() {
        // State code 0 is used for the empty page. Its action button navigates to the main
        // activity path and does not reload this list.
        MineLayoutHelper.showState(mLoadingView, 0, getEmptyIcon(), getEmptyTitleRes() == 0 ? null : getString(getEmptyTitleRes()), getEmptyActionRes() == 0 ? null : getString(getEmptyActionRes()), new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                PageNavigator.navigate(MineListActivity.this, getString(R.string.main_activity_path_withParams));
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK return for request 50101 triggers a refresh, and only while the
            // user is logged in.
            if (requestCode == 50101) {
                if (XSBCoreApplication.getInstance().isLogin()) {
                    loadData(LoadType.FLASH, null);
                }
            }
        }
    }
}
