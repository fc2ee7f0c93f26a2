/*
 * Presenter for the news detail screens, combining static helpers that fill views from a
 * NewsDetailBean with instance methods that start network requests and report analytics. Requests
 * go through CreateTaskFactory.createTask with the attached view and a distinct number per call: 1
 * for the detail, 2 for collection, 4 for a like and 10 for a comment like. Topic groups instead
 * use the inherited getHttpData with 3. Several instance methods cast the inherited view field v
 * to NewsDetailActivity, NewsDetailPhotoActivity or NewsDetailTopicActivity, so they assume the
 * presenter is attached to a matching activity. A failed load can end in setResult, which hands
 * the id back to the caller and finishes the activity after a delay.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.SpaceItemDecoration;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsDetailPhotoActivity;
import com.pribevan.xsb_news.activity.NewsDetailTopicActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsDetailPresenter extends IBasePresenter<NewsDetailActivity> {
    private boolean isFirstNetCome = true;

    /**
     * @param videoRelId  如果有传递此字段
     */
    public static void jump(String videoRelId, Object object, NewsDetailBean newsDetailBean, int clickId) {
        // A null bean makes the jump do nothing. Otherwise the bundle carries the id, title,
        // comment count, mlf_id, channel fields and url under these keys.
        if (newsDetailBean == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("id", newsDetailBean.id);
        bundle.putString("STRING_KEY", newsDetailBean.doc_title);
        bundle.putLong("INT_KEY", newsDetailBean.comment_count);
        bundle.putString("mlf_id", newsDetailBean.mlf_id);
        bundle.putString("channel_id", newsDetailBean.channel_id);
        bundle.putString("channel_name", newsDetailBean.channel_name);
        bundle.putString("url", newsDetailBean.url);
        // video_rel_id is added only when it is non-empty, so in every other case the key is
        // absent rather than empty.
        if (!TextUtils.isEmpty(videoRelId))
            bundle.putString("video_rel_id", videoRelId);

        // A click on itl_comment or rtv_more routes to NewsDetailCommentActivity, and any other
        // clickId routes to NewsReplyNewsDetailActivity. An object that is neither a Fragment nor
        // an Activity starts nothing.
        if (object instanceof Fragment)
            JumpUtils.activityJump((Fragment)object, (clickId == R.id.itl_comment || clickId == R.id.rtv_more)?R.string.NewsDetailCommentActivity:R.string.NewsReplyNewsDetailActivity, bundle);
        else if (object instanceof Activity)
            JumpUtils.activityJump((Activity)object,(clickId == R.id.itl_comment || clickId == R.id.rtv_more)?R.string.NewsDetailCommentActivity:R.string.NewsReplyNewsDetailActivity, bundle);
    }

    /**
     * @param textView  发布时间和阅读数
     * @param tv_source 来源和作者
     */
    public void setTimeAnReadCount(TextView textView, TextView tv_source, TextView tv_topSource, NewsDetailBean detailBean) {
        if (detailBean != null) {
            // Source and author are joined with one space when both are set. With only an author
            // the text is just the author, and with only a source it keeps a trailing space.
            String subSourceStr = "";
            if (!TextUtils.isEmpty(detailBean.source)) {
                subSourceStr = detailBean.source + " ";
            }
            if (!TextUtils.isEmpty(detailBean.author))
                subSourceStr += detailBean.author;

            // The text is shown only when it is non-empty and tv_source exists. Otherwise, and
            // also when the bean is null, the source view is set to GONE.
            if (!TextUtils.isEmpty(subSourceStr) && tv_source!=null) {//来源
                MediaUtils.setVisible(tv_source, View.VISIBLE).setText(subSourceStr);
            } else
                MediaUtils.setVisible(tv_source, View.GONE);
        }
        else
            MediaUtils.setVisible(tv_source, View.GONE);


        if (detailBean != null && textView != null) {//发布时间和阅读数
            MediaUtils.setVisible(textView, View.VISIBLE);
            // The read count is left out when the bean has none or when v is the photo activity.
            // Otherwise the text is the publish time, four spaces, then the count followed by the
            // read label.
            if(TextUtils.isEmpty(detailBean.read_count_general)|| (v instanceof NewsDetailPhotoActivity))
                textView.setText(NewsCommonUtils.displayTimeByMS(detailBean.published_at));
            else
                textView.setText(String.format("%s    %s%s",NewsCommonUtils.displayTimeByMS(detailBean.published_at),detailBean.read_count_general, "阅读"));
        } else
            MediaUtils.setVisible(textView, View.GONE);
    }

    /**
     * 设置评论数量
     *
     */
    public static void setCommentNum(ImgTextLayout itl, NewsDetailBean detailBean) {
        if (itl == null) return;
        // detailBean must be non-null here, since only itl is checked. initBottomLayout checks the
        // bean before calling this.
        long commentNum = detailBean.comment_count;
        CharSequence setText = "";
        // A zero count shows the placeholder label instead of a number. Any other count is
        // formatted by MediaUtils.formatCount.
        if (commentNum == 0)
            setText = itl.getContext().getString(R.string.news_detail_bottom_commentText);
        else
            setText = MediaUtils.formatCount(commentNum, true);
        itl.setText(setText);

    }

    /**
     * 设置底部按钮
     *
     */
    public static void initBottomLayout(ImgTextLayout mItl_comment, ImgTextLayout mItl_zan, ImgTextLayout mItl_collection, RoundTextView mRtv_entry, NewsDetailBean detailBean) {
        // A null bean leaves all four views unchanged.
        if (null == detailBean)
            return;
        setBottomCollectionText(mItl_collection, detailBean.followed);//收藏
        setZanNum(mItl_zan, detailBean.liked, detailBean.like_count);//赞
        // The comment button and entry are hidden when comment_level is 0, and the like button
        // follows like_enabled. Texts are still set on hidden views.
        MediaUtils.setVisible(mItl_comment, detailBean.comment_level == 0 ? View.GONE : View.VISIBLE);
        MediaUtils.setVisible(mRtv_entry, detailBean.comment_level == 0 ? View.GONE : View.VISIBLE);
        MediaUtils.setVisible(mItl_zan, detailBean.like_enabled ? View.VISIBLE : View.GONE);
        setCommentNum(mItl_comment, detailBean);//评论
    }

    /**
     * 设置点赞
     */
    public static void setZanNum(ImgTextLayout itl, boolean isZanSuccess, long zanNum) {
        CharSequence setText;
        if (itl != null) {
            // Zero or negative counts show the placeholder label. The liked flag goes to
            // setChoose, and the text is then set on what setChoose returns.
            if (zanNum <= 0)
                setText = itl.getContext().getString(R.string.itl_bottom_zan_text);
            else
                setText = MediaUtils.formatCount(zanNum, true);
            itl.setChoose(isZanSuccess).setText(setText);
        }
    }

    /**
     * 设置收藏
     */
    public static void setBottomCollectionText(ImgTextLayout itl, boolean isZanSuccess) {
        if (itl == null) return;
        // The label switches between the collected and not-collected strings, and setChoose
        // mirrors the same flag.
        if (isZanSuccess)
            itl.setText(itl.getContext().getString(R.string.news_detail_bottom_collection_true));
        else
            itl.setText(itl.getContext().getString(R.string.news_detail_bottom_collection));
        itl.setChoose(isZanSuccess);
    }

    /**
     * Returns the liked flag unchanged, but shows an already-liked toast first when it is true.
     * Both like paths use it to stop a second like.
     */
    private boolean hasLike(IBaseView v, boolean liked) {
        if (liked) {
            ToastUtils.showCornerText(v.getMyContext(), "你已经点赞过了");
            return true;
        } else
            return false;
    }

    /**
     * 评论点赞
     *
     * @param commentBean
     * @return 是否已经点赞过
     */
    public boolean commentZan(IBaseView v, NewsCommentBean commentBean, BaseRecyclerAdapter adapter, BaseTask<RT<BaseResponse>> task) {
        // A null comment returns false with no toast and no request, the same value as a fresh
        // like.
        if (commentBean == null) return false;
        if (!hasLike(v, commentBean.liked)) {//没赞过
            // The like is applied locally before the request starts: the bean is flagged, its
            // count is raised by one and the whole adapter is refreshed. adapter must therefore be
            // non-null.
            commentBean.liked = true;
            commentBean.like_count++;
            adapter.notifyDataSetChanged();
            // The caller builds the task, and this only starts it with number 10.
            CreateTaskFactory.createTask(v, task, 10);//评论赞
            return false;
        } else
            return true;
    }

    /**
     * 获取新闻
     *
     */
    public void getNewsDetail(IBaseView v, GetNewsDetailRequest newsDetailRequest, boolean isShowProgress) {
        // The dialog is shown before the request starts and is not closed here.
        if (isShowProgress)
            v.showProgressDialog("正在加载");
        CreateTaskFactory.createTask(v, NewsApiHolder.getService().getNewsDetail(newsDetailRequest), 1);
    }

    /**
     * 获取新闻详情出错
     *
     */
    public static Timer getNewsDetailFail(View viewTop, LoadingView loadingView, int code, String msg, String id, IBaseView v, boolean canCloseActivity) {
        // Only this code keeps the page long enough to toast msg, resets the photo screen
        // backgrounds and ends through setResult. That path requires getMyContext to be an
        // Activity, and the caller receives the Timer that will finish it.
        if (code == 10010) {//提示后延时关闭页面
            ToastUtils.showRectText(v.getMyContext(), msg);
            MediaUtils.setVisible(viewTop, View.GONE);
            if (v instanceof NewsDetailPhotoActivity) {
                if (((NewsDetailPhotoActivity) v).v_viewDrag != null)
                    ((NewsDetailPhotoActivity) v).v_viewDrag.setBackgroundColor(((NewsDetailPhotoActivity) v).getResources().getColor(R.color.color_normal_bg));
                if (((NewsDetailPhotoActivity) v).nsl_photoMsg != null)
                    ((NewsDetailPhotoActivity) v).nsl_photoMsg.setBackgroundColor(0);
            }
            v.disMissProgress();
            return setResult((Activity) v.getMyContext(), id);
        } else {
            // Any other code returns null. canCloseActivity chooses the view's own error handling
            // with msg and code over an error page shown inside loadingView.
            if (canCloseActivity)
                v.disMissProgressError(msg, code);
            else
                MediaUtils.showErrorPage(loadingView, code);
            return null;
        }
    }

    /**
     * 专题详情获取分组
     *
     */
    public void getNewsTopicListGroup(NewsDetailTopicListRequest topicListRequest) {
        // Uses the inherited getHttpData with number 3 rather than CreateTaskFactory, so no view
        // is passed.
        getHttpData(NewsApiHolder.getService().getTopicListGroup(topicListRequest), 3);
    }

    /**
     * 新闻收藏或取消收藏
     *
     */
    public void newsCollection(IBaseView v, String id, boolean isCollected) {
        // The request carries the opposite of isCollected, so passing the current state toggles
        // it. For example, isCollected true sends false.
        NewsDetailZanOrCollectionRequest request = new NewsDetailZanOrCollectionRequest(id, !isCollected);
        CreateTaskFactory.createTask(v, NewsApiHolder.getService().collectNews(request), 2);
    }

    /**
     * 新闻点赞
     *
     */
    public void newsZan(NewsDetailBean detailBean, IBaseView v, String id, boolean isZan) {
        // If isZan is already true only the toast appears. Otherwise the praise event (type 2) is
        // reported when there is a bean, success is toasted before the request runs, and the like
        // is sent with number 4.
        if (hasLike(v, isZan)) return;
        if (detailBean != null)
            onSHWAnalyticsEvent(detailBean, 2, null);
        ToastUtils.showCornerText(v.getMyContext(), "点赞成功");//点赞
        NewsDetailZanOrCollectionRequest request = new NewsDetailZanOrCollectionRequest(id, true);
        CreateTaskFactory.createTask(v, NewsApiHolder.getService().zanNews(request), 4);
    }

    /**
     * 评论跳转
     *
     */
    public void jumpComment(NewsCommentBean newsCommentBean, String id) {
        Bundle bundle = new Bundle();
        // newsCommentBean must be non-null. The reply screen gets the commenter's name, the
        // comment id as parent_id and the news id.
        bundle.putString("userName", newsCommentBean.nick_name);//用户名
        bundle.putString("parent_id", newsCommentBean.id);//评论id
        bundle.putString("id", id);//新闻详情id
        JumpUtils.activityJump(v.getMyContext(), R.string.NewsReplyCommentActivity, bundle);
    }

    public void setExtraImgHeight(ImageView imageView) {
        // Width is the screen width minus the response padding on both sides, and the height cap
        // is three times that width. For example, a 1080 px screen with 30 px padding gives max
        // width 1020 and max height 3060.
        int screenWidth = ScreenUtils2.getScreenWidth(imageView.getContext()) - imageView.getContext().getResources().getDimensionPixelSize(R.dimen.news_detail_response_padding) * 2;
        imageView.setMaxWidth(screenWidth);
        imageView.setMaxHeight(screenWidth * 3);
    }

    /**
     * 初始化WebView
     */
    public NewsJavaScriptObjectInterface initWebView(BaseWebView v, String src, List<String> getWebViewHeight, List<String> js) {
        // The parameter v shadows the presenter's view field. So this.v is what BaseWebPresenter
        // receives, and the parameter is the WebView being set up.
        return new BaseWebPresenter(this.v).initHtmlWebView(v, src, getWebViewHeight, js);
    }


    /**
     * 初始化话题头部
     * 可以循环调用
     */
    public void initNewsTopicHeader(NewsDetailResponse detailResponse, XRecyclerView xRecyclerView, ViewPagerTabLayout vpt_group) {
        // A fresh header is inflated on every call, and detailResponse and its article must be
        // non-null.
        if (xRecyclerView == null) return;
        NewsDetailTopicActivity topicActivity = v instanceof NewsDetailTopicActivity ? (NewsDetailTopicActivity) v : null;
        Context context = xRecyclerView.getContext();
        int groupSize = MediaUtils.sizeOf(detailResponse.article.subject_groups);
        View headerView = LayoutInflater.from(context).inflate(R.layout.news_header_newsdetail_topic, xRecyclerView, false);
        RoundTextView title = (RoundTextView) headerView.findViewById(R.id.rtv_topic_title);
        RoundTextView summary = (RoundTextView) headerView.findViewById(R.id.rtv_topic_summary);
        title.setText(detailResponse.article.doc_title);
        summary.setText(detailResponse.article.summary);

        MediaUtils.setVisible(summary, TextUtils.isEmpty(detailResponse.article.summary) ? View.GONE : View.VISIBLE);
        XRecyclerView groupListView = (XRecyclerView) headerView.findViewById(R.id.vpt_group);
        // Groups are shown only when there are at least two. With zero or one group, both the
        // group list and the tab layout are hidden.
        if (groupSize > 1) {
            MediaUtils.setVisible(groupListView, View.VISIBLE);
            groupListView.setFlashEnable(false).setLoadMoreEnable(false);
            // The adapter and the tab listener come from the activity only when v is a
            // NewsDetailTopicActivity. Otherwise the list gets no adapter and the tabs get a null
            // listener.
            if (topicActivity != null)
                groupListView.setAdapter(topicActivity.getGroupAdapter(detailResponse));
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            groupListView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.news_topic_group_space)));
            groupListView.setLayoutManager(flowLayoutManager);
            // The tab adapter reads subject_groups on every call instead of reusing groupSize, so
            // the count follows later changes to that list.
            vpt_group.setTabAdapter(new ViewPagerTabLayout.TabAdapter() {
                @Override
                public int getCount() {
                    return MediaUtils.sizeOf(detailResponse.article.subject_groups);
                }

                @Override
                public View initItemView(ViewGroup parent, int position) {
                    TextView tabView = (TextView) LayoutInflater.from(context).inflate(R.layout.news_news_topic_group_layout, parent, false);
                    tabView.setText(detailResponse.article.subject_groups.get(position).group_name);
                    return tabView;
                }
            });
            vpt_group.setOnTabChangeListener(topicActivity != null ? topicActivity.getTabChangeListener(detailResponse) : null);
            // Selects tab 0 once the adapter and listener are in place.
            vpt_group.onPagerChange(0);
        } else {
            MediaUtils.setVisible(groupListView, View.GONE);
            MediaUtils.setVisible(vpt_group, View.GONE);
        }

        // The first existing header is removed and the list cleared before the new header is
        // added, so calling this again replaces the header instead of stacking another.
        if (!MediaUtils.isEmpty(xRecyclerView.getheaderViews())) {
            xRecyclerView.removeView(xRecyclerView.getheaderViews().get(0));
            xRecyclerView.getheaderViews().clear();
        }
        xRecyclerView.addHeaderView(headerView);
    }

    /**
     * 专题修改标题
     */
    public void changeTitle(boolean changeImg, boolean collection) {
        ((NewsDetailActivity) v).titleView.getImb_left_one().setImageResource(changeImg ? R.mipmap.app_navigation_icon_back_dark_transparent : R.mipmap.app_navigation_icon_back_dark);
        ((NewsDetailActivity) v).titleView.setRightTextDrawableLeft(R.drawable.app_navigation_icon_share);
        ((NewsDetailActivity) v).titleView.getTv_right_two().setTextColor(((NewsDetailActivity) v).getResources().getColor(changeImg ? R.color.color_text_color_important : R.color.color_text_color_important));
        ((NewsDetailActivity) v).titleView.setRightOneImge(collection ? R.drawable.newsdetailspage_navigation_collection_red_selected : R.drawable.newsdetailspage_navigation_collection_dark_default);
        ((NewsDetailActivity) v).titleView.setBackgroundResource(changeImg ? R.drawable.news_topic_init_title_bg : R.drawable.xsb_view_title_view_bg);
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls never lower scrollHeight, so it is the total distance scrolled
                // down. v must be a NewsDetailActivity.
                if (dy > 0)//只累计向下滑动的距离
                    ((NewsDetailActivity) v).scrollHeight += dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };
    }

    /**
     * Same as the full overload with needObjectType true, so the se_objectType entry is added.
     */
    public void onEvent(String category, String action, String label, String pageName, NewsDetailBean detailBean, String shareType, String shareClass, String operationType, String supportType, String clickTabName) {
        onEvent(category, action, label, pageName, detailBean, shareType, shareClass, operationType, supportType, clickTabName,true);
    }

    /**
     * @param shareType 分享途径
     * @param shareClass	分享来源
     * @param operationType	操作类型
     * @param supportType	tab类别
     */

    public void onEvent(String category, String action, String label, String pageName, NewsDetailBean detailBean, String shareType, String shareClass, String operationType, String supportType, String clickTabName,boolean needObjectType) {
        // A null bean reports nothing. Each optional argument is added only when non-empty, so
        // empty values appear as missing keys.
        if (detailBean == null) return;
        StatisticsEvent swBuilder = getSWBuilder(category, action, label, pageName, detailBean);
        if (!TextUtils.isEmpty(shareType))
            swBuilder.putParam("shareType", shareType);
        if (!TextUtils.isEmpty(shareClass))
            swBuilder.putParam("shareClass", shareClass);
        if (!TextUtils.isEmpty(clickTabName))
            swBuilder.putParam("clickTabName", clickTabName);
        if (!TextUtils.isEmpty(operationType))
            swBuilder.putParam("operationType", operationType);
        if (!TextUtils.isEmpty(supportType))
            swBuilder.putParam("supportType", supportType);
        if(needObjectType)
        swBuilder.put(null, "se_objectType", "C01");
        MediaUtils.reportStatistics(swBuilder);
    }

    /**
     * With a bean, the event carries the mlf_id, id and title. When pageType is 1, both channel
     * fields are put with a null key, and otherwise they go under selfChannelID and channelName.
     */
    public StatisticsEvent getSWBuilder(String category, String action, String label, String pageName, NewsDetailBean detailBean) {
        StatisticsEvent swBuilder = MediaUtils.createStatistic(category, action, label, pageName);
        if (detailBean == null) return swBuilder;
        swBuilder.putParam("newsID", detailBean.mlf_id)
                .putParam("selfNewsID", detailBean.id)
                .putParam("newsTitle", detailBean.doc_title)
                .putParam(detailBean.pageType == 1 ? null : "selfChannelID", detailBean.channel_id)
                .putParam(detailBean.pageType != 1 ? "channelName" : null, detailBean.channel_name);
        // The url goes in as an extra rather than a param, and only when non-empty.
        if (!TextUtils.isEmpty(detailBean.url))
            swBuilder.putExtra("se_ilurl", detailBean.url);
        return swBuilder;
    }

    public void onSHWAnalyticsEvent(NewsDetailBean detailBean, int type, String msg) {
        if (detailBean == null) return;
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        // An empty app key resource turns all of these reports off. Without an account, account_id
        // is null.
        String appKey = application.getResources().getString(R.string.SHWANALYTICS_APPKEY_organization);
        if (TextUtils.isEmpty(appKey)) return;
        String account_id = application.getAccount() == null ? null : application.getAccount().id;
        // Types 0 to 4 map to comeIn, leave, praise, comment and forward. Only comment passes msg,
        // and any other type reports nothing.
        switch (type) {
            case 0://入口进入详情
                AnalyticsManager.reportCustomEvent("comeIn", account_id, AnalyticsManager.getLocalIpAddress(application), detailBean.mlf_id, appKey, null, null, null, null, null, detailBean.url);
                break;
            case 1:
                AnalyticsManager.reportCustomEvent("leave", account_id, AnalyticsManager.getLocalIpAddress(application), detailBean.mlf_id, appKey, null, null, null, null, null, detailBean.url);
                break;
            case 2:
                AnalyticsManager.reportCustomEvent("praise", account_id, AnalyticsManager.getLocalIpAddress(application), detailBean.mlf_id, appKey, null, null, null, null, null, detailBean.url);
                break;
            case 3:
                AnalyticsManager.reportCustomEvent("comment", account_id, AnalyticsManager.getLocalIpAddress(application), detailBean.mlf_id,
                        appKey, null, msg, null, null, null, detailBean.url);
                break;
            case 4:
                AnalyticsManager.reportCustomEvent("forward", account_id, AnalyticsManager.getLocalIpAddress(application), detailBean.mlf_id, appKey, null, null, null, null, null, detailBean.url);
                break;
        }
    }

    public static Timer setResult(Activity v, String id) {
        // Puts the id into a RESULT_OK result, then finishes the activity 2000 ms later on the
        // Timer's own thread. Cancelling the returned Timer before then keeps the activity open.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        v.setResult(Activity.RESULT_OK, intent);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                v.finish();
            }
        }, 2000);
        return timer;
    }

    public static String getNewsType(Activity v, NewsDetailBean bean) {
        String newsType = "普通";
        // bean must be non-null. Checks run in order, so list_type 106 or 108 wins over the photo
        // activity: a 108 bean shown in NewsDetailPhotoActivity still gets the video type.
        // Anything unmatched keeps the normal type.
        if (bean.list_type == 106)
            newsType = "活动";
        else if (bean.list_type == 108)
            newsType = "视频";
        else if (v instanceof NewsDetailPhotoActivity)
            newsType = "图集";
        else if (bean.list_type == 107)
            newsType = "直播";
        else if (bean.list_type == 104)
            newsType = "专题";
        return newsType;
    }

    public static String readPercent(BaseWebView webView, int scrollHeight) {
        if (webView == null)
            return "100%";
        // The height used is the larger of the content height and the view's own height. For
        // example, content 800 in a view 1200 tall gives 1200.
        int height = webView.getContentHeight();
        int webViewHeight = webView.getBottom() - webView.getTop();
        height = height < webViewHeight ? webViewHeight : height;
        // A zero height gives 0.00, and a scroll at or past the height gives 1.00. Otherwise the
        // result is the raw float ratio, for example 300 / 1200 gives 0.25.
        if (height <= 0) return "0.00";
        if (scrollHeight >= height) return "1.00";
        return String.valueOf(scrollHeight * 1.0F / height);//阅读百分比

    }

}
