/*
 * Shows a topic detail page: it loads the topic article with request code 0, then fills a
 * collapsing header with an image sized by aspect ratio, a title and a summary. When the article
 * has more than one subject group, it builds one grouped list locally. With exactly one group, it
 * fetches that group's articles page by page with request code 4. A row of group chips and a
 * sticky group title bar stay in sync with the list: scrolling updates both, and tapping a chip
 * collapses the app bar and jumps to that group's header row. initView must run before any network
 * result arrives, since it creates titlePosition, the adapters and mRequest.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.torvavel.news.analytics.Analytics;

import com.core.network.api.ApiCall;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.ItemDecoration.NewsTopicGroupItemDecoration;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsDetailTopicAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailTopicGroupAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.listener.AppBarStateChangeListener;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Description:专题页详情
 */
public class NewsDetailTopic_NewActivity<P> extends NewsDetailActivity<NewsDetailPresenter> {

    /**
     * Bundle key for the article parcelable sent to the more-list screen opened from the sticky
     * group title bar.
     */
    public static final String articleKey = "articleKey";
    /**
     * Bundle key for the index in subject_groups of the group whose title was tapped; it is 0 when
     * no name matches.
     */
    public static final String newsBeanKey = "newsBeanKey";
    /**
     * Passed to JumpUtils.activityJump for the more-list screen and checked in onActivityResult to
     * read back the "followed" extra.
     */
    public static final int ToMoreActivityRequestCode = 4050;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.xrv_newsList)
    @Nullable
    XRecyclerView xrv_newsList;
    @BindView(R.id.civ_back)
    ImageView civ_back;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.civ_figureImg)
    ImageView civ_figureImg;
    @BindView(R.id.rcv_group)
    @Nullable
    RecyclerView rcv_group;
    @BindView(R.id.img_collection)
    ImageView img_collection;
    @BindView(R.id.rtv_topic_title)
    TextView rtv_topic_title;
    @BindView(R.id.rtv_topic_summary)
    TextView rtv_topic_summary;
    @BindView(R.id.tv_groupName)
    @Nullable
    TextView tv_groupName;
    @BindView(R.id.ll_groupTitle)
    @Nullable
    View ll_groupTitle;

    /**
     * Read from the "id" intent extra; it also goes to NewsDetailPresenter.setResult when the
     * detail request fails with code 10010.
     */
    String articleId;

    /**
     * Header image height in pixels, equal to screen width times the image proportion; the offset
     * listener uses it as the scroll distance at which the header is fully covered.
     */
    int figureImgHeight;
    /**
     * Toolbar fade fraction clamped to at most 1; setCollectionImg also reads it to choose the
     * dark or light icon when the topic is not followed.
     */
    float imgPercent;

    UMengToolsInit.ShareBean shareBean;//分享数据
    NewsDetailTopicAdapter newsBeanAdapter;
    NewsDetailTopicGroupAdapter groupAdapter;
    NewsDetailTopicListRequest topicListRequest;
    //保存条目位置
    Map<String, Integer> titlePosition;
    FlowLayoutManager flowLayoutManager;
    /**
     * Kept as a field so a group chip click can call it by hand after a programmatic scroll, which
     * refreshes the sticky title.
     */
    RecyclerView.OnScrollListener onScrollListener;
    //分页组件头部滑动监听
    AppBarStateChangeListener appBarListener;

    /**
     * Set from NewsDetailPresenter.setResult on a 10010 failure and cancelled in finish.
     */
    Timer timer;
    /**
     * Kept so onDestroy can cancel whichever requests are still in flight.
     */
    ApiCall detailCall, topicNewsListCall;

    public void displayHeaderData(NewsDetailBean article) {
        // Syncs isKeep from article.followed before the collection icon is drawn, so the icon
        // matches the server state.
        if (article == null) return;
        isKeep = article.followed;
        setCollectionImg(isKeep);
        //隐藏或显示摘要
        MediaUtils.setVisible(rtv_topic_summary, TextUtils.isEmpty(article.summary) ? View.GONE : View.VISIBLE);

        float proportion = NewsBean.getHeightWidthProportion(article.header_img_width, article.header_img_height);
        // A return of -1.0 from getHeightWidthProportion falls back to the news_topic_figureImg
        // fraction resource, so the header still gets a height.
        if (proportion == -1.0F) {
            proportion = getResources().getFraction(R.fraction.news_topic_figureImg, 1, 1);
        }

        //适配显示高度
        initFigureImg(proportion);

        GlideAppUtils.disPlay(this, article.article_pic, civ_figureImg);
        //显示标题
        rtv_topic_title.setText(article.doc_title);
        //显示摘要
        rtv_topic_summary.setText(article.summary);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the timer started on a 10010 failure, so it cannot fire after the page has been
        // left.
        if (timer != null) timer.cancel();
    }

    /**
     * 计算分组数据
     */
    public void computeData(NewsDetailResponse response) {
        // The chip adapter gets the groups even when they are empty; with no groups, paging is
        // disabled and the list is left as it was.
        groupAdapter.setData(response.article.subject_groups);
        if (MediaUtils.isEmpty(response.article.subject_groups)) {
            if (xrv_newsList != null) xrv_newsList.setHasMore(false);
            return;
        }
        titlePosition.clear();
        List<NewsBean> list = new ArrayList<>();
        // Flattens the groups into one list: each group adds a synthetic header bean with
        // list_type 1221 carrying its name and id, followed by its articles, each tagged with the
        // group name so the scroll listener can read the current group.
        for (NewsTopicGroup item : response.article.subject_groups) {
            NewsBean temp = new NewsBean();
            temp.list_type = 1221;
            temp.group_name = item.group_name;
            temp.group_Id = item.group_id;
            list.add(temp);

            if (item.group_articles != null) {
                for (NewsBean itemNews : item.group_articles) {
                    //计算时创建好标题
                    itemNews.group_name = item.group_name;
                }
                list.addAll(item.group_articles);
            }
        }

        //计算所有标题的位置
        for (int i = 0; i < MediaUtils.sizeOf(list); i++) {
            // Stores each header's index plus one, the offset for the row that XRecyclerView keeps
            // ahead of adapter data. For groups A (2 articles) and B (1 article), the list is [hA,
            // a1, a2, hB, b1], giving A→1 and B→4. A duplicate group name keeps the later index.
            if (list.get(i).list_type == 1221) {
                //增加头部标题
                titlePosition.put(list.get(i).group_name, i + 1);
            }
        }
        //增加title
        MediaUtils.setVisible(ll_groupTitle, View.VISIBLE);
        // The list is non-empty here because each group adds a header, so index 0 is the first
        // group's header.
        if (tv_groupName != null) tv_groupName.setText(list.get(0).group_name);
        newsBeanAdapter.setData(list);

        // All groups' articles come inside the detail response, so load-more is turned off again
        // after the success handler enabled it.
        if (xrv_newsList != null) xrv_newsList.setHasMore(false);
    }

    /**
     * 网络请求，列表数据（非总览列表）
     */
    public void geTopicNewsListData(LoadType loadType) {
        // LOAD and FLASH restart from a null cursor. Any other type sends the sort_number of the
        // last adapter item, so MORE needs a non-empty adapter and a topicListRequest created in
        // the single-group branch.
        if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
            topicListRequest.start = null;
        } else {
            topicListRequest.start = newsBeanAdapter.getNewsBean(newsBeanAdapter.getData().size() - 1).sort_number;
        }
        // Request code 4 routes the result to the two netRequestCode = 4 handlers below.
        topicNewsListCall = CreateTaskFactory.createTask(this, loadType, NewsApiHolder.getService().getTopicNewsList(topicListRequest), 4);
    }

    @MvpNetResult(netRequestCode = 4, isSuccess = false)
    public void getGroupNewsListFail(String msg, int code, LoadType loadType) {
        ToastUtils.showRectText(this, msg);
        // Toasts the message, then lets the list show its load-more error text for this load type.
        if (xrv_newsList != null)
            xrv_newsList.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
    }

    @MvpNetResult(netRequestCode = 4, isSuccess = true)
    public void getGroupNewsListSuccess(NewsListResponse response, LoadType loadType) {
        // Appends or replaces rows for this load type, and the hasAtLeast20 result decides whether
        // further pages may load.
        if (xrv_newsList != null)
            xrv_newsList.notifyComplete(loadType, response.article_list, MediaUtils.hasAtLeast20(response.article_list));
    }

    /**
     * 网络请求，详情数据
     */

    public void getNewsDetail(LoadType loadType) {
        // Passes request code 0; the result reaches the two handlers below, whose annotations give
        // no netRequestCode.
        showProgressDialog("正在加载");
        detailCall = CreateTaskFactory.createTask(this, loadType, NewsApiHolder.getService().getNewsDetail(mRequest), 0);
    }

    @MvpNetResult(isSuccess = false)
    public void getNewsDetailTopicFail(String msg, int code, LoadType loadType) {
        disMissProgress();
        MediaUtils.showErrorPage(lv_loading, code);
        ToastUtils.showRectText(this, msg);
        // Every failure shows the error page and a toast; only code 10010 also starts the
        // presenter timer for this articleId.
        if (code == 10010)
            timer = NewsDetailPresenter.setResult(this, articleId);
    }

    @MvpNetResult(isSuccess = true)
    public void getNewsDetailTopicSuccess(NewsDetailResponse response, LoadType loadType) {
        disMissProgress();
        // A response without an article only dismisses the dialog and leaves the page unchanged.
        if (response.article == null) return;
        article = response.article;
        //跟踪分析统计
        tongJiData(article);
        //初始化数据
        displayHeaderData(response.article);

        // More than one group shows the chips and builds the local list. Exactly one group hides
        // the chips and pages that group from the server. Zero groups loads nothing. Load-more is
        // enabled in every case, and computeData turns it back off.
        int groupSize = MediaUtils.sizeOf(response.article.subject_groups);
        MediaUtils.setVisible(rcv_group, groupSize > 1 ? View.VISIBLE : View.GONE);
        if (xrv_newsList != null) xrv_newsList.setLoadMoreEnable(true);

        if (groupSize > 1) {
            computeData(response);//计算分组数据
        } else if (groupSize == 1) {
            NewsTopicGroup topicGroup = response.article.subject_groups.get(0);
            // The only place topicListRequest is created, so geTopicNewsListData must not run
            // before this branch.
            topicListRequest = new NewsDetailTopicListRequest(topicGroup.group_id);
            geTopicNewsListData(LoadType.LOAD);
        }
    }

    @Override
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void newsCollectionFail(String msg, int code) {
        super.newsCollectionFail(msg, code);
    }

    @Override
    @MvpNetResult(netRequestCode = 2, isSuccess = true)
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        super.newsCollectionSuccess(baseResponse);
        // Copies the current isKeep into the cached article so the share dialog, the more-list
        // screen and later icon redraws see the same follow state.
        article.followed = isKeep;
        setCollectionImg(isKeep);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == ToMoreActivityRequestCode) {
            // A "followed" value of -1 means the extra is absent and the state is kept; 1 sets
            // followed, and any other value clears it.
            int isCollection = data.getIntExtra("followed", -1);

            if (isCollection != -1) isKeep = article.followed = isCollection == 1;

            setCollectionImg(isKeep);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @OnClick({R.id.civ_back, R.id.img_share, R.id.img_collection, R.id.ll_groupTitle})
    @Optional
    public void onClick(View view) {
        // Share needs a loaded article that allows sharing, and collection needs a loaded article.
        // Before the detail arrives, both taps do nothing.
        switch (view.getId()) {
            case R.id.civ_back:
                onBackPressed();
                break;
            case R.id.img_share://判断详情是否加载完成
                if (article != null && article.support_share)
                    NewsShareUtils.showShareDialog(this, shareBean, article);
                break;
            case R.id.img_collection:
                if (article != null) {
                    collectionOrZan(true);
                }
                break;
            case R.id.ll_groupTitle:
                // Reads the group name shown in the title bar and finds its index in
                // subject_groups, defaulting to 0. It then opens the more-list screen with the
                // article and that index, expecting a result under ToMoreActivityRequestCode.
                TextView mTitle = (TextView) view.findViewById(R.id.tv_groupName);
                if (mTitle != null) {
                    String title = mTitle.getText().toString();//获取点击的分类标题

                    int typeSelectPosition = 0;
                    for (int i = 0; i < MediaUtils.sizeOf(article.subject_groups); i++) {
                        if (TextUtils.equals(title, article.subject_groups.get(i).group_name)) {
                            typeSelectPosition = i;
                            break;
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelable(articleKey, article);
                    bundle.putInt(newsBeanKey, typeSelectPosition);
                    JumpUtils.activityJump(this, R.string.news_type_SUBJECT_Path_newMore, bundle, ToMoreActivityRequestCode);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both requests before super.onDestroy, so no result handler runs against a
        // destroyed activity.
        if (detailCall != null && !detailCall.isCanceled()) {
            detailCall.cancel();
        }
        if (topicNewsListCall != null && !topicNewsListCall.isCanceled()) {
            topicNewsListCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Group header rows (list_type 1221) behave like a tap on the sticky title bar. Any other
        // row gets the base handling and, when it is a NewsBean, an analytics event built from its
        // ids, channel, title and url.
        if (item instanceof NewsBean && ((NewsBean) item).list_type == 1221) {
            //点击标题
            onClick(view.findViewById(R.id.ll_groupTitle));
        } else {
            super.onItemClick(view, item, position);

            if (item instanceof NewsBean) {
                NewsBean temp = (NewsBean) item;
                Analytics.create(getApplicationContext(), "20002", "专题页", false)
                        .setEventName("专题稿件列表点击").setObjectId(temp.mlf_id).setArticleId(temp.id).setChannelId(temp.channel_id)
                        .setChannelName(temp.channel_name).setObjectName(temp.list_title).setUrl(temp.url).setObjectType("C01")
                        .build().send();
            }
        }
    }

    @Override
    public boolean reLoad(View view) {
        /**
         * 加载专题基本信息
         */
        getNewsDetail(LoadType.LOAD);
        // Returns false after starting a fresh detail load.
        return false;
    }

    @Override
    public void initView(NewsDetailPresenter newsDetailPresenter) {
        /**
         * 配置适配器，列表
         */
        if (xrv_newsList != null)
            xrv_newsList.setIsHuiTan(false).setFlashEnable(false).setLoadMoreEnable(false).setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
                @Override
                public void onFlash() {
                }

                @Override
                public void loadMore() {
                    // MORE pages continue from the last loaded item's sort_number.
                    geTopicNewsListData(LoadType.MORE);
                }
            });

        //保存条目位置
        titlePosition = new HashMap<>();
        //初始化顶部分组，组件
        initTopicGroup();
        //初始化列表，数据恢复
        initNewsTopicBean();

        /**
         * 获取传递参数
         */
        articleId = JumpUtils.getString("id", getIntent());
        mRequest = new GetNewsDetailRequest(articleId, JumpUtils.getString("from_channel", getIntent()));

        /**
         * 增加头部标题栏视图
         */
        MediaUtils.setVisible(ll_groupTitle, View.GONE);
        //设置顶部间距
        if (ll_groupTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ll_groupTitle.getLayoutParams();
            // Left and right margins both take the item margin dimension, so the bar lines up with
            // the list items.
            marginLayoutParams.rightMargin = marginLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
            ll_groupTitle.setLayoutParams(marginLayoutParams);
        }

        if (lv_loading != null) {
            lv_loading.setListener(this);
        }
        initSameData();

        //加载内容
        getNewsDetail(LoadType.LOAD);
    }

    /**
     * 相同数据的配置
     */
    public void initSameData() {
        //添加滑动监听,属于控件的粘性滑动
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For example, with totalScrollRange 600, figureImgHeight 480 and offset -240,
                // scrolllPercent is 0.4 and imgPercent is 0.4 / 0.8 = 0.5. At offset -480 it
                // reaches 1, and further collapse stays clamped at 1.
                int totalScrollRange = appBarLayout.getTotalScrollRange();//总高度
                float scrolllPercent = Math.abs(verticalOffset * 1f / totalScrollRange);
                /**
                 * 滑动比列，以及图片比列，当需要滑动完全才显示完，盖住图片
                 * verticalOffset:0是内容完全显示，
                 * verticalOffset:-figureImgHeight，看到底不
                 */
                imgPercent = 1 * scrolllPercent / (1f * figureImgHeight / totalScrollRange);
                if (imgPercent > 1) imgPercent = 1;
                toolBar.setBackgroundColor(MediaUtils.withAlpha(Color.WHITE, imgPercent));
                setTitleImgBg(imgPercent);

                // Once the app bar is no longer fully collapsed, the highlighted chip is cleared,
                // and only if one was set, to avoid extra adapter refreshes.
                if (groupAdapter != null && scrolllPercent < 1 && groupAdapter.getCurrentTitle() != null) {//未完全滑动
                    groupAdapter.setCurrentTitle(null);
                    groupAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void initShareBean(NewsDetailBean article) {
        if (article == null) return;
        // Uses the first list picture, or null when there is none, and falls back from share_url
        // to url when share_url is empty.
        String imgUrl = MediaUtils.sizeOf(article.list_pics) == 0 ? null : article.list_pics.get(0);
        shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, imgUrl, article.summary);
    }

    /**
     * Marks the article as pageType 1 before the page-start and analytics calls, then caches the
     * share data for the share button.
     */
    public void tongJiData(NewsDetailBean article) {
        //页面类型，跟踪统计使用
        article.pageType = 1;
        //进入专题页面统计
        onPageStart();

        //统计事件
        presenter.onSHWAnalyticsEvent(article, 0, null);

        //缓存分享数据
        initShareBean(article);
    }

    /**
     * 配置顶部分组，组件
     */
    public void initTopicGroup() {
        // Without a chip list, groupAdapter stays null; every later use of it checks for null.
        if (rcv_group == null) return;
        //增加分组分割线
        rcv_group.addItemDecoration(new NewsTopicGroupItemDecoration((int) getResources().getDimension(R.dimen.news_topic_group_space)));
        //初始化适配器
        groupAdapter = new NewsDetailTopicGroupAdapter(this, R.layout.news_item_newsdetail_topic_group);
        flowLayoutManager = new FlowLayoutManager();
        rcv_group.setLayoutManager(flowLayoutManager);
        groupAdapter.setOnItemClickListener(new ItemClickListener<NewsTopicGroup>() {
            @Override
            public void onItemClick(View view, NewsTopicGroup newsTopicGroup, int position) {
                // An unknown group name or a missing news list makes the click do nothing.
                Integer itemPosition = titlePosition.get(newsTopicGroup.group_name);
                if (itemPosition == null || xrv_newsList == null) return;
                //设置当前盖住标题
                setGroupTitleText(newsTopicGroup.group_name, true);
                //收起折叠栏
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // Stopping nested scroll on API 21 and later, then collapsing without
                    // animation, lets scrollToPositionWithOffset place the header right under the
                    // collapsed bar.
                    appBar.stopNestedScroll();
                }
                appBar.setExpanded(false, false);
                //滑到指定位置
                ((LinearLayoutManager) xrv_newsList.getLayoutManager()).scrollToPositionWithOffset(itemPosition, 0);
                //设置滑动后状态
                xrv_newsList.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener ignores dy == 0, so two small synthetic scrolls of -2 and 2
                        // after layout make it recompute the title text and bar offset. stopScroll
                        // then ends any residual motion.
                        onScrollListener.onScrolled(xrv_newsList, 0, -2);
                        onScrollListener.onScrolled(xrv_newsList, 0, 2);
                        xrv_newsList.stopScroll();
                    }
                });
            }
        });
        rcv_group.setAdapter(groupAdapter);
    }

    /**
     * 配置新闻列表，组件
     */
    public void initNewsTopicBean() {
        if (xrv_newsList == null) return;
        newsBeanAdapter = new NewsDetailTopicAdapter(this);
        // A boolean resource decides whether the adapter styles the last item differently.
        newsBeanAdapter.setLastNeedRadios(getResources().getBoolean(R.bool.news_bg_news_list_last));
        newsBeanAdapter.setOnItemClickListener(this);
        MediaUtils.setFixedSize(xrv_newsList);
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs only for real vertical movement on a multi-group topic. It takes the child
                // under the title bar's bottom edge and subtracts one for the list header row;
                // from the second position on, it shows the group name of the item before it.
                if (dy != 0 && article != null && MediaUtils.sizeOf(article.subject_groups) > 1) {
                    View firstView = xrv_newsList.findChildViewUnder(0, ll_groupTitle == null ? 0 : ll_groupTitle.getHeight());
                    if (firstView != null) {
                        int position = xrv_newsList.getChildAdapterPosition(firstView) - 1;//去掉头部标题栏
                        //一开始加载，会自动滚动到第一个，需要手动修改到当前标题
                        if (position > 0) {
                            setGroupTitleText(newsBeanAdapter.getData().get(position - 1).group_name, true);
                        }

                        // A child tagged as view type 2 and still below the top pushes the bar up
                        // by its top minus the bar height. For example, a bar 100 high and a
                        // header at top 40 give translationY -60. Every other case resets the
                        // offset to 0.
                        if (firstView.getTag(R.id.FIRST_STICKY_VIEW) != null) {
                            int viewType = (int) firstView.getTag(R.id.FIRST_STICKY_VIEW);//获取视图类型
                            int top = firstView.getTop();

                            if (viewType == 2) {
                                if (top > 0) {
                                    int dealtY = top - ll_groupTitle.getMeasuredHeight();
                                    ll_groupTitle.setTranslationY(dealtY);
                                } else {
                                    ll_groupTitle.setTranslationY(0);
                                }
                            } else if (viewType == 3) {
                                ll_groupTitle.setTranslationY(0);
                            } else {
                                ll_groupTitle.setTranslationY(0);
                            }
                        } else {
                            ll_groupTitle.setTranslationY(0);
                        }
                    } else {
                        ll_groupTitle.setTranslationY(0);
                    }
                }
            }
        };
        xrv_newsList.addOnScrollListener(onScrollListener);
        xrv_newsList.setAdapter(newsBeanAdapter);
    }

    /**
     * @param percent 头部图标渐变比列
     */
    public void setTitleImgBg(float percent) {
        // Each icon background is a LayerDrawable whose layer 0 is a GradientDrawable. Its color
        // alpha runs from 1 to 0 as percent rises, so the round backdrops vanish as the toolbar
        // turns white.
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) img_collection.getBackground()).getDrawable(0);
        gradientDrawable.setColor(MediaUtils.withAlpha(getResources().getColor(R.color.news_topic_navigation_bg), 1 - percent));

        gradientDrawable = (GradientDrawable) ((LayerDrawable) img_share.getBackground()).getDrawable(0);
        gradientDrawable.setColor(MediaUtils.withAlpha(getResources().getColor(R.color.news_topic_navigation_bg), 1 - percent));

        gradientDrawable = (GradientDrawable) ((LayerDrawable) civ_back.getBackground()).getDrawable(0);
        gradientDrawable.setColor(MediaUtils.withAlpha(getResources().getColor(R.color.news_topic_navigation_bg), 1 - percent));

        setCollectionImg(isKeep);

        // Past a fade of 0.5, the share and back icons switch to their dark variants to stay
        // visible on white.
        img_share.setImageResource(percent > 0.5 ? R.drawable.app_navigation_icon_share : R.drawable.app_navigation_icon_share_white);
        civ_back.setImageResource(percent > 0.5 ? R.mipmap.app_navigation_icon_back_dark_transparent : R.mipmap.app_navigation_icon_back_white);

        //缩小图片
        float space = 16 / 2f;//相差
        // Padding shrinks from 29 px at percent 0 to 21 px at percent 1, giving 25 px at 0.5, so
        // the icons grow slightly as the bar collapses.
        int padding = (int) (21 + (1 - percent) * space);
        img_share.setPadding(padding, padding, padding, padding);
        img_collection.setPadding(padding, padding, padding, padding);
        civ_back.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setStatusBarTextColor() {
        // The base status bar setup runs first, then the custom status bar view gets its tint
        // handling and its height.
        super.setStatusBarTextColor();
        //添加状态栏高度以及背景色
        View statusBar = findViewById(R.id.view_status_bar);
        //适配状态栏，反色
        StatusBarUtils.setStatusBar(this, statusBar);
        //设置状态栏高度
        StatusBarUtils.setStatusBarHeight(statusBar);
    }

    /**
     * 按照比列，适配显示高度
     */
    public void initFigureImg(float proportion) {
        // For example, a screen 1080 wide with proportion 0.5 gives a header height of 540, which
        // the offset listener also uses.
        figureImgHeight = (int) (ScreenUtils2.getScreenWidth(this) * proportion);
        ViewGroup.LayoutParams params = civ_figureImg.getLayoutParams();
        params.height = figureImgHeight;
        civ_figureImg.setLayoutParams(params);
    }

    /**
     * 配置当前盖住标题内容
     */

    public void setGroupTitleText(String text, boolean isChangeAdapter) {
        // Updates only on change, to avoid redundant setText calls and adapter refreshes; passing
        // false for isChangeAdapter leaves the chip highlight as it is.
        if (tv_groupName != null && !TextUtils.equals(tv_groupName.getText().toString(), text)) {
            tv_groupName.setText(text);
        }
        if (groupAdapter != null && isChangeAdapter && !TextUtils.equals(text, groupAdapter.getCurrentTitle())) {
            groupAdapter.setCurrentTitle(text);
            groupAdapter.notifyDataSetChanged();
        }
    }

    public void setCollectionImg(boolean isKeep) {
        // A followed topic always shows the red icon; otherwise the icon turns dark once the
        // toolbar fade passes 0.5.
        if (isKeep) {
            img_collection.setImageResource(R.drawable.newsdetailspage_navigation_collection_red_selected);
        } else {
            img_collection.setImageResource(imgPercent > 0.5 ? R.drawable.newsdetailspage_navigation_collection_dark_default : R.drawable.newsdetailspage_navigation_collection_default);
        }
    }

    /**
     * Fixed strings for the base class analytics hooks; readPercent always reports "100%".
     */
    @Override
    public String getSWEventCode() {
        return "APS0011";
    }

    @Override
    public String getSWPagerMsg() {
        return "专题页";
    }

    @Override
    public String getSWPagerTitle() {
        return "专题详情页停留时长";
    }

    @Override
    public String readPercent() {
        return "100%";
    }
}
