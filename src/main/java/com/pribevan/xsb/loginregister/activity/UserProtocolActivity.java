/*
 * Shows the agreement text from the presenter's agreement request in a web view. Request code 1
 * delivers the response to onAgreementSuccess, which joins its two HTML fields, or the failure to
 * onAgreementFail, which shows the message.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.presenter.UserProtocolPresenter;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * The user agreement and the privacy policy, as the server has them, on one page.
 */
public class UserProtocolActivity extends BaseActivity<UserProtocolPresenter> {
    private BaseWebView mWebView;

    /**
     * No extras are needed; the page loads its content itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserProtocolActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_user_protocol;
    }

    @Override
    public void initView(UserProtocolPresenter presenter) {
        titleView.setTitle(R.string.loginregister_user_protocol_title);
        mWebView = findViewById(R.id.webview);
        presenter.agreement();
    }

    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse response) {
        disMissProgress();
        // Either part may be missing. A null response, or two empty fields, loads an empty page.
        // The <hr/> goes only before a present privacy_policy, so it opens the page when the
        // agreement is empty.
        StringBuilder html = new StringBuilder();
        if (response != null && !TextUtils.isEmpty(response.user_agreement)) html.append(response.user_agreement);
        if (response != null && !TextUtils.isEmpty(response.privacy_policy)) html.append("<hr/>").append(response.privacy_policy);
        // The base URL is null, so the HTML is loaded without a page of its own to resolve
        // relative links against.
        mWebView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onAgreementFail(String message, int code) {
        disMissProgress();
        // The server's message is shown as it came, without generalNetError's fallbacks.
        ToastUtils.showRectText(this, message);
    }
}
