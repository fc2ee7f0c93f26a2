/*
 * Shows the service page: a pull-to-refresh screen with a looping banner, a category tab strip and
 * a grid of services filled by a ServicePresenter request. The refresh loader's cancel callback
 * calls loadService, and the result arrives in loadServiceSuccess, which calls loadSuccess.
 * loadSuccess merges the locally stored recently-used list with the fresh server data, puts it
 * first as a placeholder category, and feeds the banner, the tabs and the grid once the refresh
 * completes. A click on a service records it as history, saves the grid's scroll position, opens
 * its link and replays loadSuccess after a delay. The recent row updates without a new network
 * call. Show, hide, pause and resume start and send a stay-time analytics event.
 */
package com.pribevan.xsb_service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.Logger;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.BannerAdapter;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.ServiceTabAdapter;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.presenter.ServicePresenter;
import com.pribevan.xsb_service.response.ServiceResponse;
import com.pribevan.xsb_service.utils.StatisticsUtils;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceGridDecoration;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import mandy.com.refreshlib.coreview.RefreshLayout;
import mandy.com.refreshlib.scroll.Loader;
import mandy.com.refreshlib.scroll.Trigger;

public class ServiceFragment extends BaseTitleFragment<ServicePresenter> implements ItemClickListener<ServiceBean>, LoadingView.OnReloadListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.cv_banner)
    View cv_banner;
    @BindView(R.id.appBarContainer)
    LinearLayout appBarContainer;
    @BindView(R.id.bannerContainer)
    LinearLayout bannerContainer;
    @BindView(R.id.tabsContainer)
    LinearLayout tabsContainer;
    @BindView(R.id.vpBanner)
    MyViewPager vpBanner;
    @BindView(R.id.bannerIndicator)
    BannerIndicatorLayout bannerIndicator;
    @BindView(R.id.rv_service)
    RecyclerView rv_service;
    @BindView(R.id.stl_service_tab)
    ServiceTabLayout stl_service_tab;
    @BindView(R.id.tab_divider)
    View tab_divider;

    private ServiceAdapter serviceListAdapter;
    private ServiceTabAdapter serviceTabAdapter;
    private ServiceGridDecoration gridDecoration;
    private GridLayoutManager gridLayoutManager;

    /**
     * Overwritten in initView from a string resource; the values 4 and 3 choose the divider and
     * grid decoration variants below.
     */
    private int spanCount = 4;
    private boolean isHideView = true;
    /**
     * Index of the last tab reported to statistics, -1 until the first report; it fills the refer
     * fields of the next tab-switch event.
     */
    int beforePos = -1;
    /**
     * Stay-time event built in onPageStart and sent in onPageEnd; each start replaces the previous
     * one.
     */
    Analytics analytics;
    //最近使用
    ServiceCategoryBean serviceUseCategoryBean;
    /**
     * Last successful response. loadSuccess changes it in place by inserting the history category
     * at index 0, and refreshUseHistory reuses it. It is null until the first success, and while
     * it is null onResume skips the history refresh.
     */
    ServiceResponse response;

    /**
     * Adapter position and top offset of the first visible grid child, captured on the last item
     * click and restored after the history refresh; both stay -10 until a click sets them.
     */
    private int lastPosition = -10;
    private int lastOffset = -10;
    /**
     * Whether the response held the history category before refreshUseHistory removed it; this
     * decides whether the restored tab index is shifted by one.
     */
    boolean hasUseList = false;

    @Override
    public int isShowHomeFloatView() {
        return 2;
    }

    @Override
    public void initView(View obj, ServicePresenter presenter) {
        refreshLayout.addDataStuffer(new Loader() {
            @Override
            public void load() {
            }

            @Override
            public void cancel() {
                // The service request is started from this cancel callback; load does nothing.
                loadService();
            }
        });
        // Must run before switchStyle, initTabLayout and initServiceList, which all read
        // spanCount.
        spanCount = Integer.parseInt(getResources().getString(R.string.service_item_count));
        switchStyle();
        initTabLayout();
        initServiceList();
        refreshLayout.autoRefresh();
        if (cv_banner != null) {
            //按照图片比例设置高度
            float ratio = XSBCoreApplication.getInstance().getResources().getFraction(R.fraction.service_banner_pic_ratio, 1, 1);
            // A zero or negative ratio leaves the banner height as set in the layout.
            if (ratio > 0) {
                // The width is the screen width minus both horizontal margins. For example, a 1080
                // px screen with 30 px margins gives 1020, and a ratio of 0.5 gives a height of
                // 510.
                int width = (int) (ScreenUtils2.getScreenWidth(XSBCoreApplication.getInstance()) - XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.service_banner_margin_horizontal) * 2);
                int height = (int) (width * ratio);
                ViewGroup.LayoutParams lp = cv_banner.getLayoutParams();
                lp.height = height;
                cv_banner.setLayoutParams(lp);
            }
        }
    }

    private void switchStyle() {
        Bundle arguments = getArguments();
        // Only the style argument "activity", in any letter case, restyles the title bar to a
        // white background with a black title and nothing else shown; any other value leaves it
        // unchanged.
        if (arguments != null && "activity".equalsIgnoreCase(arguments.getString("style"))) {
            if (newsTitleView != null) {
                newsTitleView.setBackgroundImageDrawable(R.drawable.news_title_bg_default_white);
                newsTitleView.setTitleText(getString(R.string.service_title), Color.BLACK);
                newsTitleView.showOnlyTitle();
            }
        }
    }

    private void initTabLayout() {
        // The divider is shown only for the 4-column grid with is_show_banner_divider set.
        // Otherwise it is INVISIBLE, so its space is kept.
        if (spanCount == 4) {
            boolean is_show_banner_div = getResources().getBoolean(R.bool.is_show_banner_divider);
            if (is_show_banner_div) {
                tab_divider.setVisibility(View.VISIBLE);
            } else {
                tab_divider.setVisibility(View.INVISIBLE);
            }
        } else {
            tab_divider.setVisibility(View.INVISIBLE);
        }
        serviceTabAdapter = new ServiceTabAdapter();
        stl_service_tab.setOnTabClickListener(new ViewPagerTabLayout.TabClickListener() {
            @Override
            public void onTabClicked(int position, final int oldPosition) {
                // Collapses the app bar, then runs selectTab with oldPosition at once and again 50
                // ms later; the second run repeats the list scroll and the statistics event.
                appBar.setExpanded(false);
                selectTab(oldPosition);
                stl_service_tab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectTab(oldPosition);
                    }
                }, 50);
            }
        });
    }

    private void initServiceList() {
        serviceListAdapter = new ServiceAdapter();
        serviceListAdapter.spanCount = spanCount;
        serviceListAdapter.setOnItemClickListener(this);
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        rv_service.setLayoutManager(gridLayoutManager);
        // The decoration is built once and always removed first, so repeated calls never stack it;
        // only the 3-column grid gets it back.
        if (gridDecoration == null)
            gridDecoration = new ServiceGridDecoration(getContext());
        rv_service.removeItemDecoration(gridDecoration);
        if (spanCount == 3) {
            rv_service.addItemDecoration(gridDecoration);
        }
        rv_service.setAdapter(serviceListAdapter);
        // Binds the tab strip to the grid so that selectTab can scroll it.
        stl_service_tab.bindRecyclerView(rv_service);

        // Needs gridLayoutManager, set above; calculateSpanSize returns early without it.
        calculateSpanSize();
    }

    private void calculateSpanSize() {
        if (gridLayoutManager == null) return;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title, last-item and history rows fill the whole width and other items take one
                // cell. With spanCount 4, a title takes 4 spans and service items sit four per
                // row.
                int viewType = serviceListAdapter.getItemViewType(position);
                if (viewType == ServiceAdapter.TYPE_TITLE || viewType == ServiceAdapter.TYPE_ITEM_LAST || viewType == ServiceAdapter.TYPE_ITEM_HISTORY) {
                    return spanCount;
                }
                return 1;
            }
        });
    }

    /**
     * Success of request code 1 lands here; once is true, so the banner and the default tab are
     * set up as well.
     */
    @MvpNetResult(netRequestCode = 1)
    public void loadServiceSuccess(final ServiceResponse response) {
        loadSuccess(response, true);
    }

    public void loadSuccess(final ServiceResponse response, final boolean once) {
        this.response = response;
        // The stored history is read again on each call, so items added by putUserHistory show up
        // on the next replay.
        serviceUseCategoryBean = ServicePresenter.getSearchHistory();
        //网络请求回来更新历史数据
        if (response.category_list != null) {
            // Flattens the services of all non-null categories into one list for matching by id.
            List<ServiceBean> serviceBeans = new ArrayList<>();
            for (ServiceCategoryBean serviceCategoryBean : response.category_list) {
                if (serviceCategoryBean != null) {
                    serviceBeans.addAll(serviceCategoryBean.web_link_list);
                }
            }
            // If the server returns no services at all, the history row is dropped.
            if (serviceBeans.size() == 0) {
                serviceUseCategoryBean = null;
            }
            if (serviceUseCategoryBean != null && serviceUseCategoryBean.web_link_list != null) {
                Iterator<ServiceBean> iterator = serviceUseCategoryBean.web_link_list.iterator();
                while (iterator.hasNext()) {
                    ServiceBean tempItem = iterator.next();
                    // A stored item still offered by the server is swapped for the server's copy
                    // so that its name, picture and link are current, and one no longer offered is
                    // removed. For example, history [A, B] with only B on the server becomes
                    // [server's B].
                    if (serviceBeans.contains(tempItem)) {
                        int pos = serviceUseCategoryBean.web_link_list.indexOf(tempItem);
                        ServiceBean b = serviceBeans.get(serviceBeans.indexOf(tempItem));
                        serviceUseCategoryBean.web_link_list.set(pos, b);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        //最近使用
        if (serviceUseCategoryBean != null
                && serviceUseCategoryBean.web_link_list != null
                && serviceUseCategoryBean.web_link_list.size() > 0
                && response.category_list != null
        ) {
            // One placeholder bean carries the whole history list in useHistory, so the category
            // renders as a single row. For example, three recent services become one bean whose
            // useHistory holds three items. This category is then inserted first in category_list.
            ServiceBean dummyViewBean = new ServiceBean();//占位用的Item
            dummyViewBean.useHistory = new ArrayList<>(serviceUseCategoryBean.web_link_list);
            serviceUseCategoryBean.web_link_list.clear();
            serviceUseCategoryBean.web_link_list.add(dummyViewBean);
            response.category_list.add(0, serviceUseCategoryBean);
        }
        refreshLayout.completeRefresh(new Trigger() {
            @Override
            public void onTrigger() {
                // The views update only after the refresh animation completes. The banner is
                // rebuilt only on a network load, so a history replay leaves the banner loop
                // running.
                if (once)
                    loadBannerData(response.top_list);
                loadTabData(response.category_list, once);
                loadServiceData(response.category_list);
            }
        });
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void loadServiceFail(final String message, final int code) {
        // After the refresh ends, shows the server message and puts the page in its error state
        // with the message and code.
        refreshLayout.completeRefresh(new Trigger() {
            @Override
            public void onTrigger() {
                ToastUtils.showRectText(getContext(), message);
                disMissProgressError(message, code);
            }
        });
    }

    private void loadTabData(List<ServiceCategoryBean> categoryList, boolean once) {
        // Tabs appear only with at least three categories, the prepended history category counted.
        // The container then gets service_min_height as its minimum height, and zero when the tabs
        // are hidden.
        if (categoryList != null && !categoryList.isEmpty() && categoryList.size() >= 3) {
            //分类不少于3个时才显示tab
            appBarContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.service_min_height));
            tabsContainer.setVisibility(View.VISIBLE);
            serviceTabAdapter.setTabs(presenter.handleServiceCategoryList(categoryList));
            stl_service_tab.setTabAdapter(serviceTabAdapter);
            // Only the first load selects tab 0, after 200 ms; replays keep the tab that
            // refreshUseHistory restores.
            if (once) {//默认选中第一个
                stl_service_tab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectTab(0);
                    }
                }, 200);
            }
        } else {
            tabsContainer.setVisibility(View.GONE);
            appBarContainer.setMinimumHeight(0);
        }
    }

    private void selectTab(int position) {
        stl_service_tab.setCurrentTab(position);
        // Scrolls the grid to the tab's section with a -10 dp offset.
        stl_service_tab.scrollRecyclerView(position, ScreenUtils2.dp2px(getContext(), -10.0F));
        int tabSize = serviceTabAdapter.getTabs() == null ? 0 : serviceTabAdapter.getTabs().size();
        // The event is sent only for an index within the current tabs. The refer fields hold the
        // previous valid tab, or empty strings. For example, going from tab 1 to tab 3 reports tab
        // 3 with tab 1 as the refer tab and sets beforePos to 3.
        if (position < tabSize && tabSize > 0) {
            StatisticsUtils.onEvent(StatisticsUtils.getBuilder("导航上分类服务的切换（点击或滑动页面）", "600003", "ClassNavigationSwitch", "服务首页")
                    .putParam("classID", serviceTabAdapter.getTabs().get(position).category_id)
                    .putParam("className", serviceTabAdapter.getTabs().get(position).category_name)
                    .putParam("referClassID", (beforePos != -1 && beforePos < tabSize) ? serviceTabAdapter.getTabs().get(beforePos).category_id : "")
                    .putParam("referClassName", (beforePos != -1 && beforePos < tabSize) ? serviceTabAdapter.getTabs().get(beforePos).category_name : ""));
            beforePos = position;
        }
    }

    private void loadServiceData(List<ServiceCategoryBean> categoryList) {
        // The presenter flattens the categories into rows for this column count, and the same list
        // feeds both the tab strip and the adapter.
        List<ServiceBean> list = presenter.handleServiceList(categoryList, spanCount);
        /* 更新服务导航tab */
        stl_service_tab.setList(list);
        serviceListAdapter.setData(list);
    }

    private void initBanner(List<BannerBean> topList) {
        BannerAdapter bannerAdapter = new BannerAdapter(topList, R.layout.item_banner);
        // Detaches the old adapter and resets the indicator before the new adapter is attached.
        vpBanner.setAdapter(null);
        bannerIndicator.resetBannerView();
        vpBanner.setAdapter(bannerAdapter);
        // Starts far from zero at a multiple of the banner count, so the pager can move many pages
        // either way; for example, 4 banners start at 20000.
        vpBanner.setCurrentPos(topList.size() * 5000);
        vpBanner.setCurrentItem(topList.size() * 5000, false);
    }

    private void loadBannerData(List<BannerBean> topList) {
        if (topList == null || topList.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        // Sorts response.top_list in place by BannerBean's natural order.
        Collections.sort(topList);
        bannerContainer.setVisibility(View.VISIBLE);
        if (getResources().getBoolean(R.bool.is_show_banner_divider)) {
            bannerContainer.setDividerDrawable(getResources().getDrawable(R.drawable.line1));
        } else {
            bannerContainer.setDividerDrawable(null);
        }
        initBanner(topList);
        vpBanner.startLoop();
        bannerIndicator.setAdapter(new BannerIndicatorLayout.IndicatorAdapter() {
            @Override
            public View getView(int pos, View gotView, ViewGroup parent) {
                if (gotView != null) {
                    // A reused dot may still carry the enlarged scale from a swipe, so it is reset
                    // to 1.
                    gotView.setScaleX(1.f);
                    gotView.setScaleY(1.f);
                    return gotView;
                }
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_dot, parent, false);
            }

            @Override
            public void onPagerScrolled(int position, View curView, float positionOffset, int nextPos, View nextView, float positionOffsetNext) {
                int childCount = bannerIndicator.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View childAt = bannerIndicator.getChildAt(i);
                        // Every dot except the current and next one is reset to normal size.
                        if (childAt == null || childAt == nextView || childAt == curView) {
                            continue;
                        }
                        childAt.setScaleX(1.f);
                        childAt.setScaleY(1.f);
                    }
                }
                if (nextView != null) {
                    // The next dot grows from 1 to about 1.667 as the offset goes from 0 to 1, and
                    // the current dot shrinks from 1.667 to 1. At an offset of 0.5 both are about
                    // 1.333.
                    float scale = positionOffset * 0.6666667f + 1.f;
                    nextView.setScaleX(scale);
                    nextView.setScaleY(scale);
                }
                if (curView != null) {
                    float scale = 1.6666666f - positionOffset * 0.6666667f;
                    curView.setScaleX(scale);
                    curView.setScaleY(scale);
                }
            }
        });
        bannerIndicator.setupWithViewPager(vpBanner);

        boolean show_banner_dot = getResources().getBoolean(R.bool.is_show_banner_dot);
        // Dots show only when is_show_banner_dot is set and there is more than one banner.
        if (show_banner_dot) {
            if (bannerIndicator.getChildCount() > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        } else {
            bannerIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyFragmentFlash() {
        refreshLayout.autoRefresh();

    }

    private void loadService() {
        // Expands the app bar so that the banner is visible while the request runs.
        appBar.setExpanded(true);
        presenter.getService();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding sends the stay-time event, and showing starts a new one.
        if (hidden) {
            isHideView = true;
            onPageEnd();
        } else {
            if (isHideView) {
                isHideView = false;
            }
            onPageStart();
        }
    }

    //启动计时
    private void onPageStart() {
        analytics = Analytics.create(getContext(), "APS0007", "服务", true).setEventName("服务页停留时长").build();
    }

    //结束计时
    public void onPageEnd() {
        if (analytics != null) {
            // The event is not cleared after sending, so it stays in the field until the next
            // onPageStart replaces it.
            analytics.send();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
        Logger.log("---------ServiceFragment---onResume--response--->" + response);
        // With no response loaded yet, nothing can be merged, so the history check is skipped.
        if (response == null) return;
        Object isFromSingle = XSBCoreApplication.getInstance().getTag(R.id.item_data_search_use);
        Logger.log("---------ServiceFragment---onResume----->" + isFromSingle);
        // The history is replayed only when the application tag item_data_search_use holds Boolean
        // true; the tag is not reset here.
        if (isFromSingle instanceof Boolean && (boolean) isFromSingle) {
            //刷新数据
            refreshUseHistory();
        }
    }

    @Override
    public boolean reLoad(View v) {
        loadService();
        return true;
    }

    public void refreshUseHistory() {
        //延迟刷新最近使用
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.category_list != null) {
                    // Records whether the history category was present before this refresh, for
                    // the tab index adjustment below.
                    hasUseList = response.category_list.contains(serviceUseCategoryBean);
                    response.category_list.remove(serviceUseCategoryBean);
                }
                loadSuccess(response, false);
                rv_service.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int currentPos = stl_service_tab.getCurrentPos();
                        //如果不含历史记录，刷新的时候，经过判断，跳转需要+1
                        selectTab(!hasUseList ? currentPos + 1 : currentPos);
                        gridLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                    }
                }, 350);
            }
        }, 500);
    }

    @Override
    public void onItemClick(View view, ServiceBean serviceBean, int pos) {
        // Items without a link are ignored entirely: no history, no navigation and no event.
        if (TextUtils.isEmpty(serviceBean.service_url)) return;
        {
            // Saves the first visible child's position and top offset so that refreshUseHistory
            // can return the grid to the same place.
            View topView = gridLayoutManager != null ? gridLayoutManager.getChildAt(0) : null;
            if (topView != null) {
                lastOffset = topView.getTop();
                lastPosition = gridLayoutManager.getPosition(topView);
            }
        }
        // Stores the item as recent and schedules the history replay before leaving for the
        // service link, which is opened with the service id and name as extras.
        ServicePresenter.putUserHistory(serviceBean);
        refreshUseHistory();
        UMengToolsInit.doTask(getContext(), getResources().getInteger(R.integer.service_task_name));
        Bundle bundle = new Bundle();
        bundle.putString("x_serviceID", serviceBean.id);
        bundle.putString("x_serviceName", serviceBean.name);
        JumpUtils.activityJump(getContext(), serviceBean.service_url, bundle);

        Analytics.create(getContext(), "30001", "服务", false)
                .setEventName("点击服务")
                .setObjectId(serviceBean.id)
                .setObjectName(serviceBean.name)
                .build()
                .send();
    }
}
