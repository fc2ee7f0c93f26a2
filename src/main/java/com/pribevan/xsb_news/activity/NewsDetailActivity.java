/*
 * Shows one news article as a scrolling list: a rebuilt header holds the web page body, title,
 * share icons, illustrations, attachments and an optional video slot, and the rows below hold hot
 * comments and recommended items. initView sets up the list, hides the share button, requests the
 * detail and registers the network receiver. The result comes back through the methods annotated
 * with network code 1, which store the article, build the share data and fill the bottom bar and
 * header. Clicks on comments, likes and collection check login first and are resumed through
 * request codes in onActivityResult. Page-stay analytics are built on resume and sent on pause,
 * read time is uploaded in finish, and onDestroy releases the player listener, timer, web view and
 * receiver.
 */
package com.pribevan.xsb_news.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.listen.ListenerAdapter;
import cn.torvavel.news.listen.MediaPlayerManager;
import cn.torvavel.news.listen.PlayHelper;
import cn.torvavel.news.listen.Player2;

import com.amap.api.location.AMapLocation;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.listener.AnimationProgressListener;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.FontZoomTouchListener;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailAppendixAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailIllustrationAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsCommonConstants;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the web view host, the comment header click target, the reload target of the loading
 * view and the generic item click listener of the list adapter. Several public methods with empty
 * or fixed bodies are hooks that a subclass can override.
 */
