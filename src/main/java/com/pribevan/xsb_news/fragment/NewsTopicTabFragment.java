/*
 * Shows one topic group as a paged news list. initView reads the group from the fragment
 * arguments, builds the request and adapter, then either shows the group's preloaded articles or
 * asks the server for the first page. Further pages come from the list's loadMore callback and
 * continue after the last shown item's sort_number. Server results return through the MvpNetResult
 * methods, which fill the list or show an error. A tapped news item is handed to
 * NewsItemClickHandler.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTopicTabAdapter;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * One group of a topic, a page of NewsTopicTabAdapter: shows the group's news from its arguments,
 * loads the next pages of the group from the server and opens the item tapped.
 */
public class NewsTopicTabFragment extends BaseFragment implements ItemClickListener<Object> {
    LoadingView loadingView;
    XRecyclerView rcv_content;
    NewsBeanListAdapter adapter;
    /**
     * Built once per group and reused for every page. Only its start field changes between calls.
     */
    NewsDetailTopicListRequest request;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        loadingView = view.findViewById(R.id.loadingView);
        rcv_content = view.findViewById(R.id.rcv_content);
        // The group must be in the arguments under NewsTopicTabAdapter.groupKey. Missing arguments
        // or a missing group throw a NullPointerException on the following lines.
        NewsTopicGroup group = getArguments().getParcelable(NewsTopicTabAdapter.groupKey);
        request = new NewsDetailTopicListRequest(group.group_id);
        adapter = new NewsBeanListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        // setFlashEnable(false) is set and onFlash is empty, so only loadMore asks the server for
        // data.
        rcv_content.setFlashEnable(false).setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        }).setAdapter(adapter);
        // The group arrives with its first articles; only a group without any asks the server.
        if (MediaUtils.isEmpty(group.group_articles)) {
            loadData(LoadType.LOAD);
        } else {
            // Preloaded articles go through the same hasAtLeast20 check as pages loaded from the
            // server, so both paths set the list's third argument the same way.
            rcv_content.notifyComplete(LoadType.LOAD, group.group_articles, MediaUtils.hasAtLeast20(group.group_articles));
        }
    }

    public void loadData(LoadType loadType) {
        int size = MediaUtils.sizeOf(adapter.getData());
        // Paging goes on from the sort_number of the last shown item.
        request.start = loadType == LoadType.MORE && size > 0 ? adapter.getNewsBean(size - 1).sort_number : null;
        // loadType travels with the task and comes back to the result methods, which pass it on to
        // the list.
        CreateTaskFactory.createTask(this, loadType, NewsApiHolder.getService().getTopicNewsList(request), 0);
    }

    @MvpNetResult
    public void getGroupNewsListSuccess(NewsListResponse response, LoadType loadType) {
        // Stops the loading view before the list is filled.
        disMissProgress();
        rcv_content.notifyComplete(loadType, response.article_list, MediaUtils.hasAtLeast20(response.article_list));
    }

    @MvpNetResult(isSuccess = false)
    public void getGroupNewsListFail(String msg, int code, LoadType loadType) {
        disMissProgress();
        rcv_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        // The full error page appears only when nothing is shown yet. A failed next page keeps the
        // items already in the list.
        if (MediaUtils.isEmpty(adapter.getData())) {
            MediaUtils.showErrorPage(loadingView, code);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // loadingView is null until initView has run, so both progress methods check it first.
        if (loadingView != null)
            loadingView.startLoading(message);
    }

    @Override
    public void disMissProgress() {
        if (loadingView != null)
            loadingView.stopLoading();
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Only NewsBean items are opened. Clicks on any other item type are ignored.
        if (item instanceof NewsBean) {
            NewsItemClickHandler.handleItemClick((NewsBean) item, this, view);
        }
    }
}
