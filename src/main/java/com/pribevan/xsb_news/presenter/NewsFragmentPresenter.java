/*
 * Runs the news pages' network and cache work through the inherited view v. Each loader shows a
 * progress dialog and posts a service task whose answer returns to v under a request code. The
 * save methods write edited tab lists back into the same cache entry that the matching loader
 * reads, wrapped as a successful RT. The class also styles channel tabs, builds the banner header
 * of a channel list, reports banner clicks, listens for the sign-in broadcast, and keeps the
 * chosen sub-site in shared preferences as JSON. Every method that touches v needs v to be set.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torvavel.news.analytics.Analytics;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabBannerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsTabResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the news home (NewsFragment), its channel pages (NewsTabFragment), the channel
 * editor (EditNewTabFragment) and the sub-site / local pages built on them. Answers come back to
 * the view with request code 1 (channel tabs, channel list, area tabs).
 */
public class NewsFragmentPresenter extends IBasePresenter<IBaseView> {
    /**
     * Local broadcast the sign-in screens send after a sign-in.
     */
    public static final String LOGIN_ACTION = "login_action";

    //====================== 栏目 ======================

    /**
     * 获取栏目(首页tab)：已订阅(focus)和未订阅(unFocus)
     */
    public void getNewsTab() {
        v.showProgressDialog("正在加载");
        // The answer reaches v under request code 1, while the upload in saveNewsTab uses 2, so
        // the view can tell the two answers apart.
        getHttpData(NewsApiHolder.getService().getNavTabs(), 1);
    }

    /**
     * 保存用户编辑后的栏目：先写入栏目缓存(下次打开先显示)，再按顺序提交给服务器
     */
    public void saveNewsTab(List<NewsTab> focus, List<NewsTab> unFocus) {
        NewsTabResponse response = new NewsTabResponse();
        response.focus = focus;
        response.unFocus = unFocus;
        // The cache key is the same getNavTabs task that getNewsTab sends, so a later cached read
        // returns the edited lists.
        MediaUtils.putCache(NewsApiHolder.getService().getNavTabs(), successRT(response));
        // nav_ids is built from focus only, so unFocus is kept in the cache but never sent to the
        // server.
        CreateTaskFactory.createTask(v, NewsApiHolder.getService().updateUserNav(new BatchSubscribeRequest(MediaUtils.joinTabIds(focus))), 2);
    }

    /**
     * Wraps local data as if the server had sent it, with code set to
     * CreateTaskFactory.successCode so that readers of the cache see a success.
     */
    private static <T> RT<T> successRT(T data) {
        RT<T> rt = new RT<>();
        rt.code = CreateTaskFactory.successCode;
        rt.data = data;
        return rt;
    }

    /**
     * Greys every tab that is not open yet (when the page judges it), and marks the current one.
     */
    public void changeTabEnableStatus(ViewPagerTabLayout tabLayout, List<NewsTab> tabs, boolean isNeedJudgeEnable, int currentItem) {
        if (tabLayout == null || tabs == null) return;
        ViewGroup content = tabLayout.getContentLayout();
        // Only positions present both in the layout and in tabs are styled. For example, 6 tab
        // views and 4 tabs touch only the first 4 views.
        int count = Math.min(content.getChildCount(), tabs.size());
        for (int i = 0; i < count; i++) {
            TextView textView = getTabText(content.getChildAt(i));
            if (textView == null) continue;
            // A tab that is not enabled gets only the disabled colour and skips selectText, so in
            // this loop it is never drawn as selected, even at currentItem.
            if (isNeedJudgeEnable && !tabs.get(i).enabled) {
                changeTextColor(tabs.get(i), textView, true);
            } else {
                // With judging off, every tab, enabled or not, is drawn selected or unselected by
                // its index alone.
                tabLayout.selectText(textView, i == currentItem, false);
            }
        }
    }

    /**
     * The tab just selected shows the disabled colour when it is not open yet and the page judges
     * it.
     */
    public void changeTextColor(NewsTab tab, View view, boolean isNeedJudgeEnable) {
        TextView textView = getTabText(view);
        if (textView == null || tab == null) return;
        // This only ever sets the disabled colour; an enabled tab, or judging turned off, leaves
        // the current text colour as it is.
        if (isNeedJudgeEnable && !tab.enabled) {
            textView.setTextColor(textView.getResources().getColor(R.color.news_tab_disable_text_color));
        }
    }

    /**
     * Accepts the tab view itself when it is a TextView, otherwise its tv_tab child. It returns
     * null when neither is a TextView.
     */
    private static TextView getTabText(View view) {
        if (view == null) return null;
        if (view instanceof TextView) return (TextView) view;
        View text = view.findViewById(R.id.tv_tab);
        return text instanceof TextView ? (TextView) text : null;
    }

