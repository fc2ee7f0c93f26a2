/*
 * Sets things up through com.belratix.newssdk.a and MAgent in a fixed order. First the init and
 * debug calls, then a NewsAgentShareHandler and a WebViewContentActivity registered under one
 * shared label, then a.c with agentKey and a.j under a second label.
 */
package com.pribevan.xsb_news.newsAgent;

import android.app.Activity;
import android.text.TextUtils;

import com.belratix.android.MAgent;
import com.belratix.newssdk.a;
import com.pribevan.xsb_news.R;

public class NewsAgentInitializer {

    public static void initNewsAgent(Activity activity, boolean isDebug) {
        String agentName = activity.getString(R.string.newsTab_use_newsAgentName);
        String agentKey = activity.getString(R.string.newsTab_use_newsAgentKey);
        // If the name or the key string resource is empty, every call below is skipped and nothing
        // is registered.
        if (!TextUtils.isEmpty(agentName) && !TextUtils.isEmpty(agentKey)) {
            a.u(activity);
            MAgent.init(activity);
            MAgent.setDebugMode(isDebug);
            a.B(isDebug);
            NewsAgentShareHandler shareHandler = new NewsAgentShareHandler();
            a.F(shareHandler, "详情页面");
            a.A(new WebViewContentActivity(), "详情页面");
            a.c("默认推荐", agentKey, "详情页面");
            a.j("默认推荐");
        }

    }

}
