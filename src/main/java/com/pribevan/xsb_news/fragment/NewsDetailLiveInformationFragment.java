/*
 * Shows a live event's information feed in a recycler view and polls for newer entries every 10
 * seconds. setQ must run before initView, because initView builds the main request from onair_id
 * and q. User loads go through presenter request code 0 and are paged by the last item's
 * publish_timestamp. Polling uses a separate ascending request with code 1, starting from the
 * first item's timestamp. Its results are deduplicated and prepended. Both callbacks for code 0
 * and the poll loop restart polling through loopGetData. sort flips the main request's asc flag,
 * and polling runs only while that flag is false.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.core.network.BaseTask;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailLiveInformationAdapter;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean;
import com.pribevan.xsb_news.presenter.NewsDetailLiveInformationPresenter;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveInformationResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsDetailLiveInformationFragment< P> extends BaseFragment<NewsDetailLiveInformationPresenter> {
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    @BindView(R2.id.rcv_content)
    XRecyclerView rcv_content;

    private NewsDetailLiveInformationAdapter adapter;
    String q, onair_id;
    /**
     * Its asc flag is shared state: when true, loopGetData cancels polling instead of scheduling
     * it.
     */
    public NewsDetailLiveInformationRequest request;

    /**
     * Posted on loadingView by loopGetData. Each run calls loopGetData again, which re-posts this
     * runnable, forming the 10-second chain.
     */
    Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            //asc为false时，保持10秒刷新一次
            if (!request.asc)
                loopGetData();
        }
    };

    @MvpNetResult(isSuccess = false)
    public void getInformationFail(String error, int errorCode, LoadType type) {
        // A type is given only for refresh or load-more, so the list indicator is stopped only for
        // those; the full error page appears only when nothing is shown yet.
        disMissProgress();
        if (type != null)
            rcv_content.stopFlashOrLoad(type, getString(R.string.news_load_more_error));
        if (isAdapterEmpty())
            MediaUtils.showErrorPage(loadingView, errorCode);
        // Calling loopGetData on failure keeps the poll chain alive after a failed load.
        loopGetData();
    }

    @MvpNetResult
    public void getInformationSuccess(NewsDetailLiveInformationResponse response, LoadType type) {
        // Flattens every group's list into one list in group order.
        List<NewsDetailLiveInformationBean> data = new ArrayList<>();
        if (!MediaUtils.isEmpty(response.result_list)) {
            for (int i = 0, len = response.result_list.size(); i < len; i++) {
                data.addAll(response.result_list.get(i).list);
            }
        }
        rcv_content.notifyComplete(type, data, MediaUtils.hasAtLeast5(data));
        disMissProgress();
        loopGetData();
    }

    /**
     * 获取最后一条数据的时间戳（加载更多使用）
     */
    public String getLastSortNumber() {
        String sortNumber = null;
        int offsiteSize = MediaUtils.sizeOf(adapter.getData());
        if (offsiteSize > 0) {
            // Example: if the last item's publish_timestamp is 1500, the cursor is "1500"; an
            // empty list gives null.
            sortNumber = String.valueOf(adapter.getData().get(offsiteSize - 1).publish_timestamp);
        }
        return sortNumber;
    }

    @MvpNetResult(netRequestCode = 1)
    public void getLoopInformationSuccess(NewsDetailLiveInformationResponse response, LoadType type) {
        List<NewsDetailLiveInformationBean> data = new ArrayList<>();
        if (!MediaUtils.isEmpty(response.result_list)) {
            for (int i = 0, len = response.result_list.size(); i < len; i++) {
                data.addAll(response.result_list.get(i).list);
            }
        }
        // An empty poll result changes nothing.
        if (MediaUtils.isEmpty(data)) {
            return;
        }
        if (MediaUtils.isEmpty(adapter.getData())) {
            rcv_content.notifyComplete(type, data, MediaUtils.hasAtLeast5(data));
        } else {
            //去重一下
            data.removeAll(adapter.getData());
            if (!MediaUtils.isEmpty(data)) {
                // The poll was requested with asc set; the batch is reversed before being placed
                // ahead of existing items at index 0.
                Collections.reverse(data);
                adapter.getData().addAll(0, data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public BaseTask getTask(NewsDetailLiveInformationRequest request) {
        return NewsApiHolder.getService().getLiveInformation(request);
    }

    public BaseRecyclerAdapter initAdapter() {
        adapter = new NewsDetailLiveInformationAdapter();
        adapter.setFragment(this);
        return adapter;
    }

    boolean isAdapterEmpty() {
        return MediaUtils.isEmpty(adapter.getData());
    }

    public void loadData(LoadType type) {
        // MORE continues after the last shown timestamp; FLASH and LOAD clear the cursor to start
        // over.
        if (type == LoadType.MORE) {
            request.start = getLastSortNumber();
        } else {
            request.start = null;
        }
        presenter.loadData(type, request, 0);
    }

    public void loopGetData() {
        if (!request.asc) {
            // Removing any pending callback first keeps a single queued poll, even though success,
            // failure and the runnable all call this.
            loadingView.removeCallbacks(noticeRunnable);
            // This local request shadows the field, so the main request's asc and start stay
            // untouched.
            NewsDetailLiveInformationRequest request = new NewsDetailLiveInformationRequest(onair_id, q);
            request.asc = true;
            request.start = MediaUtils.isEmpty(adapter.getData()) ? null : String.valueOf(adapter.getData().get(0).publish_timestamp);
            presenter.loadData(LoadType.FLASH, request, 1);
            // 10000 ms is the polling interval.
            loadingView.postDelayed(noticeRunnable, 10000);
        } else {
            loadingView.removeCallbacks(noticeRunnable);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        if (loadingView != null)
            loadingView.startLoading(message);
    }

    @Override
    public void disMissProgress() {
        if (loadingView != null)
            loadingView.stopLoading();
    }

    @Override
    public void initView(View view, NewsDetailLiveInformationPresenter presenter) {

        request = new NewsDetailLiveInformationRequest(onair_id, q);
        rcv_content.setAdapter(initAdapter());
        rcv_content.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        loadingView.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadData(LoadType.LOAD);
                return true;
            }
        });

        // Zeroes the error layout's bottom margin and gives the error image a zero size, so the
        // error page shows without that image.
        View llError = loadingView.findViewById(R.id.ll_error);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llError.getLayoutParams();
        layoutParams.bottomMargin = 0;
        llError.setLayoutParams(layoutParams);

        View civError = loadingView.findViewById(R.id.civ_error);
        ViewGroup.LayoutParams layoutParams1 = civError.getLayoutParams();
        layoutParams1.height = 0;
        layoutParams1.width = 0;
        civError.setLayoutParams(layoutParams1);

        loadData(LoadType.LOAD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the poll chain so the runnable does not fire after the view is gone.
        loadingView.removeCallbacks(noticeRunnable);
    }

    public void setQ(String q, String onair_id) {
        this.q = q;
        this.onair_id = onair_id;
    }

    public void sort() {
        // Switching to ascending makes the next loopGetData call cancel polling; switching back
        // resumes it after the reload's callback.
        request.asc = !request.asc;
        loadData(LoadType.LOAD);
    }
}