    //====================== 栏目列表 ======================

    /**
     * 栏目稿件列表：首次加载先给出缓存再取网络(并写缓存)，刷新和加载更多只取网络。
     * 没有栏目id只有栏目编码时按编码取。
     */
    public void getNewsList(NewsListRequest request, LoadType loadType) {
        // Only the first load shows the dialog; refresh and load-more show none.
        if (loadType == LoadType.LOAD) {
            v.showProgressDialog("正在加载");
        }
        // Loads by code only when channel_id is empty and channel_code is present. When both are
        // set, the id wins, and when neither is set, the id path is still used.
        boolean byCode = TextUtils.isEmpty(request.channel_id) && !TextUtils.isEmpty(request.channel_code);
        BaseTask task;
        if (loadType == LoadType.LOAD) {
            // The first load uses the cache-first service calls; the refresh and load-more calls
            // below go to the network only.
            task = byCode ? NewsApiHolder.getService().getChannelListByCodeFirst(request) : NewsApiHolder.getService().getChannelListFirstCache(request);
        } else {
            task = byCode ? NewsApiHolder.getService().getChannelListByCode(request) : NewsApiHolder.getService().getNewsList(request);
        }
        CreateTaskFactory.createTask(v, loadType, task, 1);
    }

    /**
     * 网页栏目
     */
    public NewsJavaScriptObjectInterface initUrlWebView(NewsTabFragment fragment, String url, BaseWebView webView) {
        // A host that is not a BaseActivity is passed on as a null activity, and the web presenter
        // is still built on the fragment.
        BaseActivity activity = fragment.getActivity() instanceof BaseActivity ? (BaseActivity) fragment.getActivity() : null;
        return new BaseWebPresenter(fragment).initUrlWebView(activity, url, webView, false);
    }

