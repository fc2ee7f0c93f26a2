/*
 * Lists the user's favourite news items on top of MineListActivity, supplying the empty-state icon
 * and texts, the page loader and the news adapter. List and delete results from the presenter are
 * forwarded to the base class's getListSuccess, getListFailed, deleteItemSuccess and
 * deleteItemFailed, with request code 1 marking the delete. A long press on an item deletes that
 * favourite. Video playback goes through the shared VideoPlayerViewManager. It gets the back press
 * first, has a receiver registered in onResume and removed in onPause, and resets full screen on
 * destroy.
 */
package com.pribevan.xsb_mine.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineNewsListAdapter;
import com.pribevan.xsb_mine.presenter.MineFavouritePresenter;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.utils.StatisticsUtils;
import com.pribevan.xsb_news_common.NewsActivityProvider;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.HashMap;

/**
 * @des 我的收藏
 **/
public class MineFavouriteActivity extends MineListActivity<MineFavouritePresenter> implements NewsActivityProvider
{

    @Override
    protected int getEmptyIcon()
    {
        return R.mipmap.defaultpage_collection;
    }

    @Override
    protected int getEmptyTitleRes()
    {
        return R.string.xsb_mine_favourite_empty;
    }

    @Override
    protected int getEmptyActionRes()
    {
        return R.string.xsb_mine_favourite_go;
    }

    @MvpNetResult(isSuccess = false)
    public void getFavouriteListFail(String errorMsg, int errorCode)
    {
        getListFailed(errorMsg, errorCode);
    }

    @MvpNetResult()
    public void getFavouriteListSuccess(MineFavouriteResponse favouriteResponse)
    {
        // A null response is passed on as a null list with no more pages.
        getListSuccess(favouriteResponse == null ? null : favouriteResponse.collection_list, favouriteResponse != null && favouriteResponse.has_more);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void deleteMyFavouriteFailed(String errorMsg, int errorCode)
    {
        deleteItemFailed(errorMsg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void deleteMyFavouriteSuccess(BaseResponse baseResponse)
    {
        deleteItemSuccess(getString(R.string.xsb_mine_favourite_delete_success));
    }

    @Override
    protected void loadData(Long minId)
    {
        // The paging value from the base class is passed to the presenter unchanged.
        presenter.getMyFavouriteList(minId);
    }

    @Override
    protected BaseRecyclerAdapter getAdapter()
    {
        NewsBeanListAdapter adapter = new MineNewsListAdapter(this, new MineNewsListAdapter.NewsItemActionListener() {
            @Override
            public void onItemClick(NewsBean newsItem, int position)
            {
            }

            @Override
            public void onItemLongClick(NewsBean newsItem, int position)
            {
                // Stored before the request is sent, so it is already set when a delete result
                // arrives.
                mItemPosition = position;
                presenter.deleteMyFavourite(MineFavouriteActivity.this, newsItem.id);
            }
        });
        // Side margins follow a boolean resource read through the application's resources.
        adapter.setItemMargin(XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight));
        return adapter;
    }

    protected BroadcastReceiver mNetworkChangeReceiver;
    VideoPlayerViewManager mVideoPlayerViewManager;

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @Override
    public void onBackPressed()
    {
        // When the video manager returns true it has consumed the back press and the activity
        // stays open.
        if (!mVideoPlayerViewManager.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void initView(MineFavouritePresenter presenter)
    {
        super.initView(presenter);
        // onResume and onBackPressed use this without a null check, so it has to be set before
        // either runs.
        mVideoPlayerViewManager = VideoPlayerViewManager.getInstance();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mVideoPlayerViewManager != null) {
            mVideoPlayerViewManager.resetFullScreen();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Unregistered only if onResume produced a receiver; the field is not cleared, so each
        // onResume replaces it with a new registration.
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mNetworkChangeReceiver = mVideoPlayerViewManager.registerReceiver(this);
    }

    @Override
    protected void onNewsClicked(NewsBean newsItem)
    {
        // Sends a content-click event carrying the item's ids, title, channel and URL.
        StatisticsUtils.track(new HashMap<String, String>() {{
            put("se_name", "“收藏”→点击新闻列表");
            put("ce_name", "AppContentClick");
            put("event_code", "800017");
            put("page_type", "收藏列表页");
            put("newsID", String.valueOf(newsItem.mlf_id));
            put("selfNewsID", String.valueOf(newsItem.id));
            put("newsTitle", String.valueOf(newsItem.doc_title));
            put("selfChannelID", String.valueOf(newsItem.channel_id));
            put("channelName", String.valueOf(newsItem.channel_name));

            put("objectType", "收藏新闻列表");
            put("se_ilurl", newsItem.url);
            put("se_objectType", "C01");
        }});
    }

}
