package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.presenter.SettingsWebPresenter;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

public class SettingWebActivity extends BaseActivity<SettingsWebPresenter> {
    @BindView(R2.id.webview)
    BaseWebView mWebView;
    @BindView(R2.id.progressbar)
    ProgressBar mProgressBar;

    public static void start(Context context, int loadType) {
        Intent intent = new Intent();
        intent.setClass(context, SettingWebActivity.class);
        intent.putExtra(LOAD_TYPE, loadType);
        context.startActivity(intent);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse success) {
        disMissProgress();
        // A null base URL loads the HTML string as given; LOAD_AGREEMENT picks user_agreement, and
        // any other loadType picks privacy_policy.
        mWebView.loadDataWithBaseURL(null,
                (loadType == LOAD_AGREEMENT) ? success.user_agreement : success.privacy_policy,
                "text/html", "UTF-8", null);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onAgreementFail(String err, int code) {
        disMissProgress();
        ToastUtils.showCornerText(this, err);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onCopyRightSuccess(CopyRightResponse success) {
        disMissProgress();
        mWebView.loadDataWithBaseURL(null, success.copyright_notice, "text/html", "UTF-8", null);
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void onCopyRightFail(String err, int code) {
        disMissProgress();
        ToastUtils.showCornerText(this, err);
    }

    /**
     * 关闭友盟页面统计
     */
    @Override
    public boolean UMengPageAnalytics() {
        return false;
    }

    public final static String LOAD_TYPE = "load_type";

    /**
     * 加载何种页面
     * -协议/隐私/版权
     */
    public int loadType;
    public static final int LOAD_AGREEMENT = 0;
    public static final int LOAD_PRIVACY = 1;
    public static final int LOAD_COPYRIGHT = 2;

    @Override
    public void initView(SettingsWebPresenter presenter) {
        // A missing extra falls back to the agreement page.
        loadType = getIntent().getIntExtra(LOAD_TYPE, LOAD_AGREEMENT);
        mWebView.setOnWebViewLoadListener(new BaseWebView.WebViewLoadListener() {
            @Override
            public void onLoadError(BaseWebView view, int errorCode) {

            }

            @Override
            public void onTitleReceived(BaseWebView view, String title) {

            }

            @Override
            public void onLoadFinished(BaseWebView view, String finishUrl) {

            }

            @Override
            public void onLoadProgress(BaseWebView view, int progress) {
                // At 100 the bar hides; any lower value shows it again if hidden, so a reload
                // after a finished load brings it back.
                if (progress == 100) mProgressBar.setVisibility(View.GONE);
                else {
                    if (mProgressBar.getVisibility() == View.GONE) mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }
            }
        });
        if (loadType == LOAD_AGREEMENT) {
            titleView.setTitle(getString(R.string.settings_user_protocol));
            // new Handler() posts to the current thread's looper, here the UI thread; the request
            // starts 400 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != presenter) presenter.agreement();
                }
            }, 400);
        } else if (loadType == LOAD_PRIVACY) {
            titleView.setTitle(getString(R.string.settings_user_privacy));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Privacy also calls agreement(), because that response carries both texts.
                    if (null != presenter) presenter.agreement();
                }
            }, 400);
        } else {
            // Reached for LOAD_COPYRIGHT and for any unknown loadType.
            titleView.setTitle("版权声明");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != presenter) presenter.copyright();
                }
            }, 400);
        }
    }
}
