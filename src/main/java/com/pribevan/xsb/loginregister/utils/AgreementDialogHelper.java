/*
 * Shows the user agreement dialog, whose text carries two 《…》 titles that open a web page with
 * load_type 0 or 1. A boolean preference, true by default, controls whether the dialog still
 * appears. It is set to false only when the main-activity variant is accepted. In main-activity
 * mode a first refusal only shows a toast and marks an application tag, and the next refusal exits
 * the app. In other mode the choice is stored in a static field, and the dismiss listener finishes
 * the activity unless the user agreed.
 */
package com.pribevan.xsb.loginregister.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class AgreementDialogHelper {
    /**
     * Preference key; a missing or true value means the dialog should still be shown.
     */
    public static final String SHOW_AGREEMENT_KEY = "showAgreementDialogKey";
    /**
     * Static, so every dialog shares it; it is read only by the non-main dismiss listener.
     */
    private static boolean agreed;

    public static XSBDialog showAgreementDialog(final Activity activity) {

        // Non-main mode with no listener: refusing finishes the given activity.
        return showAgreementDialogWithFlag(activity, false);

    }

    /**
     * isMainActivity 为 true 时，拒绝将退出应用；否则拒绝后关闭当前页面
     */
    public static XSBDialog showAgreementDialogWithFlag(final Activity activity, final boolean isMainActivity) {
        return showAgreementDialogWithListener(activity,isMainActivity,null);
    }

    public static XSBDialog showAgreementDialogWithListener(final Activity activity, final boolean isMainActivity, final View.OnClickListener listener) {

        return createAgreementDialog(activity,isMainActivity,listener,true);
    }


    /**
     * Returns null without showing anything when checking is on and the preference is already
     * false; passing false for shouldCheckStatus forces the dialog.
     */
    public static XSBDialog createAgreementDialog(final Activity activity, final boolean isMainActivity, final View.OnClickListener listener,boolean shouldCheckStatus) {
        boolean state = SPUtil.get().getBoolean(SHOW_AGREEMENT_KEY, true);
        if (shouldCheckStatus && !state) return null;

        // Reset so a true left by an earlier dialog cannot keep this activity open after a
        // refusal.
        if (!isMainActivity) agreed = false;
        XSBDialog dialog = XSBDialog.createDialog(activity, null, null, "拒绝", "同意并继续")
                .setContentLayout(R.layout.loginregister_dialog_agreement)
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    @SuppressLint("StringFormatInvalid")
                    public void onDialogClick(XSBDialog dialog, boolean positive) {
                        if (isMainActivity) {
                            if (positive) {
                                // The listener gets null instead of a view.
                                if (listener != null) listener.onClick(null);

                                // Only written here, so after agreement in main mode, later
                                // checked calls return null.
                                SPUtil.get().put(SHOW_AGREEMENT_KEY, false);
                                dialog.dismiss();
                            } else {
                                Object isShowAgreementDialogToast = XSBCoreApplication.getInstance().getTag
                                        (R.id.isMainActivityShowAgreementDialogToast);
                                String toastText = activity.getString(R.string.isMainActivityShowAgreementDialogToastText);
                                // The tag is null until the first refusal, so that refusal only
                                // warns and the next one exits; with an empty toast text the first
                                // refusal exits at once.
                                if (!TextUtils.isEmpty(toastText) && isShowAgreementDialogToast == null) {//是否应该显示toast提示
                                    toastText = String.format(toastText, activity.getString(R.string.app_name));
                                    ToastUtils.showCornerText(activity, toastText);
                                    XSBCoreApplication.getInstance().setTag(R.id.isMainActivityShowAgreementDialogToast, true);
                                } else {
                                    // Clearing the tag makes a later dialog in the same process
                                    // warn first again.
                                    XSBCoreApplication.getInstance().setTag(R.id.isMainActivityShowAgreementDialogToast, null);
                                    dialog.dismiss();
                                    AppManager.getAppManager().appExit(activity);
                                }
                            }
                        } else {
                            // Set before dismiss because dismiss runs the listener that reads
                            // agreed.
                            agreed = positive;
                            dialog.dismiss();
                        }
                    }
                });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Main mode never finishes the activity here; it leaves through appExit instead.
                if (!isMainActivity && !agreed) {
                    activity.finish();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show(true);

        // The formatted text must contain 《 and 》, since an indexOf of -1 would give an invalid
        // span range.
        String text = String.format(activity.getString(R.string.loginregister_agreement), activity.getString(R.string.app_name));
        SpannableString spannableString = new SpannableString(text);
        // Spans run from the first 《 through the first 》; in "a《X》b《Y》" this is 1 to 4, covering
        // "《X》", and the later spans cover 5 to 8, "《Y》".
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("load_type", 0);
                JumpUtils.activityJump(activity, R.string.settings_web_path, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline; the color comes from the ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, text.indexOf("《"), text.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_normal_theme)), text.indexOf("《"), text.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("load_type", 1);
                JumpUtils.activityJump(activity, R.string.settings_web_path, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, text.lastIndexOf("《"), text.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_normal_theme)), text.lastIndexOf("《"), text.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tv_tips = (TextView) dialog.findViewById(R.id.tv_tips);
        tv_tips.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());

        // The back key and outside touches cannot close it, so only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
