/*
 * Shows one news channel tab either as a paged article list or as a web page, chosen by
 * NewsItemClickHandler.isWebTab on the NewsTab stored in the fragment arguments. initView finds
 * the enclosing NewsFragment, inflates a tab strip from one of two stubs and sets up the list, and
 * loadData then asks the presenter for list data or the page. getNewsListSuccess either fills the
 * list or, when the response carries app_nav entries, switches to a pager of nested
 * NewsTabFragments that load themselves when selected. The hasLoad flag lets the first LOAD
 * through once, while refresh and load-more always send a request. Visibility changes, pause and
 * resume send or rebuild a channel stay analytics event, and for web tabs they unregister or
 * register a network receiver.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.listener.AnimationProgressListener;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;

/**
 * 首页 新闻子Tab fragment 公用
 */
public class NewsTabFragment extends BaseTitleFragment<NewsFragmentPresenter>

        implements
        RecyclerFragmentListener,
        XRecyclerView.RefreshListener,
        ItemClickListener<Object>,
        LoadingView.OnReloadListener,
        IProgressWebView,
        AnimationProgressListener,
        NewsBeanListAdapter.OnAttentionClickListener {
    /**
     * Each bound view is marked nullable, and the code checks most of them before use, for example
     * xrv_news_tab in getNewsListSuccess and lv_loading in disMissProgress.
     */
    @BindView(R2.id.bwv_news_tab)
    @Nullable
    BaseWebView bwv_news_tab;
    @BindView(R2.id.xrv_news_tab)
    @Nullable
    XRecyclerView xrv_news_tab;
    @BindView(R2.id.lv_loading)
    @Nullable
    public LoadingView lv_loading;
    @BindView(R2.id.pb_load)
    @Nullable
    ProgressBar pb_load;
    @BindView(R2.id.mvp_news)
    @Nullable
    ViewPager mvp_news;
    /**
     * initView inflates only one of the two stubs, chosen by the tab's tab_type, and the inflated
     * view becomes vtl_vTab.
     */
    @BindView(R2.id.vs_secondTabFragment)
    @Nullable
    ViewStub vs_secondTabFragment;
    @BindView(R2.id.vs_homeTabFragment)
    @Nullable
    ViewStub vs_homeTabFragment;
    @BindView(R2.id.npv_placeHolder)
    @Nullable
    NewsListPlaceholderView npv_placeHolder;


    /**
     * Channel from the last successful list response, null until then; onItemClick copies its id
     * onto clicked beans.
     */
    NewsTab currentTab;

    @BindView(R2.id.fl_web)
    @Nullable
    FrameLayout fl_web;
    @BindView(R2.id.fl_recylerView)
    @Nullable
    FrameLayout fl_recylerView;//外部RecyclerView

    @BindView(R2.id.fl_tab)
    @Nullable
    FrameLayout fl_tab;//内部ViewPager

    /**
     * Stay-time event built when this tab becomes current and visible, and sent when it is hidden
     * or paused; see onCreateAnalytics.
     */
    public Analytics analytics;

    /**
     * Holds channel and paging state (start, list_count) reused across load, refresh and
     * load-more; only list tabs create it, so for web tabs it stays null.
     */
    protected NewsListRequest mRequest;
    protected NewsBeanListAdapter mAdapter;
    /**
     * The enclosing NewsFragment, found in initView as parent or grandparent; when neither matches
     * it stays null, which turns off the enabled-tab check and scroll forwarding to it.
     */
    public NewsFragment newsFragment;

    ViewPagerTabLayout vtl_vTab;
    AppBarLayout appBar;
    /**
     * Taken from the tab strip's layout params in initView; stays 0 when no strip was inflated.
     */
    int searchHeight;
    View headView;
    public boolean loadCache = true;
    /**
     * Read from a boolean resource in initView; true reuses the layout's own banner header and is
     * passed to setFirstNeedRadios, false makes getHeaderView inflate a new header on each call.
     */
    private boolean canChangeTitle = true;
    /**
     * Set once the first LOAD has been issued, so later LOAD calls, such as from page selection,
     * send nothing; reLoad clears it.
     */
    public boolean hasLoad;
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    BroadcastReceiver receiver; //监听网络状态改变
    Zjrb_Save_cp_subscribe_event events;
    /**
     * When true, onDestroyView also resets full-screen video playback.
     */
    boolean isDestroyVideoWhenDestroy;

    /**
     * With canChangeTitle the banner header is looked up in the layout once and cached, so every
     * caller gets the same view. Otherwise a new header is inflated on every call, using the list
     * only as the source of layout params, so two calls give two distinct views.
     */
    public View getHeaderView() {
        if (canChangeTitle) {
            if (headView == null) {
                headView = findViewById(R.id.fl_banner_header);
            }
            return headView;
        } else {
            final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab, xrv_news_tab, false);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();

            // When list items keep side margins, the header gets a bottom margin of that same
            // dimension and its card drops its own left and right margins.
            if (XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight)) {
                //item样式两边留边
                lp.bottomMargin = (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
                View cardParent = inflate.findViewById(R.id.cardParent);
                if (cardParent != null) {
                    ViewGroup.MarginLayoutParams cardLp = (ViewGroup.MarginLayoutParams) cardParent.getLayoutParams();
                    cardLp.rightMargin = 0;
                    cardLp.leftMargin = 0;
                    cardParent.setLayoutParams(cardLp);
                }
            }
            return inflate;
        }
    }

    /**
     * Only the cached layout header holds a pager; in the inflated-header mode this returns null,
     * and getNewsListSuccess passes that null on to the presenter.
     */
    public MyViewPager getViewPager() {
        if (canChangeTitle) {
            return (MyViewPager) getHeaderView().findViewById(R.id.vp_pager);
        } else return null;
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event) {
        // Keeps only the latest event; a later call replaces it.
        events = event;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public void subscribe_event(String lbxx, String status, String xxbs, String ids) {
        // A new BaseWebPresenter is made for each call and acts on this fragment's web view.
        new BaseWebPresenter(this).subscribe_event(getWebView(), lbxx, status, xxbs, ids);
    }

    @Override
    public void initView(View view, NewsFragmentPresenter newsFragmentPresenter) {
        // The parent is checked first; a NewsTabFragment parent means this is a nested
        // second-level tab, so the NewsFragment is looked up one level higher.
        Fragment parentFragment = getParentFragment();
        canChangeTitle = getResources().getBoolean(R.bool.news_canChangeTitle_height);

        if (parentFragment instanceof NewsFragment) {
            newsFragment = ((NewsFragment) parentFragment);
        } else if (parentFragment instanceof NewsTabFragment) {
            if (parentFragment.getParentFragment() instanceof NewsFragment) {
                newsFragment = (NewsFragment) parentFragment.getParentFragment();
            }
        }


        // appBar is made visible in getNewsListSuccess only for tab_type 0 with more than one
        // nested tab.
        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        //二级tab
        if (getTab().tab_type == 0) {
            if (vs_secondTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_secondTabFragment.inflate();
            }
        }
        //首页的tab
        else {
            if (vs_homeTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_homeTabFragment.inflate();
            }
        }
        // initRecyclerView must run before the attention listener below because it creates
        // mAdapter; for web tabs, or when the list view is absent, mAdapter stays null and the
        // listener is skipped.
        initRecyclerView();
        if (vtl_vTab != null) {
            searchHeight = vtl_vTab.getLayoutParams().height;
        }


        if (lv_loading != null) {
            lv_loading.setListener(this);
        }
        if (mAdapter != null) {
            mAdapter.setOnAttentionClickListener(this);
        }
    }

    @Override
    public void onAnimationIng(int starHeight, int finiShHeight, int currentHeight) {
        // The flag is true while the animation sits between its ends and turns false once
        // currentHeight reaches finiShHeight.
        if (currentHeight == finiShHeight) {
            isSearchHeightChangeIng = false;
        } else {
            isSearchHeightChangeIng = true;
        }
    }

    public void changeSearchHeight(int dy) {
        if (vtl_vTab != null && isSearchHeightChangeIng) {
        }
    }

    boolean isSearchHeightChangeIng = false;

    /**
     * With isJudgeCurrent, nothing happens unless this fragment is the current page of the
     * NewsFragment pager adapter, so only the visible tab records time. isNeedCreate true sends
     * the event built earlier; false builds a fresh event without sending it.
     */
    public void onCreateAnalytics(boolean isNeedCreate, boolean isJudgeCurrent) {
        if (isJudgeCurrent) {
            if (newsFragment == null) {
                return;
            }
            NewsTabPagerAdapter adapter = newsFragment.pagerAdapter;
            if (adapter == null) {
                return;
            } else if (adapter != null) {
                Fragment currentTabFragment = adapter.getCurrentTabFragment();
                if (currentTabFragment != this) {
                    return;
                }
            }
        }

        if (isNeedCreate) {
            if (analytics != null) {
                analytics.send();
            }
        } else {
            NewsTab tab = getTab();
            // The channel id prefers nav_parameter and falls back to id; for example an empty
            // nav_parameter with id "12" gives "12". With neither set, no event is built and any
            // older one is kept.
            String id = tab == null ? null : TextUtils.isEmpty(tab.nav_parameter) ? tab.id : tab.nav_parameter;
            if (!TextUtils.isEmpty(id)) {
                analytics = Analytics.create(XSBCoreApplication.getInstance(), "APS0021", "首页", true).setEventName("频道停留时长").setChannelId(id).setChannelName(tab.name).setPageType("C90").build();
            }
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return true;//标记是RecyclerView
    }

    @Override
    public void onClick(View view) {

    }


    public void initRecyclerView() {
        // The tab type decides which container is shown; only list tabs get a request, an adapter
        // and scroll handling.
        if (!NewsItemClickHandler.isWebTab(getTab())) {
            //fl_recyler_view 可用
            MediaUtils.setVisible(fl_recylerView, View.VISIBLE);
            MediaUtils.setVisible(fl_web, View.GONE);

            // A null tab gives an empty channel string here; loadRecyclerData overwrites the
            // channel fields before each request.
            mRequest = new NewsListRequest(getTab() == null ? "" : getTab().nav_parameter);
            if (xrv_news_tab == null) {
                return;
            } else {
                MediaUtils.setFixedSize(xrv_news_tab);
            }
            // The adapter is created inside this chained call and assigned to mAdapter, so
            // mAdapter is non-null only once a list view exists.
            xrv_news_tab.setXRecyclerViewListener(this)
                    .setAdapter(mAdapter = new NewsBeanListAdapter(getActivity()).setFirstNeedRadios(canChangeTitle).setOnHorizontalLayoutClickListener(this));
            mAdapter.setItemMargin(XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_list_marginLeftRight));
            mAdapter.setOnItemClickListener(this);

            // Existing scroll listeners are cleared first, so calling this again does not forward
            // each scroll twice.
            xrv_news_tab.clearOnScrollListeners();
            xrv_news_tab.addOnScrollListener(getOnScrollListener());
            xrv_news_tab.setOnHeaderHeightChangeListener(new XRecyclerView.HeightChangeListener() {
                @Override
                public void heightChange(float height) {
                    //下拉刷新
                    if (height > 0) {
                        // A pulled-down refresh header is reported as a scroll of -15, as if the
                        // list had moved toward its top.
                        onRecyclerViewScroll(-15);
                    }
                }
            });
        } else {
            //fl_web 可用
            MediaUtils.setVisible(fl_recylerView, View.GONE);
            MediaUtils.setVisible(fl_web, View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onRecyclerViewScroll(dy);
            }
        };
    }


    /**
     * Scrolls inside those two home container types are not forwarded. Otherwise dy goes to the
     * NewsFragment and, for a nested tab, to the parent NewsTabFragment when it has a tab strip.
     */
    public void onRecyclerViewScroll(int dy) {
        if (getParentFragment() instanceof HomeNewsWebTabFragment) {
            return;
        } else if (getParentFragment() instanceof HomeNewsTabFragment) {
            return;
        }
        if (newsFragment != null) {
            newsFragment.changeSearchHeight(dy);
        }
        if (getParentFragment() instanceof NewsTabFragment) {
            NewsTabFragment parentFragment = (NewsTabFragment) getParentFragment();
            if (parentFragment.vtl_vTab != null) {
                parentFragment.changeSearchHeight(dy);
            }
        }
    }


    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public void onLoadUrlTitle(BaseWebView view, String currentTitle) {
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public View getWebViewParentView() {
        return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    //===========================加载功能 start=============================


    @Override
    public NewsTab getTab() {
        // Reads the tab from the arguments on each call; the fragment must be given arguments when
        // it is created, or getArguments returns null and this throws.
        return getArguments().getParcelable("NewsTab");
    }

    @Override
    public void loadData(LoadType loadType) {
        // Returns early without a presenter or a tab, or when loadEnableLayout has already shown
        // the disabled-tab error page.
        NewsTab tab = getTab();
        if (presenter == null) {
            return;
        }
        if (tab == null) {
            return;
        }
        if (loadEnableLayout(tab)) {
            return;
        }
        if (!NewsItemClickHandler.isWebTab(tab)) {
            loadRecyclerData(tab, loadType);
        } else {
            loadWebView();
        }
    }

    /**
     * 判断不需要处理的tab
     */
    public boolean loadEnableLayout(NewsTab tab) {
        // The check applies only when a NewsFragment was found and it asks for it; then a null or
        // disabled tab stops the progress, shows the error page with code 506 and returns true so
        // no request is made.
        if (newsFragment != null) {
            if (!newsFragment.isNeedJudgeEnable()) {
                return false;
            }
            if (tab == null || !tab.enabled) {
                disMissProgress();
                MediaUtils.showErrorPage(lv_loading, 506);
                return true;
            }
        }
        return false;
    }

    public void loadRecyclerData(NewsTab tab, LoadType loadType) {
        // The channel fields are refreshed from the tab before every request, so the request
        // always targets the current tab's code and nav_parameter.
        mRequest.channel_code = tab.code;
        mRequest.channel_id = tab.nav_parameter;
        // LOAD is sent only the first time; for example, two page selections each calling
        // loadData(LOAD) give one request. FLASH and MORE are always sent.
        if (loadType == LoadType.LOAD) {
            if (!hasLoad) {
                presenter.getNewsList(mRequest, loadType);
            }
            hasLoad = true;
        } else {
            presenter.getNewsList(mRequest, loadType);
        }
    }

    /**
     * The web page is set up once, and the presenter returns the JavaScript interface that
     * getJavaScriptObjectInterface hands out.
     */
    public void loadWebView() {
        if (!hasLoad) {
            javaScriptObjectInterface = presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
    }

    @Override
    public void registerNetReceiver() {
        // Each call builds a new receiver and overwrites the field, so only the latest one can be
        // unregistered later.
        BaseWebPresenter webPresenter = new BaseWebPresenter(this);
        receiver = webPresenter.getNetChangeReceiver();
        getContext().registerReceiver(receiver, VideoPlayerViewManager.createNetworkFilter());
    }

    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response, LoadType loadType) {
        // Results can arrive after the fragment is detached; isAdded stops the update then.
        if (!isAdded()) return;
        disMissProgress();
        currentTab = response.channel;
        if (xrv_news_tab == null) {
            return;
        }

        // A non-empty app_nav switches this tab into nested-tab mode, provided the pager and tab
        // strip exist; otherwise the response fills the list.
        if (!MediaUtils.isEmpty(response.app_nav) && mvp_news != null && vtl_vTab != null) {
            // The strip is hidden for a single nested tab; for example one app_nav entry gives
            // GONE and three give VISIBLE.
            MediaUtils.setVisible(vtl_vTab, MediaUtils.sizeOf(response.app_nav) <= 1 ? View.GONE : View.VISIBLE);
            //tab长度>1才显示头部控件
            MediaUtils.setVisible(appBar, MediaUtils.sizeOf(response.app_nav) > 1 && getTab().tab_type == 0 ? View.VISIBLE : View.GONE);
            MediaUtils.setVisible(fl_recylerView, View.GONE);
            MediaUtils.setVisible(fl_tab, View.VISIBLE);
            final NewsTabWithSecondTabPagerAdapter tabAdapter = new NewsTabWithSecondTabPagerAdapter(getChildFragmentManager());
            tabAdapter.setFragments(response.app_nav, response, canChangeTitle);
            mvp_news.setAdapter(tabAdapter);
            // The off-screen limit equals the tab count, so every nested page stays alive once
            // created.
            mvp_news.setOffscreenPageLimit(MediaUtils.sizeOf(response.app_nav));
            vtl_vTab.setupWithViewPager(mvp_news);
            //默认选中第一个
            ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    VideoPlayerViewManager.getInstance().resetFullScreen();//切换tab时退出全屏播放视频
                    // A child whose presenter or view is not ready yet gets one more attempt after
                    // 300 ms; if its presenter is still missing then, its loadData just returns.
                    final NewsTabFragment item = tabAdapter.getItem(position);
                    if (item != null) {
                        //未初始化完成时延迟加载
                        if (item.isAdded() && item.presenter != null && item.presenter.v != null) {
                            item.loadData(LoadType.LOAD);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    item.loadData(LoadType.LOAD);
                                }
                            }, 300);
                        }

                    }
                }
            };
            mvp_news.addOnPageChangeListener(pageChangeListener);
            // The listener is called by hand for page 0, so the first nested tab loads without a
            // swipe.
            pageChangeListener.onPageSelected(0);
        } else {
            MediaUtils.setVisible(fl_recylerView, View.VISIBLE);
            MediaUtils.setVisible(fl_tab, View.GONE);
            // Headers and the special rows at the top are rebuilt only for LOAD and FLASH; for
            // MORE the article_list is passed on as it arrived.
            if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
                boolean hasFoucus = !MediaUtils.isEmpty(response.focus_list);
                int size = MediaUtils.sizeOf(xrv_news_tab.getheaderViews());
                // Header views are removed as child views one by one and then cleared from the
                // list's header collection.
                for (int i = 0; i < size; i++) {
                    xrv_news_tab.removeView(xrv_news_tab.getheaderViews().get(i));
                }
                xrv_news_tab.removeAllHeaderView();

                // The focus banner becomes a header built by the presenter from the focus list
                // and, in the reuse mode, from the layout's banner header and its pager.
                if (hasFoucus) {
                    View proxyView = presenter.getProxyView(response.channel, xrv_news_tab, getHeaderView(), getViewPager(), response.focus_list, canChangeTitle);
                    xrv_news_tab.addHeaderView(proxyView);
                }
                if (canChangeTitle) {
                    MediaUtils.setVisible(getHeaderView(), hasFoucus ? View.VISIBLE : View.GONE);
                }
                // When recommendations exist, article_list is set to a new list holding one
                // recommendation row of list_type 1222, and load-more is turned off.
                if (!MediaUtils.isEmpty(response.recommend_list)){
                    //把推荐也作为一个item
                    response.article_list = new ArrayList<NewsBean>();
                    NewsBean newsBean = new NewsBean();
                    newsBean.recommend_list = response.recommend_list;
                    newsBean.list_type = 1222;
                    if(response.channel!=null){
                        newsBean.channel_name = response.channel.place_number_parent_name;
                    }
                    response.article_list.add(0, newsBean);
                    xrv_news_tab.setLoadMoreEnable(false);
                }else {
                    xrv_news_tab.setLoadMoreEnable(true);
                }

                // The local-number row is added only when channel_children is non-empty and the
                // resource flag allows it; article_list is created if the response had none.
                if (!MediaUtils.isEmpty(response.channel_children)&&getResources().getBoolean(R.bool.newsListHasMoreLocalNumber)){
                    //把页边栏(本地号)也加入article_list中
                    if (response.article_list == null) {
                        response.article_list = new ArrayList<NewsBean>();
                    }
                    NewsBean newsBean = new NewsBean();
                    newsBean.channel_children = response.channel_children;
                    newsBean.list_type = 1210;
                    if(response.channel!=null){
                        newsBean.channel_name = response.channel.place_number_parent_name;
                    }
                    response.article_list.add(0, newsBean);
                }

                //本地号分类标签
                if (!MediaUtils.isEmpty(response.local_number_classfication_names)&&getResources().getBoolean(R.bool.news_classfication_names)){
                    //把分类标签也加入article_list中
                    if (response.article_list == null) {
                        response.article_list = new ArrayList<NewsBean>();
                    }
                    NewsBean newsBean = new NewsBean();
                    newsBean.local_number_classifications = response.local_number_classfication_names;
                    newsBean.list_type = 1220;
                    if(response.channel!=null){
                        newsBean.channel_name = response.channel.place_number_parent_name;
                    }
                    // Each special row is inserted at index 0, so the last one added comes first:
                    // with all three present the order is 1220, 1210, 1222, followed by any
                    // articles.
                    response.article_list.add(0, newsBean);
                }

            }

            // has_more from the response is handed to the list along with the rows.
            xrv_news_tab.notifyComplete(loadType, response.article_list, response.has_more);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String msg, int Status_code, LoadType loadType) {
        // With no header and no data, the full error page takes the list's place; otherwise the
        // current content stays and the message is shown as a toast.
        if (!isAdded()) return;
        disMissProgress();
        if (xrv_news_tab != null) {
            if (loadType != null) {
                // A null loadType leaves the refresh or load-more state as it is.
                xrv_news_tab.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
            }
            // The banner header's visibility follows whether the list still has any header views.
            MediaUtils.setVisible(getHeaderView(), MediaUtils.isEmpty(xrv_news_tab.getheaderViews()) ? View.GONE : View.VISIBLE);
            if (MediaUtils.isEmpty(xrv_news_tab.getheaderViews()) && MediaUtils.isEmpty(mAdapter.getData())) {
                showPlaceHolder(false);
                MediaUtils.showErrorPage(lv_loading, Status_code);
            } else {
                ToastUtils.showRectText(getContext(), msg);
            }
        }

    }


    @Override
    public void showProgressDialog(String msg) {
        if (lv_loading != null) {
            lv_loading.startLoading(msg);
        }
        showPlaceHolder(true);
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        showPlaceHolder(false);
    }

    @Override
    public void disMissProgressError(String errorText, int errorCode) {
        MediaUtils.showErrorPage(lv_loading, errorCode);
        showPlaceHolder(false);
    }

    public void showPlaceHolder(boolean show) {
        MediaUtils.setVisible(npv_placeHolder, show ? View.VISIBLE : View.GONE);
        if (npv_placeHolder != null) {
            if (lv_loading != null && show) {
                lv_loading.stopLoading();
            }
        }
    }


    //==============================加载功能 end=============================

    @Override
    public void onItemClick(View v, Object o, int pos) {
        // Taps that ClickTracker reports as double clicks are ignored.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (o instanceof NewsBean) {
            NewsBean bean = (NewsBean) o;
            // Unless the bean keeps its own channel id, it takes the id of the channel from the
            // last list response, and that id is then used for navigation and the click event.
            if (!bean.isUseSelfChannelId && getCurrentTab() != null) {
                if (!TextUtils.isEmpty(getCurrentTab().id))
                    bean.channel_id = getCurrentTab().id;
            }
            NewsItemClickHandler.handleItemClick(bean, this, v);
            Analytics.create(getContext(), "20002", "首页", false).setEventName("新闻列表点击").setObjectId(bean.mlf_id).setArticleId(bean.id).setChannelId(bean.channel_id).setChannelName(bean.channel_name).setObjectName(bean.list_title).setUrl(bean.url).setPageType("C01").build().send();
        }
    }

    @Override
    public boolean reLoad(View view) {
        // Clearing hasLoad lets this LOAD reach the presenter even after an earlier load.
        hasLoad = false;
        loadData(LoadType.LOAD);
        return true;
    }

    @Override
    public void onFlash() {
        // Refresh starts paging over, with no start key and zero counted items.
        mRequest.start = null;
        mRequest.list_count = 0;
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
        // Load-more continues from the sort_number of the last adapter item; with an empty list,
        // start keeps its previous value. list_count is set from MediaUtils.countValidBeans over
        // the current data.
        int size = MediaUtils.sizeOf(mAdapter.getData());
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
        }
        mRequest.list_count = MediaUtils.countValidBeans(mAdapter.getData());
        loadData(LoadType.MORE);
    }


    public NewsTab getCurrentTab() {
        return currentTab;
    }

    public void setIsDestroyVideoWhenDestroy(boolean isDestroyVideoWhenDestroy) {
        this.isDestroyVideoWhenDestroy = isDestroyVideoWhenDestroy;
    }

    @Override
    public void notifyFragmentFlash() {
        // In list mode the list jumps to the top and the pull refresh starts 200 ms later; in
        // nested-tab mode a FLASH request is sent directly, which fetches app_nav again.
        if (xrv_news_tab != null && fl_recylerView != null && fl_recylerView.getVisibility() == View.VISIBLE) {
            xrv_news_tab.getLayoutManager().scrollToPosition(0);
            xrv_news_tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops any pending copy of this runnable from the view before the refresh
                    // starts.
                    xrv_news_tab.removeCallbacks(this);
                    xrv_news_tab.startFlashing(true);
                }
            }, 200);
        }
        if (fl_tab != null && fl_tab.getVisibility() == View.VISIBLE) {
            loadData(LoadType.FLASH);
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the superclass tears down the view hierarchy.
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
        if (isDestroyVideoWhenDestroy) {
            VideoPlayerViewManager.getInstance().resetFullScreen();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding sends the stay event and drops the network receiver; showing builds a new event
        // and, for web tabs, registers a receiver again.
        if (hidden) {
            onCreateAnalytics(true, true);
            // unregisterReceiver throws when the receiver is not registered, for example after
            // onPause already removed it; the exception is ignored.
            try {
                if (receiver != null) {
                    getContext().unregisterReceiver(receiver);
                }
            } catch (Exception exception) {
            }
            VideoPlayerViewManager.getInstance().resetFullScreen();
        } else {
            onCreateAnalytics(false, true);
            if (NewsItemClickHandler.isWebTab(getTab())) {
                registerNetReceiver();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the stay event, but only when this is the current tab, and unregisters the
        // receiver the same way as on hiding.
        onCreateAnalytics(true, true);
        try {
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onTabResume();
    }

    /**
     * Builds a fresh stay event when this is the current tab and, for web tabs, registers a new
     * network receiver.
     */
    public void onTabResume() {
        onCreateAnalytics(false, true);
        if (NewsItemClickHandler.isWebTab(getTab())) {
            registerNetReceiver();
        }
    }

}
