/*
 * Comment tab of a live room. It reuses the paging of NewsDetailLiveInformationFragment but turns
 * off polling, loads pages through getLiveCommentList and uses the last comment's sort_number as
 * the cursor. Tapping a comment opens the reply dialog when the user is logged in. Otherwise it
 * opens the login screen with request code 4001, and onActivityResult replays the same tap after a
 * successful login.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.core.network.BaseTask;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailLiveInformationPresenter;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveCommentResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 类 描 述  　　    新闻详情直播间底部评论列表
 */

public class NewsDetailLiveCommentListFragment extends NewsDetailLiveInformationFragment<NewsDetailLiveInformationPresenter> implements ItemClickListener<NewsCommentBean> {
    NewsDetailLiveCommentRequest commentRequest;
    NewsCommentInputFragment inputFragment;
    NewsCommentBean item;
    int position;
    @Override
    public void loopGetData() {
        //评论列表不轮询

    }

    @MvpNetResult(isSuccess = false)
    public void getCommentListFail(String msg, int code, LoadType loadType) {

        // The progress dialog is closed first, then failure handling is handed to the parent class
        // for the same load type.
        disMissProgress();
        super.getInformationFail(msg,code,loadType);
    }

    @MvpNetResult()
    public void getCommentListSuccess(NewsDetailLiveCommentResponse bean, LoadType loadType) {
        disMissProgress();
        // Whether more pages can be loaded is decided by MediaUtils.hasAtLeast5 on the page just
        // returned.
        rcv_content.notifyComplete(loadType, bean.result_list, MediaUtils.hasAtLeast5(bean.result_list));
    }

    @Override
    public BaseTask getTask(NewsDetailLiveInformationRequest dataRequest) {
        return NewsApiHolder.getService().getLiveCommentList(dataRequest);
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        newsCommentAdapter = new NewsCommentAdapter(R.layout.news_item_news_comment);

        //设置点击事件
        newsCommentAdapter.setOnItemClickListener(this);
        // Like controls are hidden in this list.
        newsCommentAdapter.setNoShowZan(true);
        return newsCommentAdapter;
    }

    @Override
    public String getLastSortNumber() {
        // The cursor is null when no comments are loaded, which requests the first page. Otherwise
        // it is the sort_number of the last loaded comment.
        String lastsortnumber = null;
        int size = MediaUtils.sizeOf(newsCommentAdapter.getData());
        if (size > 0) {
            lastsortnumber = newsCommentAdapter.getData().get(size - 1).sort_number;
        }
        return lastsortnumber;
    }

    @Override
    boolean isAdapterEmpty() {
        return MediaUtils.isEmpty(newsCommentAdapter.getData());
    }

    private NewsCommentAdapter newsCommentAdapter;

    public NewsDetailLiveCommentRequest getCommentRequest(String parent_comment_id) {
        // One request object is shared by every reply and by the input dialog, so only
        // parent_comment_id changes between taps.
        if (commentRequest == null) {
            commentRequest = new NewsDetailLiveCommentRequest(onair_id, q);
        }
        commentRequest.parent_comment_id = parent_comment_id;
        return commentRequest;
    }

    public void showCommentDialog( String parent_comment_id) {
        NewsDetailLiveCommentRequest commentRequest = getCommentRequest(parent_comment_id);
        if(commentRequest!=null){
            // One input dialog is kept and reused, and it receives the shared request each time.
            if (inputFragment == null) {
                inputFragment = new NewsCommentInputFragment(getActivity());
            }
            inputFragment.setCommentRequest(commentRequest);
            inputFragment.show();
        }
    }


    @Override
    public void onItemClick(View view, NewsCommentBean detailLiveBean, int position) {
        // The tapped item and its position are remembered so the tap can be replayed after login.
        this.item = detailLiveBean;
        this.position = position;
        if(!XSBCoreApplication.getInstance().isLogin()){
            // 4001 is the request code that onActivityResult checks for.
            JumpUtils.activityJump(NewsDetailLiveCommentListFragment.this, R.string.loginregister_login_path, 4001);
        }else {
            showCommentDialog(detailLiveBean.id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tap is replayed with a null view, and only if login returned RESULT_OK, a comment
        // was remembered and the user is now logged in.
        if (resultCode == Activity.RESULT_OK && requestCode == 4001){
            boolean isLogin=XSBCoreApplication.getInstance().isLogin();
            if(item!=null&&isLogin){
                onItemClick(null,item,position);
            }
        }
    }
}
