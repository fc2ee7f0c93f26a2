/*
 * Shows, hides and releases the reusable loading dialog that views keep as a field, and detaches
 * title-bar and sliding-pane listeners when a page goes away. Callers must store the dialog that
 * showProgressDialog returns so that one instance keeps being reused.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;

import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;

/**
 * 加载对话框的显示、关闭与页面销毁时的释放
 */
public class ProgressDialogUtils {

    /**
     * Shows the given dialog, or a new one when it is null, with the message; the dialog in use is
     * returned so the caller can keep reusing it. Nothing is shown for a finishing activity.
     */
    public static CustomProgressDialog showProgressDialog(Context context, CustomProgressDialog dialog, String msg, boolean cancelable) {
        // A null context or a finishing activity leaves the caller's dialog unchanged, possibly
        // still null.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new CustomProgressDialog(context);
        }
        // The message and cancelable flag are applied even while the dialog is showing, so a
        // second call updates the visible dialog.
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void disProgressDialog(CustomProgressDialog dialog) {
        // Only a dialog that is showing is dismissed.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 窗口已随页面销毁
            }
        }
    }

    /**
     * 页面销毁时关闭对话框
     */
    public static void destroyDialog(CustomProgressDialog dialog) {
        disProgressDialog(dialog);
    }

    /**
     * 页面销毁时断开侧滑容器和标题栏持有的页面回调
     */
    public static void destroyView(MySlidingPaneLayout slidingPaneLayout, TitleView titleView) {
        if (slidingPaneLayout != null) {
            slidingPaneLayout.setListener(null);
        }
        if (titleView != null) {
            titleView.setOnLeftClickListener(null);
            titleView.setOnRightClickListener(null);
        }
    }
}
