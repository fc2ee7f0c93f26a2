package com.pribevan.xsb.settings.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb.settings.service.SettingsApiProvider;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

public class AboutUsPresenter extends IBasePresenter<AboutUsActivity> {

    /**
     * Action code passed to XSBCoreApplication.doSomething when the user accepts an upgrade. It is
     * a mutable static, so any code can reassign it.
     */
    public static int SETTING_UPDATE_TYPE = 1002;

    /**
     * 检查版本更新
     */
    public void checkVersion() {
        final BaseTask<RT<AboutUsCheckVersionResponse>> task = SettingsApiProvider.getApi().getVersionDetail();
        // The version request is tagged 1, while getCopyrightInfo tags its request 0.
        getHttpData(task, 1);
    }

    /**
     * 获取关于我们信息
     */
    public void getCopyrightInfo() {
        getHttpData(SettingsApiProvider.getApi().getCopyrightInfo(), 0);
    }

    /**
     * Returns the installed versionCode, or 10000000 when the context is null, the lookup throws,
     * or no PackageInfo comes back. Callers cannot tell this fallback from a real code of the same
     * value.
     */
    public int getVersionCode(Context context) {
        //获取版本号(内部识别号)
        if (context == null) {
            return 10000000;
        } else {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                if (pi != null)
                    return pi.versionCode;
            } catch (Exception e) {
                // The exception is only logged, and control falls through to the 10000000 fallback
                // below.
                Log.e("Update", "get version code error", e);
            }
        }
        return 10000000;
    }

    /**
     * 显示升级对话框
     */
    public void showUpdateDialog(final AboutUsCheckVersionResponse.VersionBean versionBean) {
        // The dialog is built from the view's context, so v must be attached. The third and fourth
        // arguments are the decline and accept button labels.
        XSBDialog mDialog = XSBDialog.createDialog(v.getMyContext(), null, null, "暂不升级", "立即升级")
                .setContentLayout(R.layout.main_dialog_custom_update_layout)
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean positiveClicked) {
                        if (positiveClicked) {
                            // A non-forced upgrade closes the dialog at once. A forced one stays
                            // open so its progress bar can show the download.
                            if (!versionBean.force_upgraded) {
                                dialog.dismiss();
                            }
                            ProgressBar pb_update = (ProgressBar) dialog.findViewById(R.id.pb_update);
                            if (pb_update != null) {
                                // The bar is shown only for forced upgrades. For optional ones it
                                // stays hidden and the dialog is already dismissed.
                                pb_update.setVisibility(versionBean.force_upgraded ? View.VISIBLE : View.GONE);
                            }
                            // Both tags must be set before doSomething runs, since they are the
                            // only way the bean and bar reach that handler.
                            XSBCoreApplication.getInstance().setTag(R.id.setting_versionBean_id, versionBean);
                            XSBCoreApplication.getInstance().setTag(R.id.setting_pb_update_id, pb_update);
                            XSBCoreApplication.getInstance().doSomething(SETTING_UPDATE_TYPE);
                        } else if (versionBean.force_upgraded) {
                            ToastUtils.showCornerText(v.getMyContext(), "请升级后使用");
                            AppManager.getAppManager().appExit(v);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show(true);
        // The content views are looked up only after show(true), once the custom layout has been
        // inflated.
        BaseWebView update_remark = (BaseWebView) mDialog.findViewById(R.id.update_remark);
        // Back-press and outside-touch cancelling are allowed only for optional upgrades.
        mDialog.setCancelable(!versionBean.force_upgraded);
        // A null or empty remark leaves the web view blank instead of loading it.
        if (update_remark != null && !TextUtils.isEmpty(versionBean.remark)) {
            update_remark.loadDataWithBaseURL(versionBean.remark, null, null);
        }
    }

}
