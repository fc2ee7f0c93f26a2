/*
 * A ContentViewActivity subclass that adds a title bar with back and share buttons. onCreate sets
 * the layout, wires the title bar and styles the status bar. It then passes the string from
 * super.i() to onContentLoaded and calls super.t(). onContentLoaded sets the title and builds
 * shareBean, and the share button does nothing until that bean exists.
 */
package com.pribevan.xsb_news.newsAgent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belratix.newssdk.activity.ContentViewActivity;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.NewsShareUtils;
import com.pribevan.xsb_news.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewContentActivity extends ContentViewActivity {
    /**
     * Assigned in initTitleView via findViewById. onCreate null-checks it before reading its
     * status-bar view.
     */
    TitleView titleView;
    /**
     * Stays null until onContentLoaded reads title, shareimg and shareurl without a JSONException.
     */
    UMengToolsInit.ShareBean shareBean;

    public WebViewContentActivity(String url) {
        super(url);
    }

    private void initTitleView() {
        titleView = (TitleView) findViewById(R.id.xsb_view_title);
        setShareIcon();
        String s = getString(R.string.news_title_share);
        if (!TextUtils.isEmpty(s)) {
            titleView.setRightOneText(s);
        }
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, int id) {
                finish();
            }
        });
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view, int id) {
                if (shareBean != null) {
                    NewsShareUtils.showShareDialog(WebViewContentActivity.this, shareBean, null);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleView, because findViewById searches it.
        setContentView(R.layout.belratix_app_content);
        initTitleView();
        StatusBarUtils.setStatusBar(this, titleView == null ? null : titleView.getView_statusBar());
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        onContentLoaded(super.i());
        super.t();
    }


    public void onContentLoaded(String json) {
        Log.e("onLoaded", "onLoadedjson===========" + json);
        if (json != null){
            try {
                JSONObject jsonObject=new JSONObject(json);
                String title=jsonObject.getString("title");
                String shareimg=jsonObject.getString("shareimg");
                String shareurl=jsonObject.getString("shareurl");
                titleView.setTitle(title);
                String shareUrl=super.n();
                // The value from super.n() is used first. The JSON's shareurl is the fallback only
                // when n() returns null or empty.
                if (TextUtils.isEmpty(shareUrl)){
                    shareUrl=shareurl;
                }

                shareBean = new UMengToolsInit.ShareBean(title, shareUrl, shareimg, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }



    public void setShareIcon() {
        NewsShareUtils.setTitleRightDrawable(titleView, R.drawable.app_navigation_icon_share);
    }

    /**
     * No-argument constructor that passes an empty URL. NewsAgentInitializer creates an instance
     * this way to hand to a.A.
     */
    public WebViewContentActivity() {
        super("");
    }
}
