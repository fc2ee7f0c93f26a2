/*
 * Lists the user's own comments in a paged list built on MineListActivity, whose getListSuccess,
 * getListFailed and delete helpers handle the results. The adapter's click listener routes taps by
 * view id. The like button updates the item locally and asks the presenter to like it, the comment
 * text opens the reply screen, and the article area opens the related news item. Like taps and
 * article taps also send an analytics event. A long press asks the presenter to delete the
 * comment. Network results return through @MvpNetResult methods, where netRequestCode 2 marks the
 * delete request and those without a code handle the list request.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineCommentAdapter;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.presenter.MineCommentPresenter;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.AnalyticsHelper;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.PageNavigator;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;
import java.util.List;

/**
 * 我的评论
 */
public class MineCommentActivity extends MineListActivity<MineCommentPresenter> {

    /**
     * Holds the item of the latest click; the analytics maps below read it while they are built,
     * within that same click.
     */
    MineCommentBean mCommentBean;

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // Assigns the base class's mAdapter as well as returning it, so later calls such as
        // notifyDataSetChanged reach this instance.
        mAdapter = new MineCommentAdapter(false);
        ((MineCommentAdapter)mAdapter).setListener(new NewsCommentHeaderViewHolder.ItemClickListener() {
            @Override
            public void onClick(View v) {
                // The item comes from a view tag; a view without that tag makes the click do
                // nothing.
                mCommentBean =(MineCommentBean) v.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean != null) {
                    if (v.getId() == R.id.itl_zan) { // 点赞
                        // An already liked comment only gets a toast, yet the analytics event
                        // below is still sent in both branches.
                        if (mCommentBean.liked) {
                            ToastUtils.showRectText(MineCommentActivity.this, getString(R.string.xsb_mine_comment_already_zan));
                        } else {
                            // The flag and count change before the request is made, so the list
                            // shows the like before the server answers.
                            mCommentBean.liked = true;
                            mCommentBean.like_count++;
                            mAdapter.notifyDataSetChanged();
                            presenter.zan(mCommentBean.id);
                        }
                        AnalyticsHelper.onEvent(new HashMap<String, String>() {
                            {
                                put("se_name", "我的评论→点击“点赞”");
                                put("ce_name", "Support");
                                put("event_code", "A0021");
                                put("page_type", "我的评论页");
                                put("newsID", String.valueOf(mCommentBean.mlf_id)) ;
                                put("selfNewsID", String.valueOf(mCommentBean.channel_article_id)) ;
                                put("newsTitle", String.valueOf(mCommentBean.title)) ;
                                put("supportType", "评论") ;
                                put("selfChannelID", String.valueOf(mCommentBean.channel_id)) ;
                                put("channelName", String.valueOf(mCommentBean.channel_name)) ;
                            }
                        });
                    } else if (v.getId() == R.id.rtv_content) {
                        // The reply screen receives the commenter's nick name, the article id, and
                        // this comment's id as parent_id.
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", mCommentBean.nick_name);
                        bundle.putString("id", mCommentBean.channel_article_id);
                        bundle.putString("parent_id", mCommentBean.id);
                        // The target screen is named by a string resource that PageNavigator
                        // resolves.
                        PageNavigator.navigate(MineCommentActivity.this, getString(R.string.NewsReplyCommentActivity), bundle);
                    } else if (v.getId() == R.id.ll_article) {
                        //关联新闻链接
                        AnalyticsHelper.onEvent(new HashMap<String, String>() {
                            {
                                put("se_name", "我的评论→点击评论中的新闻链接");
                                put("ce_name", "AppContentClick");
                                put("event_code", "800015");
                                put("page_type", "我的评论页");
                                put("newsID",String.valueOf(mCommentBean.mlf_id)) ;
                                put("selfNewsID", String.valueOf(mCommentBean.channel_article_id)) ;
                                put("newsTitle", String.valueOf(mCommentBean.title)) ;
                                put("selfChannelID",String.valueOf(mCommentBean.channel_id)) ;
                                put("channelName", String.valueOf(mCommentBean.channel_name)) ;
                                put("objectType", "评论新闻链接") ;
                                put("se_ilurl", mCommentBean.url) ;
                                put("se_objectType", "C01") ;
                            }
                        });

                        // The analytics event above is sent even when the article id is empty, but
                        // the article opens only when there is an id, and then with just its id
                        // and url.
                        if (!TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                            NewsBean bean = new NewsBean();
                            bean.id = mCommentBean.channel_article_id;
                            bean.url = mCommentBean.url;
                            ViewUtils.openNews(bean,getMyContext());
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View v, NewsCommentBean pO, int pItemPosition) {
                // The row position is stored first, for use when the delete result arrives.
                mItemPosition=pItemPosition;
                presenter.delete(MineCommentActivity.this,pO);
            }
        });
        return mAdapter;
    }

    @Override
    protected void loadData(Long lastId) {
        // lastId is passed to the presenter unchanged; the base list decides its value.
        presenter.getMyCommentList(lastId);
    }

    /**
     * 获取评论列表成功
     */
    @MvpNetResult
    public void getCommentListSuccess(MineCommentResponse response) {
        List<MineCommentBean> beans = response.getComment_list();
        // MineLayoutHelper.hasMore judges from this page's beans alone whether more pages exist.
        getListSuccess(beans, MineLayoutHelper.hasMore(beans));
    }

    /**
     * 获取评论列表失败
     *
     * @param message  需要显示的错误信息
     * @param netState 错误码
     */
    @MvpNetResult(isSuccess = false)
    public void getCommentListFail(String message, int netState) {
        getListFailed(message, netState);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void deleteFailed(String message, int state) {
        // Only the message reaches the base class; the state code is dropped.
        deleteItemFailed(message);
    }

    @MvpNetResult(netRequestCode = 2)
    public void deleteSuccess(BaseResponse response) {
        // Success shows a fixed resource text rather than anything from the response.
        deleteItemSuccess(getString(R.string.xsb_mine_comment_delete_success));
    }

    @Override
    protected int getEmptyIcon() {
        // These three getters supply the empty-state icon, title and action text to the base list.
        return R.mipmap.defaultpage_comment;
    }

    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_comment_empty;
    }

    @Override
    protected int getEmptyActionRes() {
        return R.string.xsb_mine_comment_go;
    }

    @Override
    protected void onRefreshEvent() {
        // Only reports the pull-to-refresh to analytics; load-more below does the same for paging.
        AnalyticsHelper.onEvent(new HashMap<String, String>() {
            {
                put("se_name", "我的评论→下拉刷新");
                put("ce_name", "Refresh");
                put("event_code", "A0011");
                put("page_type", "我的评论页");
            }
        });
    }

    @Override
    protected void onLoadMoreEvent() {
        AnalyticsHelper.onEvent(new HashMap<String, String>() {
            {
                put("se_name", "我的评论→上拉加载");
                put("ce_name", "Load");
                put("event_code", "A0012");
                put("page_type", "我的评论页");
            }
        });
    }
}
