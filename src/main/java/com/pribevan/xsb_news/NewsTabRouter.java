/*
 * Decides which fragment to build for a news channel tab, and whether a tab counts as an external
 * web link. createFragmentForResponse first matches the tab name against a configured string. For
 * a nav_parameter starting with "http", it then compares the URI path, ignoring case, against four
 * configured paths to choose a community video grid, a live channel, a local number page or a
 * rebuilt type-2 channel tab. Every other tab, null included, goes to
 * NewsItemClickHandler.createTabFragment with index 0. isExternalLink uses the same four paths to
 * rule out in-app routes before it checks nav_type.
 */
package com.pribevan.xsb_news;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.newsAgent.NewsAgentTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsTabRouter {

    /**
     * 直接使用tab创建对应的fragment
     *
     * @param tab 新闻tab
     */
    public static NewsTabFragment createFragment(NewsTab tab) {
        // Delegates with no response list.
        return createFragmentForResponse(tab, null);
    }

    /**
     * 直接使用tab创建对应的fragment
     *
     * @param tab        新闻tab
     * @param tabListRsp 新闻列表
     */
    public static NewsTabFragment createFragmentForResponse(NewsTab tab, NewsListResponse tabListRsp) {
        if (tab != null) {
            // The name check comes first, so a tab with this name gets the agent fragment whatever
            // its nav_parameter holds.
            if (TextUtils.equals(XSBCoreApplication.getInstance().getString(R.string.newsTab_use_newsAgentName), tab.name)) {
                NewsAgentTabFragment newsAgentTabFragment = new NewsAgentTabFragment();
                Bundle bundle = new Bundle();
                // The tab is passed as a Parcelable under the key "NewsTab".
                bundle.putParcelable("NewsTab", tab);
                newsAgentTabFragment.setArguments(bundle);
                return newsAgentTabFragment;
            } else if (!TextUtils.isEmpty(tab.nav_parameter) && tab.nav_parameter.startsWith("http")) {
                Uri uri = Uri.parse(tab.nav_parameter);
                String path = uri.getPath();
                if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(path)) {
                    // getQueryParameter returns null when forumId is absent from the URL.
                    return CommunityVideoGridFragment.getInstance(tab, uri.getQueryParameter("forumId"), false, false);
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(path)) {
                    return NewsLiveTabFragment.getInstance(tab, uri.getQueryParameter("id"), false, false);
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {
                    return HomeNewsTabLocalNumberFragment.getInstance(tab, false, true);
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path)) {
                    // Example: "?code=abc&id=7" builds a tab with tab_type 2, code "abc",
                    // nav_parameter "7" and name "abc".
                    String code = uri.getQueryParameter("code");
                    String id = uri.getQueryParameter("id");

                    NewsTab newsTab2 = new NewsTab();
                    newsTab2.tab_type = 2;
                    newsTab2.code = code;
                    newsTab2.nav_parameter = id;
                    newsTab2.name = code;
                    return NewsItemClickHandler.createTabFragment(newsTab2, 0);
                }
            }
        }
        // Reached for a null tab, for tabs not named above, and for http URLs whose path matches
        // none of the four routes.
        return NewsItemClickHandler.createTabFragment(tab, 0);
    }

    /**
     * 创建type为tab_type的tab对象
     *
     * @param code          频道code
     * @param nav_parameter 频道参数
     * @param name          频道名称
     * @param tab_type      频道类型
     */
    public static NewsTab createTab(String code, String nav_parameter, String name, int tab_type) {
        // Copies the four values as given, with no checks.
        NewsTab tab = new NewsTab();
        tab.tab_type = tab_type;
        tab.code = code;
        tab.name = name;
        tab.nav_parameter = nav_parameter;
        return tab;
    }

    //判断是否为网页的二级栏目
    public static boolean isExternalLink(NewsTab tab) {
        // A tab with an empty nav_parameter is never external; the tab itself must not be null.
        if (TextUtils.isEmpty(tab.nav_parameter)) return false;
        // Unlike createFragmentForResponse, this has no "http" prefix check, so any nav_parameter
        // is parsed and its path compared.
        Uri uri = Uri.parse(tab.nav_parameter);
        String path = uri.getPath();
        if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(path)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(path)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path)) {
            return false;
        } else {
            // For any other path, only nav_type "link" or "paper" counts as external; a null
            // nav_type gives false.
            return "link".equals(tab.nav_type) || "paper".equals(tab.nav_type);
        }
    }
}
