/*
 * Shows one news article in a web view, fetched by the id from the launching intent, with a bottom
 * bar for comments, likes and collecting. initView reads the intent and calls loadData, and the
 * result of that request arrives at the methods tagged with network code 1. On success, the stored
 * article drives the share data, the bottom bar, the title-bar buttons and the page URL. It also
 * fills article, isKeep, liked, likeCount and title, which the click handlers and the collection
 * callbacks (network code 2) later read and update. Actions that fail a login check resume in
 * onActivityResult.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.listen.PlayHelper;

import com.pribevan.listener.AnimationProgressListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.Timer;

/**
 * 新闻详情
 */
public class NewsDetailWebActivity extends BaseWebActivity implements IProgressWebView, AnimationProgressListener {
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;

    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;

    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;

    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;

    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Only assigned in loadData, and only when news_id is non-empty; its id is later replaced by
     * the loaded article's id and sent with the collect and like calls.
     */
    GetNewsDetailRequest mRequest;
    /**
     * isKeep holds whether the article is collected and liked whether it is liked; both start from
     * the loaded article and change locally after user actions.
     */
    protected boolean isKeep, liked;
    NewsDetailBean  article;

    /**
     * Set by the failure path in getNewsFail and cancelled in onDestroy.
     */
    Timer timer;
    long start,commentNum,likeCount;
    String news_id,title;
    public boolean isBottomAnim;
    int scrollHeight;
    StatisticsEvent builder;
    NewsBean newsBean;
    @Override
    public void initView(BaseWebPresenter presenter) {
        initWbViewSetting();
        // news_id must be read before loadData, which skips the request when it is empty.
        newsBean=getIntent().getParcelableExtra("news_bean");
        news_id = JumpUtils.getString("id", getIntent());
        NewsShareUtils.setTitleRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        MediaUtils.setVisible(titleView.getTv_right_one(),View.GONE);
        if (lv_loading != null) lv_loading.setListener(this);
        loadData();
        if (titleView != null)
            MediaUtils.setVisible(titleView.getView_statusBar(), View.GONE);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsSuccess(NewsDetailResponse newsDetailResponse) {
        // A null response or a null article shows the 404 error page instead of the content.
        if (newsDetailResponse != null && newsDetailResponse.article != null) {
            article = newsDetailResponse.article;
            if (titleView != null) {
                // The title-bar play button only appears when the article has an audio URL.
                MediaUtils.setVisible(titleView.getImb_right_one(), !TextUtils.isEmpty(article.audio_url) ? View.VISIBLE : View.GONE);
                if (titleView.getImb_right_one() != null) {
                    titleView.getImb_right_one().setImageResource(R.drawable.nav_bar_play_btn_normal);
                }
            }
            // When the presenter takes the redirect path, the rest of this setup is skipped, so no
            // web view loads here and the fields below keep their old values.
            if (presenter.isNeedRedirectUrl(NewsDetailWebActivity.this, article)) return;
            mRequest.id = article.id;
            isKeep = article.followed;
            likeCount=article.like_count;
            liked=article.liked;
            title=article.doc_title;
            commentNum=article.comment_count;
            //分享
            String imgUrl = MediaUtils.isEmpty(article.list_pics) ? null : article.list_pics.get(0);
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, imgUrl, article.summary);
            //底部
            NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);

            //不支持点赞评论时，隐藏底部点赞，评论等布局，显示收藏按钮
            if (article.doc_type == 8 && article.comment_level == 0 && !article.like_enabled) {
                // In this case the collect action moves to the title bar's right button, whose
                // icon follows article.followed.
                MediaUtils.setVisible(ll_bottom, View.GONE);
                if (titleView != null) {
                    MediaUtils.setVisible(titleView.getImb_right_one(), View.VISIBLE);
                    titleView.setRightOneImge(article.followed ? R.drawable.newsdetailspage_bottomtool_collection_selected : R.drawable.newsdetailspage_bottomtool_collection_default);
                    titleView.getImb_right_one().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing itl_collection sends the tap down onClick's collection
                            // branch, so it gets the same login check and state handling as the
                            // bottom button.
                            NewsDetailWebActivity.this.onClick(itl_collection);
                        }
                    });
                }
            }
            //布局
            String url = presenter.getUrl(getIntent(), article);
            javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, false);
            // The share control shows only when the article allows sharing and getGazeControl on
            // the page URL returns a non-zero value.
            boolean isShare = article.support_share && MediaUtils.getGazeControl(presenter.getUrl(getIntent(), article), 0) != 0;
            MediaUtils.setVisible(titleView.getTv_right_one(), isShare ? View.VISIBLE : View.GONE);
            //统计
            onPageStart();
            presenter.onSHWAnalyticsEvent(article, 0, null);
        } else {
            MediaUtils.showErrorPage(lv_loading, 404);
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getNewsFail(String message, int code) {
        // The returned timer is kept so onDestroy can cancel it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, code, message, news_id,NewsDetailWebActivity.this, true);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void newsCollectionFail(String message, int code) {
        ToastUtils.showRectText(this, message);
    }

    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        // The message is picked from isKeep before it flips, so it describes the action that just
        // succeeded; with isKeep false this gives the collect message and the selected icon, and
        // isKeep then becomes true.
        ToastUtils.showCornerText(this, isKeep ? "取消收藏成功" : "收藏成功");
        //更新收藏状态
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (titleView != null) titleView.setRightOneImge(!isKeep ? R.drawable.newsdetailspage_bottomtool_collection_selected : R.drawable.newsdetailspage_bottomtool_collection_default);
        //埋点
        if (article != null) {
            // The event code and name follow the same pre-flip isKeep value as the toast.
            Analytics.create(getApplicationContext(), !isKeep ? "A0024" : "A0124", "新闻详情页", false)
                    .setEventName(!isKeep ? "点击收藏" : "取消收藏")
                    .setObjectId(article.mlf_id)
                    .setArticleId(article.id)
                    .setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setObjectName(article.doc_title)
                    .setUrl(article.url)
                    .setObjectType("C01")
                    .build().send();
        }
        // Flipped last, because every line above reads the old value.
        isKeep = !isKeep;
    }

    @OnClick({R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection, R2.id.rtv_bottom_comment})
    public void onClick(View view) {
        int id = view.getId();
        //直接评论/全部评论
        if (id == R.id.itl_comment || id == R.id.rtv_say) {
            // Only the reply path needs login here; the comment-list button opens without it.
            if (id != R.id.itl_comment&&!MediaUtils.checkLogin(this, 0)) return;
            Bundle bundle = new Bundle();
            bundle.putString("id", news_id);
            bundle.putString("STRING_KEY", title);
            bundle.putLong("INT_KEY",commentNum);
            // Both targets receive the article id, title and comment count under the same keys.
            JumpUtils.activityJump(this, id == R.id.itl_comment ? R.string.NewsDetailCommentActivity : R.string.NewsReplyNewsDetailActivity, bundle);
        //收藏
        } else if (id == R.id.itl_collection) {
            collectionOrZan(true);
        //点赞
        } else if (id == R.id.itl_bottom_zan) {
            presenter.onSHWAnalyticsEvent(article,2,null);
            collectionOrZan(false);
        } else if (view.getId() == R.id.rtv_bottom_comment) {
            // 3001 matches the onActivityResult branch that repeats this jump after an OK result.
            if(!MediaUtils.checkLogin(this, 3001))return;
            NewsDetailPresenter.jump(null, this, article, id);
        }
    }


    public void collectionOrZan(boolean isCollection) {
        if (isCollection) {
            // 1001 matches the onActivityResult branch that retries collecting after an OK result.
            if (!MediaUtils.checkLogin(this, 1001))return;
            presenter.newsCollection(mRequest.id, isKeep);
        } else {
            // The request carries the current liked flag, but the count rises only on the first
            // like; with liked false and likeCount 5 the button shows 6, and liked stays true for
            // later taps.
            presenter.newsZan(mRequest.id, liked);
            if (!liked){
                liked=true;
                NewsDetailPresenter.setZanNum(itl_bottom_zan,liked,++likeCount);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reading percent and duration are reported only when builder has been set; start is the
        // time origin passed to reportDuration.
        if (builder!=null) {
            builder.getExtras().put("readPercent", readPercent());
            MediaUtils.reportDuration(builder, start);
        }
    }

    public String readPercent() {
        // Computed by the presenter from the web view and scrollHeight.
        return NewsDetailPresenter.readPercent(bwv_news_tab, scrollHeight);
    }

    @Override
    public void onPageStart() {
    }


    @Override
    public void onAnimationIng(int state, int scrollY, int scrollOldY) {
        // A scroll event whose new and old positions match clears isBottomAnim.
        if (scrollY == scrollOldY) {
            isBottomAnim = false;
        }
    }

    @Override
    protected void loadData() {
        // mRequest is assigned inside the call, so the request sent and the stored mRequest are
        // the same object.
        if (!TextUtils.isEmpty(news_id)) presenter.getNewsDetail(mRequest = new GetNewsDetailRequest(news_id));
    }

    @Override
    public NewsDetailBean getBean() {
        return article;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after getNewsFail has run.
        if (timer != null) timer.cancel();
    }

    @Override
    public void playVoice() {
      // Playback starts only once an article has loaded, stamped with the current time.
      if (article!=null)  PlayHelper.play(article,System.currentTimeMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK resumes the action that a login check interrupted; any other result does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode== 1001) {
                collectionOrZan(true);
            } else if  (requestCode==3001) {
                NewsDetailPresenter.jump(null, this, article, R.id.rtv_say);
            }
        }
    }
    @Override
    protected void onResume(){
        super.onResume();
        // On the first resume this runs before the detail has loaded, so article can still be
        // null.
        presenter.onSHWAnalyticsEvent(article,0,null);
    }
    @Override
    protected void onStop(){
        super.onStop();
       // Sends the same analytics call with state 1 when the activity stops.
       presenter.onSHWAnalyticsEvent(article,1,null);

    }
}
