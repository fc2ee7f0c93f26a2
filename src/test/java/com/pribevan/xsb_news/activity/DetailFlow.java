/*
 * Shared steps for the detail-screen tests. open walks from the app's start through the home tab
 * to an item's screen. article reads an article's current counts straight from the local API
 * server, so a test can compare them before and after an action.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ApiServer;

/**
 * Helpers of the detail screens' tests (detail5): from the app's start to the detail screen of a
 * news item on the home tab, and what the stand-in server keeps of an article.
 */
public final class DetailFlow {
    private DetailFlow() {
    }

    /** Starts the app, opens the home tab, taps the item with this title and starts its screen. */
    public static <T extends Activity> T open(String title, Class<T> screen) throws Exception {
        MainActivity main = AppFlow.toMain();
        Fragment home = AppFlow.openTab(main, "首页");
        AppFlow.tapNews(home.getView(), title);
        // next returns the activity the tap started, typed as the requested screen class.
        return AppFlow.next(screen);
    }

    /** The article as the server keeps it now (its counts). */
    public static JSONObject article(String id) throws Exception {
        // try-with-resources closes the stream even when reading or parsing throws; the body is
        // decoded as UTF-8 and the article object is taken from under "data".
        try (InputStream in = new URL(ApiServer.url() + "/api/article/detail?id=" + id).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JSON.parseObject(body).getJSONObject("data").getJSONObject("article");
        }
    }
}