    /**
     * 栏目焦点图：给头部的轮播设置数据，返回放进列表头部的view。
     * 标题栏可变高时头部在列表外，列表头部放一个同高的占位view；否则头部本身进列表。
     */
    public View getProxyView(NewsTab channel, XRecyclerView recyclerView, View headerView, MyViewPager viewPager, List<NewsBeanBanner> focusList, boolean canChangeTitle) {
        // A pager passed in by the caller is used first; vp_pager inside headerView is looked up
        // only when none is given.
        MyViewPager pager = viewPager != null ? viewPager : (MyViewPager) headerView.findViewById(R.id.vp_pager);
        if (pager != null) {
            // A new adapter is built on every call and replaces whatever the pager held before.
            NewsTabBannerAdapter adapter = new NewsTabBannerAdapter(focusList, R.layout.news_item_newstab_banner);
            adapter.setNewsTab(channel);
            pager.setAdapter(adapter);
            // 伪装无限循环：从数据长度的1000倍开始，第一页仍是第一条
            pager.setCurrentItem(MediaUtils.sizeOf(focusList) * 1000, false);
        }
        if (!canChangeTitle) {
            return headerView;
        }
        // The placeholder takes the header's height, so the list content starts below the header,
        // which stays outside the list. For example, a 400px header gives a 400px blank view.
        View proxy = new View(recyclerView.getContext());
        ViewGroup.LayoutParams headerLp = headerView.getLayoutParams();
        proxy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                headerLp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : headerLp.height));
        return proxy;
    }

    /**
     * 焦点图点击统计
     */
    public static void bannerClickEvent(NewsTab newsTab, NewsBeanBanner bean) {
        // A null bean sends no event at all.
        if (bean == null) return;
        // The channel id sent is nav_parameter when it is set and the tab id otherwise. A null tab
        // sends a null id and a null name.
        Analytics.create(XSBCoreApplication.getInstance(), "20003", "首页", false)
                .setEventName("焦点图点击")
                .setChannelId(newsTab == null ? null : (TextUtils.isEmpty(newsTab.nav_parameter) ? newsTab.id : newsTab.nav_parameter))
                .setChannelName(newsTab == null ? null : newsTab.name)
                .setObjectName(bean.title)
                .setUrl(bean.url)
                .build().send();
    }

    //====================== 登录与环境 ======================

    /**
     * 登录后首页重新判断是否显示邀请码入口
     */
    public class LoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a NewsFragment view reacts to the broadcast; any other bound view ignores
            // sign-ins.
            if (v instanceof NewsFragment) {
                ((NewsFragment) v).registerLoginBroadcastCallback();
                ((NewsFragment) v).showInputCodeLayout();
            }
        }
    }

    /**
     * Registers on the local broadcast manager of v's context for LOGIN_ACTION. Nothing here
     * unregisters it, so the caller keeps the returned receiver to do that.
     */
    public LoginBroadcast registerLoginBroadcast() {
        LoginBroadcast receiver = new LoginBroadcast();
        LocalBroadcastManager.getInstance(v.getMyContext()).registerReceiver(receiver, new IntentFilter(LOGIN_ACTION));
        return receiver;
    }

    /**
     * 可切换接口环境时(news_has_change_api 为 5)，长按标题栏选择测试、预发布或正式环境，重启后生效
     */
    public void changeApi(final Activity activity, View view) {
        if (activity == null || view == null) return;
        if (activity.getResources().getInteger(R.integer.news_has_change_api) != 5) return;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String[] names = {"测试环境", "预发布环境", "正式环境"};
                new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores which + 1, so the three choices are saved as 1, 2 and 3 under
                        // NEWS_CHANGE_API_TYPE_KEY, in the preferences file named after the
                        // package. apply writes the value in the background.
                        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                                .putInt(NewsApiHolder.NEWS_CHANGE_API_TYPE_KEY, which + 1).apply();
                        ToastUtils.showCornerText(activity, "已切换到" + names[which] + "，重启后生效");
                    }
                }).show();
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
    }

    //====================== 分站 / 本地 ======================

    public String getUserId() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // A signed-out user, or an account without an id, gives an empty string, never null.
        return account == null || account.id == null ? "" : account.id;
    }

    /**
     * 分站栏目
     */
    public void getSubordinateTab(GetNewsLocalTabRequest request) {
        v.showProgressDialog("正在加载");
        getHttpData(NewsApiHolder.getService().getNewsLocalTab(request), 1);
    }

    /**
     * 本地栏目(按选择的区或定位)
     */
    public void getLocalTab(LocalFragmentRequest request) {
        v.showProgressDialog("正在加载");
        getHttpData(NewsApiHolder.getService().getLocalAreas(request), 1);
    }

    /**
     * 服务器的栏目按本地保存的顺序排列：保存过的按原顺序在前，新增的在后，已没有的去掉
     */
    public List<NewsTab> getMatchingData(List<NewsTab> saved, List<NewsTab> fresh) {
        // With nothing saved, or no fresh list, fresh itself is returned (possibly null) rather
        // than a copy.
        if (MediaUtils.isEmpty(saved) || fresh == null) {
            return fresh;
        }
        // For example, saved [B, A, X] and fresh [A, B, C] give [B, A, C]: X is dropped and C is
        // appended.
        List<NewsTab> result = new ArrayList<>();
        for (NewsTab tab : saved) {
            // indexOf and contains rely on NewsTab.equals, so what counts as the same tab is
            // decided by that method.
            int index = fresh.indexOf(tab);
            if (index != -1) {
                // The fresh object is kept rather than the saved one, so the server's current
                // fields replace the saved ones.
                result.add(fresh.get(index));
            }
        }
        for (NewsTab tab : fresh) {
            // A tab already placed in the first loop is skipped here, but a tab listed twice in
            // saved still appears twice in the result.
            if (!result.contains(tab)) {
                result.add(tab);
            }
        }
        return result;
    }

    /**
     * 把排好序的栏目保存为该请求的缓存结果(getMatchingData 下次读取)
     */
    public void saveLocalTab(List<NewsTab> focus, List<NewsTab> unFocus, GetNewsLocalTabRequest request) {
        // A null focus or a null request stores nothing. unFocus is never stored.
        if (focus == null || request == null) return;
        OtherCityListResponse response = new OtherCityListResponse();
        response.areas = focus;
        // The entry is keyed by the getNewsLocalTab task for this request, so only a later load of
        // that request reads the saved order.
        MediaUtils.putCache(NewsApiHolder.getService().getNewsLocalTab(request), successRT(response));
    }

    /**
     * Static like getCacheChooseSubordinate: the tabs call it through a fragment whose presenter
     * is not made yet.
     */
    public static void setTabText(String name, TextView mainTabText) {
        // A null view or an empty name leaves the current text unchanged.
        if (mainTabText != null && !TextUtils.isEmpty(name)) {
            mainTabText.setText(name);
        }
    }

    /**
     * 保存(为null时清除)选中的城市/区
     */
    public static void saveCacheChooseSubordinate(String key, NewsTab tab) {
        // Removing the key makes getCacheChooseSubordinate return null afterwards.
        if (tab == null) {
            SPUtil.get().remove(key);
        } else {
            // The whole tab is stored as fastjson text under the caller's key.
            SPUtil.get().put(key, JSON.toJSONString(tab));
        }
    }

    public static NewsTab getCacheChooseSubordinate(String key) {
        String json = SPUtil.get().getString(key);
        // Missing text, empty text and text that fails to parse all give null, so callers need
        // only a null check.
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, NewsTab.class);
        } catch (Exception e) {
            return null;
        }
    }
}
