package com.pribevan.xsb.settings.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.presenter.AboutUsPresenter;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settings.util.AppInfoUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import app.glide.GlideHelper;

/**
 * About the app: its icon, name, version and introduction, the update check, and the agreement,
 * privacy and copyright pages.
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> {
    private ImageView mIcon;
    private TextView mIntro;

    @Override
    public int layoutId() {
        return R.layout.settings_activity_about;
    }

    @Override
    public void initView(final AboutUsPresenter presenter) {
        titleView.setTitle(R.string.settings_about_title);
        mIcon = findViewById(R.id.iv_about_icon);
        mIntro = findViewById(R.id.tv_about_intro);
        mIcon.setImageDrawable(AppInfoUtils.getAppIcon(getApplication()));
        ((TextView) findViewById(R.id.tv_about_name)).setText(AppInfoUtils.getAppName(getApplication()));
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.settings_version, AppInfoUtils.getVersionName(getApplication())));
        findViewById(R.id.tv_check_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both request 1 callbacks call disMissProgress, so the dialog closes whether the
                // check succeeds or fails.
                showProgressDialog(getString(R.string.xsb_view_loading_string));
                presenter.checkVersion();
            }
        });
        setWebPage(R.id.tv_agreement, SettingWebActivity.LOAD_AGREEMENT);
        setWebPage(R.id.tv_privacy, SettingWebActivity.LOAD_PRIVACY);
        setWebPage(R.id.tv_copyright, SettingWebActivity.LOAD_COPYRIGHT);
        // Started only after mIntro and mIcon are assigned, since onCopyrightInfoSuccess writes to
        // them.
        presenter.getCopyrightInfo();
    }

    /**
     * loadType is captured as final, so each row's listener keeps its own page type.
     */
    private void setWebPage(int viewId, final int loadType) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingWebActivity.start(AboutUsActivity.this, loadType);
            }
        });
    }

    @MvpNetResult(netRequestCode = 0)
    public void onCopyrightInfoSuccess(CopyRightInfoResponse response) {
        // A null answer leaves the introduction and the package icon as they are.
        if (response == null) return;
        mIntro.setText(response.introduction);
        // An empty icon_url keeps the icon read from the installed package.
        if (!TextUtils.isEmpty(response.icon_url)) {
            GlideHelper.withContext(this).load(response.icon_url).into(mIcon);
        }
    }

    /**
     * A failure changes nothing, so the page keeps the package icon and its current introduction.
     */
    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onCopyrightInfoFail(String message, int code) {
    }

    /**
     * A newer version (a higher version code than this one) opens the update dialog.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onCheckVersionSuccess(AboutUsCheckVersionResponse response) {
        disMissProgress();
        // Any missing part of the answer falls through to the up-to-date toast. For example, a
        // server version_code of 42 against an installed 41 opens the dialog, while 41 or lower
        // shows the toast.
        if (response != null && response.latest != null && response.latest.version_code > presenter.getVersionCode(this)) {
            presenter.showUpdateDialog(response.latest);
        } else {
            ToastUtils.showCornerText(this, getString(R.string.settings_latest_version));
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onCheckVersionFail(String message, int code) {
        disMissProgress();
        ToastUtils.showRectText(this, message);
    }
}
