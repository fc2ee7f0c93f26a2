/*
 * Displays a fixed list of live items handed over through setQ, with no network request. Refresh
 * and load-more are disabled, and loadData only hides the progress indicator. Clicking an item of
 * type 3 or 4 opens the vertical video screen with the item's title and media URL. Any other type
 * opens its article URL, or shows a toast when that URL is empty. setQ must run before initView,
 * since the list is handed to the adapter only there.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailLiveSingleListAdapter;
import com.pribevan.xsb_news.bean.NewsDetailLiveSingleListBean;
import com.pribevan.xsb_news.presenter.NewsDetailLiveInformationPresenter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsDetailLiveSingleListFragment<P> extends BaseFragment<NewsDetailLiveInformationPresenter> {
    NewsDetailLiveSingleListAdapter singleListAdapter;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    @BindView(R2.id.rcv_content)
    XRecyclerView rcv_content;

    String q;
    /**
     * Read once in initView; a later setQ call updates this field but not the adapter.
     */
    List<NewsDetailLiveSingleListBean> data;

    public void loadData(LoadType type) {
        // No data is fetched here; the list already comes from setQ.
        disMissProgress();
    }

    public void setQ(String q, List<NewsDetailLiveSingleListBean> data) {
        this.q = q;
        this.data = data;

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
        // Turns off refresh and load-more, so only the list given through setQ is ever shown.
        rcv_content.setIsHuiTan(false).setFlashEnable(false).setLoadMoreEnable(false);
        singleListAdapter = new NewsDetailLiveSingleListAdapter(getAdapterLayout());
        singleListAdapter.setData(data);
        rcv_content.setAdapter(singleListAdapter);
        singleListAdapter.setOnItemClickListener(new ItemClickListener<NewsDetailLiveSingleListBean>() {
            @Override
            public void onItemClick(View view, final NewsDetailLiveSingleListBean bean, int position) {
                //type 为3、4时按视频打开，否则打开文章链接
                if (bean.type == 3 || bean.type == 4) {
                    // Only title and media_url are carried over, and vr is forced off.
                    NewsBean newsBean = new NewsBean();
                    newsBean.doc_title = bean.title;
                    newsBean.video_url = bean.media_url;
                    newsBean.vr = false;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("news_bean", newsBean);
                    // Keys "news_bean" and "isOnlyVideoKey" are what the target screen receives in
                    // the bundle.
                    bundle.putBoolean("isOnlyVideoKey", true);
                    JumpUtils.activityJump(NewsDetailLiveSingleListFragment.this, R.string.news_type_NEWSVideoVertical_Path, bundle);
                } else {
                    // A null or empty article_url shows a toast instead of navigating.
                    if (TextUtils.isEmpty(bean.article_url)) {
                        ToastUtils.showCornerText(getContext(), "链接丢失");
                    } else {
                        JumpUtils.activityJump(NewsDetailLiveSingleListFragment.this, bean.article_url);
                    }
                }
            }
        });
        initRecyclerView();
        loadData(LoadType.LOAD);
    }

    /**
     * Does nothing here; it runs after the adapter and click listener are set and before loadData.
     */
    public void initRecyclerView() {

    }

    /**
     * Read once in initView to build the adapter.
     */
    public int getAdapterLayout() {
        return R.layout.news_item_detail_live_single_list;
    }
}