public class NewsDetailActivity<P> extends BaseActivity<NewsDetailPresenter> implements
        AnimationProgressListener, IWebView, NewsCommentHeaderViewHolder.ItemClickListener,
        View.OnClickListener, LoadingView.OnReloadListener, ItemClickListener<Object>
{
    /**
     * Found lazily in the first header passed to initWebViewAndTitle and kept after that, so it
     * stays null until a detail response with an article arrives; every lifecycle method checks it
     * for null.
     */
    private BaseWebView bwv_news_detail;
    /**
     * When false, the share, back and click handlers call disMissTitle instead of acting. Nothing
     * in this class sets it to false.
     */
    protected boolean isShow = true;

    public void setShareTitleRight()
    {
        NewsShareUtils.setTitleRightDrawable(titleView, R.drawable.app_navigation_icon_share);
    }

    /**
     * Answers the base class's location hook with true; location results arrive in
     * onLocationCallBack, which passes them on to the page script.
     */
    @Override
    protected boolean isOnCallBackLocation()
    {
        return true;
    }

    @Override
    public void onLongClick(View v, NewsCommentBean item, int position)
    {

    }

    //保存高级订阅事件的实体类
    Zjrb_Save_cp_subscribe_event events;

    //保存高级订阅事件
    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events)
    {
        this.events = events;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent()
    {
        return events;
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String s)
    {
    }

    //JS回调
    @Override
    public void subscribe_event(String subscribe_id, final String subscribe_name, final String url, final String appbehavior)
    {
        new BaseWebPresenter(this).subscribe_event(getWebView(), subscribe_id, subscribe_name,
                url, appbehavior);
    }

    /**
     * Assigned by presenter.initWebView when the web view is first set up, and null before that;
     * the permission and activity-result handlers pass it on as it is.
     */
    NewsJavaScriptObjectInterface javaScriptObjectInterface;

    /**
     * 获取h5交互本地对象，处理Activity 的回调事件
     */
    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface()
    {
        return javaScriptObjectInterface;
    }

    BroadcastReceiver receiver;

    //网络变化时注册广播监听
    @Override
    public void registerNetReceiver()
    {
        receiver = new BaseWebPresenter(this).getNetChangeReceiver();
        registerReceiver(receiver, VideoPlayerViewManager.createNetworkFilter());
    }

    @Override
    public void onLocationCallBack(AMapLocation o, int errorCode)
    {
        NewsJavaScriptObjectInterface.onLocationCallBack(getWebView(), o);
    }

    @Override
    public WebView getWebView()
    {
        return bwv_news_detail;
    }

    /**
     * The recycler is the parent because the web view lives inside its header view.
     */
    @Override
    public View getWebViewParentView()
    {
        return xrv_newsDetail;
    }

    /**
     * Read from the "id" intent extra in loadNewsDetail; used for comment jumps and passed to the
     * failure handler.
     */
    String articleId;// 新闻id
    String title;//标题
    /**
     * Copied from the article on each successful load; likeCount is then raised locally when the
     * user likes.
     */
    long commentNum;
    long likeCount;
    @BindView(R2.id.xrv_newsDetail)
   @Nullable XRecyclerView xrv_newsDetail;
    protected NewsBeanListAdapter adapter;
    StatisticsEvent builder;
    public NewsDetailBean article;
    UMengToolsInit.ShareBean shareBean;
    /**
     * Cached so reLoad can repeat the same request and so collection and like calls can use its
     * id. It is null until loadNewsDetail runs.
     */
    GetNewsDetailRequest mRequest;//请求发起时缓存
    ShareDialog shareDialog;

    @BindView(R2.id.ll_bottom)
   @Nullable public LinearLayout ll_bottom;//底部布局

    @BindView(R2.id.itl_collection)
   @Nullable ImgTextLayout itl_collection;//收藏

    @BindView(R2.id.itl_bottom_zan)
   @Nullable ImgTextLayout itl_bottom_zan;//点赞

    @BindView(R2.id.itl_comment)
   @Nullable ImgTextLayout itl_comment;//评论

    @BindView(R2.id.rtv_bottom_comment)
   @Nullable RoundTextView rtv_bottom_comment;//我来评一下

    @BindView(R2.id.lv_loading)
   @Nullable LoadingView lv_loading;

    /**
     * Cleared in onAnimationIng once the animation's in and out colors become equal.
     */
    public boolean isBottomAnim;// 底部是否在动画中

    /**
     * Passed to NewsDetailPresenter.readPercent together with the web view to work out how much of
     * the page was read.
     */
    public int scrollHeight;

    /**
     * Returns early on null, which happens when a login round trip finishes before any comment was
     * clicked. The cast holds because item is only stored from the NewsCommentBean branch of
     * onItemClick.
     */
    private void jumToReplyComment(Object item)
    {
        if (item == null)
        {
            return;
        }
        // 则为二级评论列表
        presenter.jumpComment((NewsCommentBean) item, articleId);
        MediaUtils.reportStatistics(presenter.getSWBuilder("评论点击回复",
                "900009", "Comment", "新闻详情页", article)
                .putParam("commentType", "评论") //评论类型
                .put(null, "se_objectType", "C01"));
    }

    /**
     * Held across the login screen so onActivityResult can open the same comment after
     * TO_LOGIN_COMMENT_REQUEST succeeds.
     */
    private Object item;//记录点击的评论,登录后跳转到同一条评论

    /**
     * The empty-state view id is checked first and handled as a plain click; comments need a
     * login, and news items go to the shared click handler. Any other item type is ignored.
     */
    @Override
    public void onItemClick(View view, Object item, int position)
    {
        if (view.getId() == R.id.rtv_empty)
        {
            onClick(view);
        } else if (item instanceof NewsCommentBean)
        {
            this.item = item;
            // 点击评论
            if (!MediaUtils.checkLogin(this, TO_LOGIN_COMMENT_REQUEST))
            {
                return;
            }
            jumToReplyComment(item);
        } else if (item instanceof NewsBean)
        {
            NewsItemClickHandler.handleClick((NewsBean) item, this, view);
        }
    }

    // 收藏，取消收藏，点赞 ，评论
    protected boolean isKeep;// 是否收藏
    protected boolean liked;//是否已点赞


    /**
     * The event code and name depend on the flag. Nothing is sent before an article has loaded.
     */
    public void collectionAnalytics(boolean isCollection)
    {
        if (article != null)
        {
            Analytics.create(getApplicationContext(), isCollection ? "A0024" : "A0124", getSWPagerMsg(), false)
                    .setEventName(isCollection ? "点击收藏" : "取消收藏")
                    .setObjectId(article.mlf_id)
                    .setArticleId(article.id)
                    .setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setObjectName(article.doc_title)
                    .setUrl(article.url)
                    .setObjectType("C01")
                    .build()
                    .send();
        }
    }

    /**
     * Collection needs a login using code 1001, the same value that onActivityResult checks, so
     * the two must stay equal; the current isKeep tells the presenter which direction to go.
     * Liking does no login check here and needs a loaded article.
     */
    public void collectionOrZan(boolean isCollect)
    {
        if (isCollect)//收藏
        {
            if (!MediaUtils.checkLogin(NewsDetailActivity.this, 1001))
            {
                return;
            }
            presenter.newsCollection(this, mRequest.id, isKeep);
        } else//赞
        {
            if (article != null)
            {
                presenter.newsZan(article, this, mRequest.id, liked);
                // Updates the UI before the result is known, and only when not yet liked. Example:
                // like_count 12 becomes 13, and liked is set to true by the assignment inside the
                // argument list. Later taps still call newsZan but change nothing on screen.
                if (!liked)
                {
                    article.liked = true;
                    article.like_count += 1L;
                    NewsDetailPresenter.setZanNum(itl_bottom_zan, liked = true, ++likeCount);

                    Analytics.create(getApplicationContext(), "A0021", "新闻详情页", false)
                            .setEventName("点击点赞")
                            .setObjectId(article.mlf_id)
                            .setArticleId(article.id)
                            .setChannelId(article.channel_id)
                            .setChannelName(article.channel_name)
                            .setObjectName(article.doc_title)
                            .setUrl(article.url)
                            .setObjectType("C01")
                            .build()
                            .send();
                }
            }
        }
    }

    /**
     * These adapters are created on first use and reused when the header is rebuilt on reload.
     */
    NewsDetailAppendixAdapter appendixAdapter;
    NewsDetailIllustrationAdapter topImgAdapter;
    NewsDetailIllustrationAdapter bottomImgAdapter;

    /**
     * Uses the response's article for the recommend lists, but initWebViewAndTitle and
     * initHotComment read the field and the response article, so getNewsDetailSuccess must set the
     * field first. Nothing happens without a recycler.
     */
    private void initRecyclerViewData(NewsDetailResponse response)
    {
        NewsDetailBean article = response.article;
        if (xrv_newsDetail != null)
        {
            if (lv_loading != null)
            {
                lv_loading.startLoading();
            }
            // Old headers are removed first; otherwise each reload would stack another header
            // above the list.
            xrv_newsDetail.removeAllHeaderView();
            View headerView = getHeaderView();
            initWebViewAndTitle(headerView, response);
            ViewStub vs_video = (ViewStub) getVideoView(headerView).findViewById(R.id.vs_video);
            initVideoView(vs_video, response);
            xrv_newsDetail.addHeaderView(headerView);
            initHotComment(response.article);
            //推荐阅读
            List<NewsBean> commentNews = null;
            if (!MediaUtils.isEmpty(article.related_news) || !MediaUtils.isEmpty(article.related_subjects))
                commentNews = new ArrayList<>();
            // Subjects are added first, so the topic section comes before the related news
            // section.
            addRecommend(commentNews, article.related_subjects, true);
            addRecommend(commentNews, article.related_news, false);
            adapter.setData(commentNews);
            //分享
            View view_share_weChat = headerView.findViewById(R.id.img_share_weChat);
            if (view_share_weChat != null) view_share_weChat.setOnClickListener(this);
            View view_share_weChatFriend = headerView.findViewById(R.id.img_share_weChatFriend);
            if (view_share_weChatFriend != null)
                view_share_weChatFriend.setOnClickListener(this);
            View view_share_qq = headerView.findViewById(R.id.img_share_qq);
            if (view_share_qq != null) view_share_qq.setOnClickListener(this);
            View view_share_dingDing = headerView.findViewById(R.id.img_share_dingDing);
            if (view_share_dingDing != null) view_share_dingDing.setOnClickListener(this);
            View view_share_more = headerView.findViewById(R.id.img_share_more);
            if (view_share_more != null) view_share_more.setOnClickListener(this);

            RecyclerView rcv_topImg = (RecyclerView) headerView.findViewById(R.id.rcv_topImg);
            RecyclerView rcv_bottomImg = (RecyclerView) headerView.findViewById(R.id.rcv_bottomImg);
            RecyclerView rcv_appendix = (RecyclerView) headerView.findViewById(R.id.rcv_appendix);
            //附件
            if (rcv_appendix != null)
            {
                // Fixed size and no nested scrolling make this list lay out fully inside the
                // header and scroll with the outer list instead of on its own.
                rcv_appendix.setItemViewCacheSize(10);
                rcv_appendix.setHasFixedSize(true);
                rcv_appendix.setNestedScrollingEnabled(false);
                if (!MediaUtils.isEmpty(response.article.documents))
                {
                    MediaUtils.setVisible(rcv_appendix, View.VISIBLE);
                    if (appendixAdapter == null)
                    {
                        appendixAdapter = new NewsDetailAppendixAdapter(R.layout.news_detail_item_appendix);
                    }
                    appendixAdapter.setData(response.article.documents);
                    rcv_appendix.setAdapter(appendixAdapter);
                } else
                {
                    MediaUtils.setVisible(rcv_appendix, View.GONE);
                }
            }
            // 插图
            if (rcv_topImg != null && rcv_bottomImg != null)
            {
                rcv_topImg.setItemViewCacheSize(5);
                rcv_topImg.setHasFixedSize(true);
                rcv_topImg.setNestedScrollingEnabled(false);

                rcv_bottomImg.setItemViewCacheSize(5);
                rcv_bottomImg.setHasFixedSize(true);
                rcv_bottomImg.setNestedScrollingEnabled(false);

                boolean isTopEmpty = MediaUtils.isEmpty(response.article.head_illustration);
                boolean isBottomEmpty = MediaUtils.isEmpty(response.article.down_illustration);
                View view_TopLine = headerView.findViewById(R.id.view_TopLine);
                View view_BottomLine = headerView.findViewById(R.id.view_BottomLine);

                // Each divider line is shown only when its illustration list has entries.
                MediaUtils.setVisible(view_TopLine, isTopEmpty? View.GONE:View.VISIBLE);
                MediaUtils.setVisible(view_BottomLine, isBottomEmpty? View.GONE:View.VISIBLE);

                if (!isTopEmpty)
                {
                    MediaUtils.setVisible(rcv_topImg, View.VISIBLE);
                    if (topImgAdapter == null)
                    {
                        topImgAdapter = new NewsDetailIllustrationAdapter(R.layout.news_detail_item_illustration);
                    }
                    topImgAdapter.setData(response.article.head_illustration);
                    rcv_topImg.setAdapter(topImgAdapter);
                } else
                {
                    MediaUtils.setVisible(rcv_topImg, View.GONE);
                }
                if (!isBottomEmpty)
                {
                    MediaUtils.setVisible(rcv_bottomImg, View.VISIBLE);
                    if (bottomImgAdapter == null)
                    {
                        bottomImgAdapter = new NewsDetailIllustrationAdapter(R.layout.news_detail_item_illustration);
                    }
                    bottomImgAdapter.setData(response.article.down_illustration);
                    rcv_bottomImg.setAdapter(bottomImgAdapter);
                } else
                {
                    MediaUtils.setVisible(rcv_bottomImg, View.GONE);
                }
            }
        }
    }

    /**
     * Returns the header itself, where the vs_video stub is looked up; an override can return
     * another container for it.
     */
    public View getVideoView(View headerView)
    {
        return headerView;
    }

    /**
     * Empty here, so the video stub is never inflated on this screen.
     */
    public void initVideoView(ViewStub vs_video, NewsDetailResponse response)
    {
    }

    /**
     * Null here; the value is passed to NewsDetailPresenter.jump for comment navigation.
     */
    public String getVideo_rel_id()
    {
        return null;
    }

    /**
     * Login request codes checked in onActivityResult. The collection path uses the literal 1001
     * instead.
     */
    public static final int TO_LOGIN_REPLY_REQUEST = 3001;
    public static final int TO_LOGIN_COMMENT_REQUEST = 4001;
    public static final int TO_LOGIN_collection_REQUEST = 5001;
    public static final int TO_LOGIN_notice_REQUEST = 6001;

    @Override
    protected void onRightTwoClick(View view)
    {
    }

    /**
     * Bound to network request code 1 by the annotation; overrides must call super. A null
     * response or null article shows a 404 error page and leaves the existing state untouched.
     */
    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void getNewsDetailSuccess(NewsDetailResponse response)
    {
        if (response != null && response.article != null)
        {
            article = response.article;
            if (titleView != null)
            {
                // The share button, hidden in initView, appears only when the article allows
                // sharing.
                MediaUtils.setVisible(titleView.getTv_right_one(), article.support_share ? View.VISIBLE : View.GONE); //本文支不支持分享，不支持隐藏按钮
                showTitleVoice();
            }
            // The first list picture becomes the share image; with no pictures the share has no
            // image.
            String sharePic = MediaUtils.sizeOf(article.list_pics) == 0 ? null : article.list_pics
                    .get(0); //分享图片

            // share_url is preferred; an empty or null value falls back to the article url.
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url,
                    sharePic, article.summary);

            title = article.doc_title;//标题
            commentNum = article.comment_count;//评论
            likeCount = article.like_count;//点赞

            if (lv_loading != null)
            {
                lv_loading.stopLoading();
            }
            // Seeded before initBottomLayout so the bottom bar shows the right collected and liked
            // state.
            isKeep = article.followed;
            liked = article.liked;
            initBottomLayout();
            initRecyclerViewData(response);
            // Rebuilt here because the onResume call ran before the article existed and built
            // nothing.
            onPageStart();
            // onResume sends the same event with 0 and onStop sends it with 1.
            presenter.onSHWAnalyticsEvent(article, 0, null);
        } else
        {
            MediaUtils.showErrorPage(lv_loading, 404);
        }
    }

    /**
     * Returned by the failure handler and cancelled in onDestroy.
     */
    Timer timer;

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getNewsDetailFail(final String errorMsg, int responseCode)
    {
        // The presenter decides how the bottom bar and loading view react to the error code; the
        // false flag is passed through unchanged.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, responseCode,
                errorMsg, articleId, this, false);
    }

    @MvpNetResult(netRequestCode = 2)
    @CallSuper
    public void newsCollectionSuccess(BaseResponse response)
    {
        ToastUtils.showCornerText(this, !isKeep ? "收藏成功" : "取消收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (article != null)
        {
            collectionAnalytics(!isKeep);
            article.followed = !isKeep;
        }
        isKeep = !isKeep;
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    @CallSuper
    public void newsCollectionFail(String errorMsg, int responseCode)
    {
        // The server message is shown as is; isKeep stays unchanged, so the UI keeps its old
        // state.
        ToastUtils.showRectText(this, errorMsg);
    }

    /**
     * A null target list means there is nothing to show, so the call does nothing. A non-empty
     * source adds one header row, whose text depends on isSubject, followed by all items; an empty
     * or null source adds nothing.
     */
    public void addRecommend(List<NewsBean> commentNews, List<NewsBean> related_news, boolean isSubject)
    {
        if (commentNews == null)
        {
            return;
        }

        //相关新闻集合不为空
        if (!MediaUtils.isEmpty(related_news))
        {
            int resId;
            if (isSubject)
            {
                resId = R.string.news_news_detail_recommendTopic_header_text;
            } else
            {
                resId = R.string.news_news_detail_recommend_header_text;
            }
            //添加新闻标题
            commentNews.add(new NewsBean(NewsCommonConstants.TYPE_RECOMMEND_HEADER, getString(resId)));
            commentNews.addAll(related_news);
        }

    }

    public void initBottomLayout()
    {
        // Reads the article field, so it must run after getNewsDetailSuccess has assigned it.
        NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection,
                rtv_bottom_comment, article);
    }

    /**
     * Marks the last hot comment so its row can render as the end of the section; an empty or null
     * list skips that step. Requires the adapter made in initRecyclerView.
     */
    public void initHotComment(NewsDetailBean article)
    {
        if (!NewsCommonUtils.isListEmpty(article.hot_comments))
        {
            int position = article.hot_comments.size() - 1;
            article.hot_comments.get(position).isLastOne = true;
        }
        // A non-zero comment_level is passed to the adapter as a boolean together with the comment
        // list.
        adapter.setComment(article.hot_comments, article.comment_level != 0)
                .setCommentNum(article.comment_count);
    }

    /**
     * 初始化webView 和 标题
     *
     * @param headerView 布局view
     * @param response   数据实体类
     */
    public void initWebViewAndTitle(View headerView, NewsDetailResponse response) {
        // With no article the title and meta fields stay empty, and the web view is not created.
        if(response.article == null)
        {
            return;
        }
        // The web view is set up only once. The saved "font_size" preference, or the default
        // integer resource, is turned into a text size before any content loads, because
        // initWebView starts loading the content, script list and style list at once.
        if (bwv_news_detail == null) {
            bwv_news_detail = (BaseWebView) headerView.findViewById(R.id.bwv_news_detail);
            if (bwv_news_detail != null) {
                //先设置字体大小，再加载
                bwv_news_detail.setTextSize(FontZoomTouchListener.toTextSize(SPUtil.get().getInt
                        ("font_size", XSBCoreApplication.getInstance().getResources
                                ().getInteger(R.integer.default_textSize))));
                javaScriptObjectInterface = presenter.initWebView(bwv_news_detail, article
                        .content, article.content_js_list, article.content_css_list);//加载text
            }
        }

        //新闻标题
        TextView newsTitle = (TextView) headerView.findViewById(R.id.tv_title);
        // Reads the field article, which getNewsDetailSuccess sets to the same object as
        // response.article.
        newsTitle.setText(article.doc_title);

        //时间、阅读数
        TextView tv_timeAndReadCount = (TextView) headerView.findViewById(R.id.tv_timeAndReadCount);
        //来源
        TextView tv_newsSources = (TextView) headerView.findViewById(R.id.tv_newsSources);
        //作者
        TextView tv_newsAuthor = (TextView) headerView.findViewById(R.id.tv_Author);
        presenter.setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_newsAuthor, response.article);
    }

    @Override
    public void onRightClick(View v, int msg)
    {
        // Message 2 starts audio playback of the article, stamped with the current time, and sets
        // RESULT_OK for the caller. Message 4 opens sharing unless isShow is false. Other values
        // do nothing.
        if (2 == msg)
        {
            PlayHelper.play(article, System.currentTimeMillis());
            setResult(RESULT_OK);
        } else if (4 == msg)//分享
        {
            if (!isShow)
            {
                disMissTitle();
                return;
            }
            showShare();
        }
    }

    /**
     * Empty hook that the guarded handlers call when isShow is false.
     */
    public void disMissTitle()
    {

    }

    // 获取SW数据PagerTitle
    public String getSWPagerTitle()
    {
        return "页面停留时长";
    }

    // 获取SW数据PagerMsg
    public String getSWPagerMsg()
    {
        return "新闻详情页";
    }

    // 获取SW数据EventCode
    public String getSWEventCode()
    {
        return "APS0010";
    }

    /**
     * Keeps the builder as well as the built object so onPause can attach the read percentage
     * before sending. Without an article, the previous builder and analytics stay in place.
     */
    public void onPageStart()
    {
        if (article != null)
        {
            analyticsBuilder = Analytics.create(getApplicationContext(), getSWEventCode(), getSWPagerMsg(), true)
                    .setEventName(getSWPagerTitle())
                    .setObjectId(article.mlf_id)
                    .setArticleId(article.id)
                    .setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setObjectName(article.doc_title)
                    .setUrl(article.url)
                    .setObjectType("C01");
            analytics = analyticsBuilder.build();
        }
    }

    public void loadNewsDetail()
    {
        // Reads "id" and "from_channel" from the launching intent; the request is cached for
        // reLoad.
        articleId = JumpUtils.getString("id", getIntent());
        mRequest = new GetNewsDetailRequest(articleId, JumpUtils.getString("from_channel", getIntent()));
        loadData(mRequest, true);
    }

    /**
     * 新闻详情获取接口,为了重写
     *
     * @param request 请求实体类
     */
    public void loadData(GetNewsDetailRequest request, boolean showLd)
    {
        // Overridable entry point for fetching; showLd controls whether the presenter shows
        // loading.
        presenter.getNewsDetail(this, request, showLd);
    }

    /**
     * Order matters: the adapter must exist before a result can arrive, and the share icon is set
     * but hidden until the article says sharing is allowed. Read timing starts after the request
     * is issued.
     */
    @Override
    public void initView(NewsDetailPresenter presenter)
    {
        if (lv_loading != null)
        {
            lv_loading.setListener(this);
        }
        initRecyclerView();
        setShareTitleRight();
        if (titleView != null)
        {
            MediaUtils.setVisible(titleView.getTv_right_one(), View.GONE); //一开始隐藏按钮
        }
        loadNewsDetail();
        registerNetReceiver();
        startReadTime = System.currentTimeMillis();
    }

    protected void initRecyclerView()
    {
        if (xrv_newsDetail != null)
        {
            // Pull-to-refresh and load-more are off because the page shows a single article. The
            // adapter is created only when the recycler exists.
            xrv_newsDetail.setFlashEnable(false).setLoadMoreEnable(false);
            MediaUtils.setFixedSize(xrv_newsDetail);
            xrv_newsDetail.setIsHuiTan(false);
            adapter = new NewsBeanListAdapter(this);
            adapter.setOnSaySomethingClickListener(this).setOnItemClickListener(this);
            xrv_newsDetail.setAdapter(adapter);
            xrv_newsDetail.addOnScrollListener(presenter.getScrollListener());
        }
    }

    @Override
    protected void onLeftOneClick(View view)
    {
        // Skips the back action and its statistics while isShow is false.
        if (!isShow)
        {
            disMissTitle();
            return;
        }
        super.onLeftOneClick(view);

        MediaUtils.reportStatistics(MediaUtils
                .createStatistic("点击“返回”", "900002", "AppTabClick", "新闻详情页")
                .putParam("clickTabName", "返回") //点击tab名称
                .put(null, "se_objectType", "C01"));
    }

    public String readPercent()
    {
        // Returns the value that onPause attaches to the page-stay event.
        return NewsDetailPresenter.readPercent(bwv_news_detail, scrollHeight);
    }

    Analytics.AnalyticsBuilder analyticsBuilder;
    Analytics analytics;

    @Override
    protected void onPause()
    {
        // The web view is paused before super.onPause. The page-stay event is sent only once
        // analytics exist, which needs a loaded article; it is built again on each onResume.
        if (bwv_news_detail != null)
        {
            bwv_news_detail.onPause();
        }
        super.onPause();
        if (analytics != null)
        {
            analyticsBuilder.pagePercent(readPercent());
            analytics.send();
        }
    }

    @Override
    protected void onResume()
    {
        // Runs before the article loads on first start, so the analytics call may receive null and
        // onPageStart builds nothing then.
        super.onResume();
        presenter.onSHWAnalyticsEvent(article, 0, null);
        onPageStart();
        if (bwv_news_detail != null)
        {
            bwv_news_detail.onResume();
        }
    }

    public View getHeaderView()
    {
        // Inflates with the recycler as parent but does not attach, so its layout params apply
        // while addHeaderView does the adding.
        return LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_webview, xrv_newsDetail, false);
    }

    @Override
    public boolean reLoad(View view)
    {
        // Repeats the cached request with loading shown; always reports the reload as handled.
        loadData(mRequest, true);
        return true;
    }

    /**
     * Hook checked by finish; returning false skips the read-time upload.
     */
    public boolean isUploadReadTime()
    {
        return true;
    }

    public void showShare()
    {
        // Kept in a field so onRequestPermissionsResult can forward results to it while it is
        // showing.
        shareDialog = NewsShareUtils.showShareDialog(this, shareBean, this.article);
        boolean isVideo = this instanceof NewsDetailVideoActivity;

        MediaUtils.reportStatistics(MediaUtils.createStatistic("点击“分享”", "900001", "AppTabClick", "新闻详情页")
                .putParam("clickTabName", "分享") //点击tab名称
                .put(null, "se_objectType", "C01"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Results go to the share dialog only while it is showing, then always to the web view and
        // the script interface.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (shareDialog != null && shareDialog.isShowing())
        {
            shareDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (bwv_news_detail != null)
        {
            bwv_news_detail.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface,
                requestCode, permissions, grantResults, getWebView());
    }

    //分享到平台
    public void sharePlatformType(PlatformType platformType)
    {
        // An unsupported platform gets a toast naming it; otherwise shareBean is shared, which is
        // null before the first successful load.
        if (!UMengTools.isSupported(this, platformType, null))
        {
            ToastUtils.showCornerText(this, "您尚未安装" + platformType.getName());
        } else
        {
            UMengToolsInit.sharePlatformType(this, platformType, shareBean);
        }
    }

    @Override
    public void showProgressDialog(String msg)
    {
        if (lv_loading != null)
        {
            lv_loading.startLoading(msg);
        }
    }

    @Override
    public void disMissProgress()
    {
        if (lv_loading != null)
        {
            lv_loading.stopLoading();
        }
    }

    long start;

    @Override
    public void onBackPressed()
    {
        // The video manager gets the first chance, for example to leave full screen. Then the web
        // view's history is walked back, and only when none is left does the activity finish.
        if (!VideoPlayerViewManager.getInstance().onBackPressed(this))
        {
            if (bwv_news_detail != null)
            {
                if (bwv_news_detail.canGoBack())
                {
                    bwv_news_detail.goBack();
                } else
                {
                    finish();
                }
            } else
            {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The sharing library and the web view always see the result. Only RESULT_OK then goes to
        // the request-code dispatch.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        if (bwv_news_detail != null)
        {
            bwv_news_detail.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1001)
            {
                // Passes false as the current state, so the resumed request is treated as
                // collecting rather than cancelling.
                presenter.newsCollection(this, mRequest.id, false);
            } else if (requestCode == TO_LOGIN_REPLY_REQUEST)
            {
                NewsDetailPresenter.jump(getVideo_rel_id(), this, article, R.id.rtv_say);
            } else if (requestCode == TO_LOGIN_COMMENT_REQUEST)
            {
                jumToReplyComment(item);
            } else if (bwv_news_detail != null)
            {
                NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_detail, data);
            }
        }
    }

    @Override
    public void onAnimationIng(int height, int inColor, int outColor)
    {
        // The bottom bar animation counts as finished when both colors match; otherwise the flag
        // is left unchanged.
        if (outColor == inColor)
        {
            isBottomAnim = false;
        }
    }

    /**
     * Set in initView; finish subtracts it from the current time. Example: opened at 1,000,000 ms
     * and closed at 1,090,000 ms reports 90,000 ms.
     */
    long startReadTime;//开始阅读时间
    Player2.PlayerListener playerCallbacks;

    /**
     * 显示标题bar的播放按钮(实时显示播放状态)
     */
    public void showTitleVoice()
    {
        MediaUtils.setVisible(titleView.getImb_right_one(), TextUtils.isEmpty(article.audio_url) ? View.GONE : View.VISIBLE);

        if (titleView.getImb_right_one() != null)
        {
            boolean isCurrent = NewsNoPicViewHolder.isPlayCurrent(article.id);
            titleView.getImb_right_one().setImageResource(isCurrent ? R.drawable.nav_bar_play_btn_select : R.drawable.nav_bar_play_btn_normal);

            // The listener keeps the icon in step with the shared player and shows the selected
            // icon only while this article is playing. It is stored so onDestroy can remove it.
            MediaPlayerManager.getInstance().addListener(playerCallbacks = new ListenerAdapter()
            {
                @Override
                public void onPlayingChanged(boolean playWhenReady)
                {
                    if (playWhenReady && NewsNoPicViewHolder.isPlayCurrent(article.id))
                    {
                        titleView.getImb_right_one().setImageResource(com.pribevan.xsb_news_common.R.drawable.nav_bar_play_btn_select);
                    } else
                    {
                        titleView.getImb_right_one().setImageResource(com.pribevan.xsb_news_common.R.drawable.nav_bar_play_btn_normal);
                    }
                }

                @Override
                public void onError()
                {
                    titleView.getImb_right_one().setImageResource(com.pribevan.xsb_news_common.R.drawable.nav_bar_play_btn_normal);
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases the shared player listener and full-screen player, then the failure timer, the
        // web view and the receiver. Errors from unregistering are ignored.
        super.onDestroy();
        MediaPlayerManager.getInstance().removeListener(playerCallbacks);
        VideoPlayerViewManager.getInstance().resetFullScreen();//释放全屏播放器
        if (timer != null)
        {
            timer.cancel();
        }
        if (bwv_news_detail != null)
            bwv_news_detail.destroy();
        try
        {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e)
        {
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Mirrors the onResume event, with 1 instead of 0.
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }

    /**
     * 提交阅读时间
     */
    @Override
    public void finish()
    {
        // Uploads the time since initView as a background task, only when an article loaded and
        // the hook allows it. The activity finishes whether or not the upload works.
        if (article != null && isUploadReadTime())
        {
            long readTime = System.currentTimeMillis() - startReadTime;
            ReadTimeRequest request = new ReadTimeRequest(article.id, readTime);
            CreateTaskFactory.createTask(XSBCoreApplication.getInstance(), NewsApiHolder.getService().uploadReadTime(request),
                    100);
        }
        super.finish();
    }

    /**
     * Butter Knife binds the four bottom views, and Optional lets missing ones be skipped. Header
     * share icons, comment header buttons and list rows reach this method through
     * setOnClickListener(this) or onItemClick.
     */
    @Override
    @OnClick({R2.id.rtv_bottom_comment, R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection})
   @Optional
    public void onClick(View view)
    {
        if (!isShow)
        {
            disMissTitle();
            return;
        }
        int id = view.getId();

        if (id == R.id.itl_comment || id == R.id.rtv_more || id == R.id.rtv_say || id == R.id.rtv_empty)  // 点击"写跟帖"、来，说两句、查看更多神评论进入评论列表
        {
            // Only "say something" and the empty view need a login; the comment icon and "more" go
            // straight to the comment list. All four jump with their own view id.
            if (id != R.id.itl_comment && id != R.id.rtv_more && !MediaUtils.checkLogin(this, TO_LOGIN_REPLY_REQUEST))
            {
                return;
            }
            NewsDetailPresenter.jump(getVideo_rel_id(), this, article, id);

            if (id == R.id.itl_comment)//点击“评论”，进入评论列表
                presenter.onEvent("点击“评论”，进入评论列表", "900003", "AppTabClick",
                        "新闻详情页", article, null, null, null,
                        null, "评论按钮");
            if (id == R.id.rtv_more)
                presenter.onEvent("评论→点击“查看更多神评论”", "900007", "AppTabClick",
                        "新闻详情页", article, null, null, null,
                        null, "查看更多神评论");
            if (id == R.id.rtv_say)
                presenter.onEvent("评论→点击“来，说两句“", "900008", "AppTabClick",
                        "新闻详情页", article, null, null, null,
                        null, "来，说两句");
        } else if (view.getId() == R.id.civ_extra)
        {
            // The illustration is read from the view's tag. The bundle flag is passed along with
            // its relation data to the jump, and tags of any other type are ignored.
            Object object = view.getTag(R.id.tag_item_position);
            if (object instanceof NewsDetailBean.IllustrationBean)
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDestroyVideoWhenDestroy", false);
                JumpUtils.activityJump(this, ((NewsDetailBean.IllustrationBean) object).relation_data, bundle);
            }
        } else if (view.getId() == R.id.itl_collection)
        {
            collectionOrZan(true);
        } else if (view.getId() == R.id.itl_bottom_zan)
        {
            collectionOrZan(false);
        } else if (view.getId() == R.id.itl_zan)
        {
            // The comment comes from the view's tag; the presenter runs the like request and
            // updates the adapter.
            NewsCommentBean comment = (NewsCommentBean) view.getTag(R.id.xsb_view_tag_item);
            GetNewsCommentZanRequest request = new GetNewsCommentZanRequest(comment.id);
            presenter.commentZan(this, comment, adapter, NewsApiHolder.getService().commentZan(request));
        } else if (view.getId() == R.id.rtv_bottom_comment)  // 点击"我来说两句"
        {
            // Same login gate as the say-something path, using TO_LOGIN_REPLY_REQUEST, so
            // onActivityResult can resume the jump.
            if (!MediaUtils.checkLogin(this, TO_LOGIN_REPLY_REQUEST))
            {
                return;
            }
            NewsDetailPresenter.jump(getVideo_rel_id(), this, article, id);
        } else if (view.getId() == R.id.img_share_weChat)
        {
            sharePlatformType(PlatformType.WEIXIN);
        } else if (view.getId() == R.id.img_share_weChatFriend)
        {
            sharePlatformType(PlatformType.WEIXIN_CIRCLE);
        } else if (view.getId() == R.id.img_share_qq)
        {
            sharePlatformType(PlatformType.QQ);
        } else if (view.getId() == R.id.img_share_dingDing)
        {
            sharePlatformType(PlatformType.DINGDING);
        } else if (view.getId() == R.id.img_share_more)
        {
            showShare();
        }
    }

}
