/*
 * Shopping page whose URL comes from the "redirect" extra. Unless the launch flag equals 1, the
 * URL is first exchanged through a getDuiBaUrl request for the one actually loaded. loadData is
 * empty here, so super.initView sets up the screen without loading, and this initView chooses the
 * path. A successful response stores the new URL in request.redirect, so retries and the login
 * broadcast request again with the latest URL.
 */
package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 购物页面
 */

public class ShoppingActivity extends BaseWebActivity {

    /**
     * Intent key; a value of 1 loads the redirect URL directly without the network request.
     */
    public static String SHOPPING_isFromShoppingKEY = "SHOPPING_isFromShoppingKEY";
    public static String SHOPPING_redirectKEY = "redirect";

    int isFromShopping;
    LoginReceiver loginReceiver;
    DuiBaRequest request;

    @Override
    public boolean reLoad(View v) {
        // Retry requests a new URL rather than reloading the current page.
        loadNetData();
        return true;
    }

    @Override
    public void initView(BaseWebPresenter presenter) {
        //初始化数据
        super.initView(presenter);

        String redirect = this.getWebUrl();

        //获取外链网址
        request = new DuiBaRequest();
        // request is reused by every loadNetData call and updated on success.
        request.redirect = redirect; 

        isFromShopping = JumpUtils.getInt(SHOPPING_isFromShoppingKEY, getIntent());

        if (isFromShopping == 1) {
            //加载新URl
            loadWebUrlData(redirect);
        } else {
            loadNetData();//加载网络
        }
        loginReceiver = new LoginReceiver();
        // Listens for local "login_action" and "oa_action" broadcasts; registered here and
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("login_action");
        filter.addAction("oa_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    // 加载由initView处理
    @Override
    protected void loadData() {
    }

    @Override
    public String getWebUrl() {
        return JumpUtils.getString(SHOPPING_redirectKEY, getIntent());
    }

    //获取新的跳转Url
    public void loadNetData() {
        // The result is delivered to the @MvpNetResult methods below.
        CreateTaskFactory.createTask(this, NewsApiHolder.getService().getDuiBaUrl(request), 0);
    }

    @MvpNetResult
    public void getSuccess(DuiBaResponse response) {
        // An empty URL counts as failure, so the error page is shown with code 0.
        if (TextUtils.isEmpty(response.url)) {
            disMissProgress();
            getFail("没有获取到数据，请重试", 0);
        } else {
            //加载新URl
            String url = response.url;
            // Saved so later requests send the latest URL.
            request.redirect = url;
            loadWebUrlData(url);
        }
    }

    @MvpNetResult(isSuccess = false)
    public void getFail(String errorCodeMsg, int code) {
        // Shows a toast, stops loading, and shows the error page for the returned code.
        ToastUtils.showRectText(this, errorCodeMsg);
        disMissProgress();
        MediaUtils.showErrorPage(lv_loading, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is swallowed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        } catch (Exception e) {
        }
    }

    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only if the user is logged in when either broadcast arrives.
            if (XSBCoreApplication.getInstance().isLogin()) {
                //登录后重新加载
                loadNetData();
            }

        }
    }
}
