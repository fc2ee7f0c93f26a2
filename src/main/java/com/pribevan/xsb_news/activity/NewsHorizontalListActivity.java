/*
 * Lists horizontal news items page by page for an article id and type taken from the intent, with
 * pull-to-refresh, load-more and a share button. loadData records the load mode and asks the
 * presenter for a page. The page comes back to getListSuccess or getListFail, which use that
 * recorded mode to finish the list's refresh or load-more. Share fields are copied from each
 * successful response and turned into a share bean on the first share tap.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsHorizontalListPresenter;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news_common.adapter.NewsHorizontalListAdapter;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;

import java.util.Collection;

public class NewsHorizontalListActivity extends BaseActivity<NewsHorizontalListPresenter> {

    /**
     * A page holding at least this many items means more may follow.
     */
    public static int PAGE_SIZE = 20;
    @BindView(R2.id.rv_horizontal)
    XRecyclerView mRvHorizontal;
    @BindView(R2.id.lv_loading)
    LoadingView mLvLoading;

    NewsHorizontalListAdapter mHorizontalListAdapter;
    /**
     * Set by each loadData call so the result callbacks can end the right kind of load.
     */
    LoadType mLoadType;
    Long mArticleId;
    int mType;
    String mShareUrl;
    String mShareTitle;
    String mShareIcon;
    UMengToolsInit.ShareBean shareBean;

    @MvpNetResult(isSuccess = false)
    private void getListFail(String errorMsg, int code) {
        mRvHorizontal.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
        // The error page shows only while nothing is listed; otherwise the list stays and a toast
        // tells of the failure.
        if (MediaUtils.isEmpty(mHorizontalListAdapter.getData())) {
            MediaUtils.showErrorPageWithMessage(mLvLoading, errorMsg, code);
        } else {
            ToastUtils.showRectText(this, errorMsg);
        }
    }

    @MvpNetResult
    private void getListSuccess(NewsHorizontalListResponse response) {
        if (response != null) {
            mShareUrl = response.share_url;
            mShareTitle = response.share_title;
            mShareIcon = response.share_icon;
            // Passes the page together with whether another page may exist: 20 items gives true,
            // while 13 items or null gives false.
            mRvHorizontal.notifyComplete(mLoadType, response.article_banner_list, hasMoreData(response.article_banner_list));
        }
        // Stops the loading view even when the response is null.
        mLvLoading.stopLoading();
    }

    private boolean hasMoreData(Collection collection) {
        return collection != null && collection.size() >= PAGE_SIZE;
    }

    private void loadData(LoadType loadType, Long sortNumber) {
        mLoadType = loadType;
        // Only the initial or retry load shows the full loading view; refresh and load-more rely
        // on the list's own indicators.
        if (loadType == LoadType.LOAD) mLvLoading.startLoading("正在加载");
        presenter.getHorizontalMessageList(mType, mArticleId, sortNumber);
    }

    @Override
    protected void onRightOneClick(View v) {
        // Built once from the share fields current at the first tap; later responses do not update
        // it.
        if (shareBean == null) shareBean = new UMengToolsInit.ShareBean(mShareTitle, mShareUrl, mShareIcon, null);
        NewsShareUtils.showShareDialog(this, shareBean, null);
    }

    @Override
    public void initView(NewsHorizontalListPresenter presenter) {
        Intent intent = getIntent();
        NewsShareUtils.setTitleRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        MediaUtils.setVisible(titleView.getTv_right_one(), View.VISIBLE);
        // The article id arrives as an int and is widened to long.
        mArticleId = (long) JumpUtils.getInt("articleId", intent);
        mType = JumpUtils.getInt("type", intent);
        mHorizontalListAdapter = new NewsHorizontalListAdapter(R.layout.news_item_horizontal).setType(mType);
        mRvHorizontal.setAdapter(mHorizontalListAdapter);
        mRvHorizontal.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
               // A refresh passes no sort number, so it requests from the start.
               loadData(LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                // Load-more uses the sort_number of the last listed item as the cursor for the
                // next page, and does nothing when the list is empty.
                int itemCount = mHorizontalListAdapter.getItemCount();
                if (itemCount > 0)
                    loadData(LoadType.MORE, mHorizontalListAdapter.getData().get(itemCount - 1).sort_number);
            }
        });
        mHorizontalListAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Clicks on other data types are ignored; a list item opens its own URL.
                if (data instanceof NewsHorizontalListBean) {
                    JumpUtils.activityJump(view.getContext(), ((NewsHorizontalListBean) data).url);
                }
            }
        });
        mLvLoading.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadData(LoadType.LOAD, null);
                // Returns true after starting the reload.
                return true;
            }
        });

        // Runs the first load, which shows the full loading view.
        loadData(LoadType.LOAD, null);
    }
}
