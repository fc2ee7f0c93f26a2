/*
 * Opens a news item from a list. getRoute maps its doc_type to the string resource of a detail
 * route, and handleClick builds the route path and the bundle and passes them to JumpUtils. If the
 * type has no route, the item's own url is opened instead. Several overloads and aliases all end
 * in handleClick. The class also records a list-click analytics event and builds the fragment for
 * a channel tab, choosing the fragment class from where the tab is shown and whether it is an
 * external-link tab.
 */
package com.pribevan.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.NewsTabRouter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Opens a news item: its doc_type names the detail screen, which gets the item's id and channel
 * (id, from_channel) in the route and the item itself (news_bean). Also builds the page of a
 * news channel tab.
 */
public class NewsItemClickHandler {
    /**
     * Values of NewsBean.doc_type that getRoute knows. Any other value has no route.
     */
    public static final int DOC_TYPE_NEWS = 1;//文章
    public static final int DOC_TYPE_PHOTO = 2;//图集
    public static final int DOC_TYPE_LINK = 3;//外链
    public static final int DOC_TYPE_SUBJECT = 4;//专题
    public static final int DOC_TYPE_LIVE = 5;//直播
    public static final int DOC_TYPE_VIDEO = 6;//视频
    public static final int DOC_TYPE_VIDEO_ALBUM = 7;//视频专辑
    public static final int DOC_TYPE_WEB = 8;//网页稿
    public static final int DOC_TYPE_VIDEO_VERTICAL = 9;//竖视频

    public static final String NEWS_BEAN_KEY = "news_bean";

    /**
     * Route (path) of the detail screen for a doc_type; 0 when the type names none.
     */
    public static int getRoute(int docType) {
        // Each known type maps to one route string resource. Types 3 and 8 share the link route.
        // For example, doc_type 8 gives R.string.news_type_LINK_Path.
        switch (docType) {
            case DOC_TYPE_NEWS:
                return R.string.news_type_NEWS_Path;
            case DOC_TYPE_PHOTO:
                return R.string.news_type_PHOTO_Path;
            case DOC_TYPE_LINK:
            case DOC_TYPE_WEB:
                return R.string.news_type_LINK_Path;
            case DOC_TYPE_SUBJECT:
                return R.string.news_type_SUBJECT_Path;
            case DOC_TYPE_LIVE:
                return R.string.news_type_LIVEDetail_Path;
            case DOC_TYPE_VIDEO:
                return R.string.news_type_VIDEO_Path;
            case DOC_TYPE_VIDEO_ALBUM:
                return R.string.news_type_VIDEOAlbum_Path;
            case DOC_TYPE_VIDEO_VERTICAL:
                return R.string.news_type_NEWSVideoVertical_Path;
            default:
                return 0;
        }
    }

    /**
     * 打开稿件：按类型打开详情页；类型未知时打开稿件地址；都没有时不打开
     *
     * @return whether a screen was opened
     */
    public static boolean handleClick(NewsBean bean, Context context, View view) {
        // A null bean or context opens nothing and reports false.
        if (bean == null || context == null) return false;
        Bundle bundle = new Bundle();
        // The bean goes into the bundle in both branches, including the url fallback.
        bundle.putParcelable(NEWS_BEAN_KEY, bean);
        int route = getRoute(bean.doc_type);
        if (route != 0) {
            // The route string gets "?id=" and the id, with a null id written as empty. A channel
            // is added only when present. For id "123" and channel "abc" the suffix is
            // "?id=123&from_channel=abc".
            StringBuilder path = new StringBuilder(context.getString(route)).append("?id=").append(bean.id == null ? "" : bean.id);
            if (!TextUtils.isEmpty(bean.channel_id)) {
                path.append("&from_channel=").append(bean.channel_id);
            }
            // The id and channel are put in the bundle as well as the query. Here a null id or
            // channel is stored as null.
            bundle.putString("id", bean.id);
            bundle.putString("from_channel", bean.channel_id);
            JumpUtils.activityJump(context, path.toString(), bundle);
            return true;
        }
        // A doc_type with no route falls back to the item's url as the jump target. With no url
        // either, nothing opens.
        if (!TextUtils.isEmpty(bean.url)) {
            JumpUtils.activityJump(context, bean.url, bundle);
            return true;
        }
        return false;
    }

    /**
     * Same as the three-argument form with no view.
     */
    public static boolean handleClick(NewsBean bean, Context context) {
        return handleClick(bean, context, null);
    }

    public static boolean handleItemClick(NewsBean bean, Fragment fragment, View view) {
        // The fragment's activity is the context. If the fragment is not attached, getActivity
        // gives null and handleClick returns false.
        return handleClick(bean, fragment.getActivity(), view);
    }

    /**
     * openNews and openNewsDetail are other names for handleClick.
     */
    public static boolean openNews(NewsBean bean, Context context, View view) {
        return handleClick(bean, context, view);
    }

    public static boolean openNewsDetail(NewsBean bean, Context context, View view) {
        return handleClick(bean, context, view);
    }

    /**
     * 稿件点击埋点
     */
    public static void recordClick(View view, NewsBean bean) {
        // Nothing is recorded without a view, which supplies the context, or without a bean.
        if (view == null || bean == null) return;
        // The event carries the item's mlf_id as object id, plus its id, channel id and name, list
        // title and url, and is sent at once.
        Analytics.create(view.getContext(), "20002", "搜索页", false).setEventName("新闻列表点击")
                .setObjectId(bean.mlf_id).setArticleId(bean.id).setChannelId(bean.channel_id).setChannelName(bean.channel_name)
                .setObjectName(bean.list_title).setUrl(bean.url).setPageType("C01").build().send();
    }

    /**
     * 网页栏目：nav_type 为 link、paper 的外链栏目
     */
    public static boolean isWebTab(NewsTab tab) {
        // A null tab is never a web tab. Otherwise NewsTabRouter decides.
        return tab != null && NewsTabRouter.isExternalLink(tab);
    }

    /**
     * 栏目页：type 0 为首页 ViewPager 中的栏目；type 1 为单独显示的栏目(网页栏目为网页页)
     */
    public static NewsTabFragment createTabFragment(NewsTab tab, int type) {
        NewsTabFragment fragment;
        // Only type 1 looks at whether the tab is a web tab. Type 0, and any other value, gives a
        // plain NewsTabFragment.
        if (type == 1) {
            fragment = isWebTab(tab) ? new HomeNewsWebTabFragment() : new HomeNewsTabFragment();
        } else {
            fragment = new NewsTabFragment();
        }
        Bundle bundle = new Bundle();
        // The tab goes into the arguments under "NewsTab", whichever fragment class is chosen.
        bundle.putParcelable("NewsTab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as createTabFragment.
     */
    public static NewsTabFragment createFragment(NewsTab tab, int type) {
        return createTabFragment(tab, type);
    }
}
