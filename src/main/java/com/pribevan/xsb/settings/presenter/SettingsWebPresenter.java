package com.pribevan.xsb.settings.presenter;

import android.text.TextUtils;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.activity.SettingWebActivity;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb.settings.service.SettingsApiProvider;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * @description App协议/版权声明页面
 */
public class SettingsWebPresenter extends IBasePresenter<SettingWebActivity> {
    /**
     * 获取App隐私协议数据
     */
    public void agreement() {
        // Returns before showing any dialog when the view is gone, so nothing is left waiting on a
        // detached screen.
        if (v == null || v.getMyContext() == null) {
            return;
        }
        // The loading dialog is shown on both paths. On the local path onAgreementSuccess runs
        // right after, so the view must handle it.
        v.showProgressDialog(XSBCoreApplication.getInstance().getString(R.string.xsb_view_loading_string), false);
        // A missing key counts as a first install, because the default is true.
        if (SPUtil.get().getBoolean("isFirstInstallKey", true)) {
            String agreement_p1 = v.getResources().getString(R.string.settings_user_agreement);
            String agreement_p2 = v.getResources().getString(R.string.settings_user_agreement_2);
            String agreement_p3 = v.getResources().getString(R.string.settings_user_agreement_3);

            String policy_p1 = v.getResources().getString(R.string.settings_user_privacy_policy);
            String policy_p2 = v.getResources().getString(R.string.settings_user_privacy_policy_2);
            String policy_p3 = v.getResources().getString(R.string.settings_user_privacy_policy_3);
            // The server is used only if both first-part strings are empty. If either one has
            // text, the local texts are built, even when one of them comes out empty.
            if (TextUtils.isEmpty(agreement_p1) && TextUtils.isEmpty(policy_p1)) {
                final BaseTask<RT<AgreementResponse>> task = SettingsApiProvider.getApi().getAgreement();
                getHttpData(task, 1);
            } else {
                final AgreementResponse agreementResponse = new AgreementResponse();
                // The three parts are joined in order. An empty resource adds nothing, for example
                // "A" + "" + "C" gives "AC".
                agreementResponse.user_agreement = agreement_p1 + agreement_p2 + agreement_p3;
                agreementResponse.privacy_policy = policy_p1 + policy_p2 + policy_p3;
                // This delivers the result synchronously, without a network round trip.
                v.onAgreementSuccess(agreementResponse);
            }
        } else {
            // Not a first install, so the agreement always comes from the server.
            final BaseTask<RT<AgreementResponse>> task = SettingsApiProvider.getApi().getAgreement();
            getHttpData(task, 1);
        }
    }

    /**
     * 获取App版权声明数据
     */
    public void copyright() {
        if (v == null || v.getMyContext() == null) {
            return;
        }
        v.showProgressDialog(XSBCoreApplication.getInstance().getString(R.string.xsb_view_loading_string), false);
        final BaseTask<RT<CopyRightResponse>> task = SettingsApiProvider.getApi().getCopyrightNotice();
        // Request code 2 tells this result apart from the agreement request's code 1.
        getHttpData(task, 2);
    }
}
