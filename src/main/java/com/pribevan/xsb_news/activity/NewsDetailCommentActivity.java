/*
 * Shows a paged list of comments for a news article or, when the intent's TYPE_KEY is 1, for a
 * community video, under a header card with the title, tag and comment count. initView builds the
 * header and adapter, creates the request and calls loadData, which records the LoadType and asks
 * the presenter for a page. Results come back through the @MvpNetResult methods keyed by request
 * code 1 (list) and 6 (delete), which update the count and the rows. Replies pass a login check
 * whose code (3001 or 4001) is matched in onActivityResult, and reply screens started with code 1
 * hand an OK result on to the caller. Type 1 skips the first-visit dialog, long-press handling and
 * most statistics.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 评论列表
 */
public class NewsDetailCommentActivity extends BaseActivity<NewsCommentPresenter>
        implements NewsCommentHeaderViewHolder.ItemClickListener, ItemClickListener<NewsCommentBean>,
        LoadingView.OnReloadListener, XRecyclerView.RefreshListener {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.xrv_data)
    XRecyclerView xrv_data;
    NewsCommentAdapter adapter;
    View headerView;


    /**
     * Mode of the latest request, passed to xrv_data in both list callbacks so it completes or
     * stops the matching kind of load.
     */
    LoadType loadType;
    /**
     * Built once in initView and reused for every page; its start field is the paging cursor,
     * cleared by onFlash and moved forward by loadMore.
     */
    GetNewsCommentRequest mRequest;
    /**
     * Comment last tapped, kept so onActivityResult can reply to it once login (request 4001)
     * succeeds.
     */
    private NewsCommentBean bean;
    /**
     * Bundle key set to 1 by jumpReply before it opens the news reply screen.
     */
    public static final String IS_COMMENT_TO_REPLAY = "IS_COMMENT_TO_REPLAY";
    Bundle bundle; //将要传给回复新闻页的bundle
    TextView tv_tag;
    TextView rtv_title;
    TextView rtv_commentCount;
    int type;//评论类型

    Analytics analytics;//计算页面停留时间

    /**
     * Intent key whose value, when not empty, is copied onto mRequest.video_rel_id.
     */
    public static final String video_rel_idKey = "video_rel_id";
    /**
     * Filled only for type 1, from the "communityVideoBean" extra.
     */
    CommunityVideoBean communityVideoBean;

    @Override
    protected void onPause() {
        super.onPause();
        // analytics is only created for types other than 1, so nothing is sent for video comments;
        // each resume builds a new object and the next pause sends that one.
        if(type != 1) {
            if (analytics != null) {
                analytics.send();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(type != 1) {
            analytics = Analytics.create(this, "A0010", "评论页", true).setEventName("评论页停留时长").build();
        }
    }

    @Override
    public void initView(NewsCommentPresenter presenter) {
        /**
         * 获取评论类型  值为1则为社区视频评论
         */
        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        // Type 1 never shows the first-visit dialog and leaves the preference alone; otherwise the
        // flag is read with a default of true and set to false at once, so the dialog appears only
        // on the first such visit.
        boolean isFirstInComment;
        if(type == 1) {
            communityVideoBean = getIntent().getParcelableExtra("communityVideoBean");
            isFirstInComment = false;
        }
        else {
            isFirstInComment = SPUtil.get().getBoolean("isFirstInCommentList",true);
            SPUtil.get().put("isFirstInCommentList",false);
        }
        // Inflated against xrv_data without attaching, so it gets list layout params and is then
        // added as a list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_news_comment, xrv_data, false);
        CardView cvheaderTag = headerView.findViewById(R.id.cv_card);
        tv_tag = headerView.findViewById(R.id.tv_tag);
        rtv_title = headerView.findViewById(R.id.rtv_title);
        // The tag card is hidden for video comments.
        MediaUtils.setVisible(cvheaderTag,type == 1 ? View.GONE : View.VISIBLE );
        rtv_commentCount = headerView.findViewById(R.id.rtv_commentCount);
        xrv_data.addHeaderView(headerView);
        // The returned bundle is later reused by jumpReply for the news reply screen.
        bundle = NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(), tv_tag, rtv_title, rtv_commentCount);//初始化新闻标题,评论数据,标签

        adapter = new NewsCommentAdapter(R.layout.news_item_news_comment).setListener(this);
        xrv_data.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        xrv_data.setXRecyclerViewListener(this);

        // The intent id fills the first constructor argument for news and the second for videos;
        // the other one stays null.
        mRequest = new GetNewsCommentRequest(type == 1 ? null : JumpUtils.getString("id", getIntent()),
                type == 1 ? JumpUtils.getString("id", getIntent()) : null);
        String video_rel_id = JumpUtils.getString(video_rel_idKey, getIntent());
        if(!TextUtils.isEmpty(video_rel_id)){
            mRequest.video_rel_id = video_rel_id;
        }
        lv_loading.setListener(this);
        loadData(LoadType.LOAD);
        if(isFirstInComment && type != 1){
            XSBDialog dialog = XSBDialog.createDialog(this)
                    .setContentLayout(R.layout.news_dialog_first_in_comment)
                    .show(true);
            // The layout may lack ll_dialog, hence the null check; tapping it closes the dialog.
            View ll_dialog = dialog.findViewById(R.id.ll_dialog);
            if(ll_dialog != null){
                ll_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(View view, NewsCommentBean bean, int position) {
        // Stored before the login check so the same comment can be replied to when request 4001
        // comes back OK.
        this.bean = bean;
        if (!MediaUtils.checkLogin(this, 4001))
            return;
        jumpReplyComment(bean);
    }

    @Override
    public void onLongClick(View view, NewsCommentBean newsCommentBean, int position) {
        if(type != 1) {
            presenter.onLongClick(this, newsCommentBean);
        }
    }

    //评论列表请求成功
    @MvpNetResult(netRequestCode = 1)
    public void getCommentListSuccess(NewsCommentResponse data) {
        // The server's count replaces the local one; the page goes to the list along with a
        // has-more flag from MediaUtils.hasAtLeast20.
        setCommentCount(data.comment_count);
        xrv_data.notifyComplete(loadType, data.comment_list, MediaUtils.hasAtLeast20(data.comment_list));
        disMissProgress();
    }

    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse data, NewsCommentBean bean) {
        // Decrements the stored count; with 5 the header shows 4, and from the initial -1 the
        // result of -2 is clamped to 0.
        setCommentCount(--comment_count);
        // Looked up by equality; if the comment isn't in the list, the rows stay as they are.
        int index = adapter.getData().indexOf(bean);
        if (index != -1) {
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showCornerText(this, "删除成功");
        // Delete statistics are sent only when the presenter finds a news bean; the object name
        // falls back to list_title when doc_title is null.
        NewsBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
        if (newsDetailBean != null) {
            Analytics.AnalyticsBuilder builder = Analytics.create(this, "A0123", "评论页", false).setEventName("删除评论");
            builder.setObjectId(newsDetailBean.mlf_id)
                    .setArticleId(newsDetailBean.id).setChannelId(newsDetailBean.channel_id)
                    .setChannelName(newsDetailBean.channel_name)
                    .setObjectName(newsDetailBean.doc_title == null ? newsDetailBean.list_title : newsDetailBean.doc_title).setUrl(newsDetailBean.url).setObjectType("C01").build().send();
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelSuccess(String msg, int code) {
        // Failed delete (request 6): only the server message is shown.
        ToastUtils.showRectText(this, msg);
    }

    //评论列表请求失败
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getCommentListFail(String msg, int errorCode) {
        // Stops the refresh or load-more indicator with an error text, then shows the error page
        // picked by errorCode.
        xrv_data.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        MediaUtils.showErrorPage(lv_loading, errorCode);
    }

    @Override
    public void onFlash() {
        // Clearing the cursor makes the refresh fetch from the first page.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    /**
     * -1 until the first list response or delete sets it.
     */
    long comment_count = -1;

    /**
     * Negative input is clamped to 0; 0 shows its own header text, while e.g. 1234 is run through
     * formatLongNum and the header format string.
     */
    public void setCommentCount(long comment_count) {
        if (comment_count < 0) {
            comment_count = 0;
        }
        this.comment_count = comment_count;
        if (comment_count > 0) {
            rtv_commentCount.setText(String.format(rtv_commentCount.getContext().getString(R.string.news_news_detail_comment_header), MediaUtils.formatLongNum(comment_count)));
        } else {
            rtv_commentCount.setText(getString(R.string.news_news_detail_comment_header_0));
        }
    }

    @Override
    @OnClick({R2.id.rtv_comment})
    public void onClick(View v) {
        // Only rtv_comment is bound by the view binding; the itl_zan branch handles like taps
        // forwarded from list rows, whose comment sits in the xsb_view_tag_item tag.
        if (v.getId() == R.id.rtv_comment) {
            if (!MediaUtils.checkLogin(this, 3001)) return;
            jumpReply();
        } else if (v.getId() == R.id.itl_zan) {
            NewsCommentBean bean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);
            // The like statistic is sent only for news comments not yet liked.
            if (type != 1 && !bean.liked) {
                Logger.log("----------onClick-------------->"+type);
                NewsBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
                Analytics.AnalyticsBuilder builder = Analytics.create(this, "A0021", "评论页", false).setEventName("评论点赞");

                builder.setObjectId(newsDetailBean.mlf_id)
                        .setArticleId(newsDetailBean.id).setChannelId(newsDetailBean.channel_id)
                        .setChannelName(newsDetailBean.channel_name)
                        .setObjectName(newsDetailBean.doc_title == null ? newsDetailBean.list_title : newsDetailBean.doc_title).setUrl(newsDetailBean.url).setObjectType("C01").build().send();
            }
            // The like request is made whatever the liked state: a community like with argument 2
            // for videos, a news comment like otherwise.
            presenter.commentZan(this,bean,adapter,
                    type == 1 ?
                            NewsApiHolder.getService().communityZan(new CommunityZanRequest(bean.id, 2)
                            )
                            :
                            NewsApiHolder.getService().newsCommentZan(new GetNewsCommentZanRequest(bean.id)));
        }
    }

    /**
     * 回复新闻
     */
    public void jumpReply() {
        // If the header setup returned no bundle, the flag is skipped and null is passed on.
        if (bundle != null) {
            bundle.putInt(IS_COMMENT_TO_REPLAY, 1);
        }
        // Request code 1 lets an OK result from the reply screen reach onActivityResult and be
        // passed up.
        JumpUtils.activityJump(NewsDetailCommentActivity.this, R.string.NewsReplyNewsDetailActivity, bundle, 1);
    }

    /**
     * 回复评论
     */
    private void jumpReplyComment(NewsCommentBean bean) {
        // Guards a 4001 result that arrives with no tapped comment stored.
        if (bean == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("userName", bean.nick_name);
        // For videos the intent's video id is sent, for news the comment's channel_article_id;
        // parent_id always carries the comment id.
        bundle.putString("id", type == 1 ? JumpUtils.getString("id", getIntent()) : bean.channel_article_id);
        bundle.putString("parent_id", bean.id);
        bundle.putInt("TYPE_KEY", type);
        JumpUtils.activityJump(NewsDetailCommentActivity.this, R.string.NewsReplyCommentActivity, bundle, 1);

        //回复统计
        if (type != 1) {
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            NewsDetailPresenter newsDetailPresenter = new NewsDetailPresenter();
            MediaUtils.reportStatistics(newsDetailPresenter.getSWBuilder("点击回复", "900010", "Comment", "评论页", newsDetailBean)
                    .put(null, "se_objectType", "C01")
                    .putParam("commentType", "评论"));
        }
    }

    @Override
    public void showProgressDialog(String content) {
        lv_loading.startLoading(content);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * loadType must be stored before the request so the callbacks see the matching mode.
     */
    public void loadData(LoadType loadType) {
        this.loadType = loadType;
        presenter.getCommentList(mRequest, loadType, type);
    }

    @Override
    public boolean reLoad(View v) {
        // Reuses mRequest as it stands, including any start cursor left by an earlier load.
        loadData(LoadType.LOAD);
        return true;
    }

    @Override
    public void loadMore() {
        // The cursor is the last row's id for videos and its sort_number for news; with no rows it
        // is left unchanged.
        int size = MediaUtils.sizeOf(adapter.getData());
        if (size > 0) {
            if (type == 1) {
                mRequest.start = adapter.getData().get(size - 1).id;
            } else {
                mRequest.start = adapter.getData().get(size - 1).sort_number;
            }
        }
        loadData(LoadType.MORE);
        if(type != 1) {
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            MediaUtils.reportStatistics(new NewsDetailPresenter().getSWBuilder("上拉加载", "A0012", "Load", "评论页", newsDetailBean)
                    .put(null, "se_objectType", "C01"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 and 4001 resume the reply that the login check stopped; 1 means a reply screen
        // finished OK, which is handed to this screen's caller.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3001) {//针对新闻回复
                jumpReply();
            } else if (requestCode == 4001) {
                jumpReplyComment(bean);//针对评论回复
            } else if (requestCode == 1) {
                setResult(RESULT_OK);
            }
        }
    }
}
