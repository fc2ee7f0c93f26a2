/*
 * Shows short toasts in two styles. The corner style keeps the system's default placement; the
 * rect style is pinned to the top at full screen width and uses its own window animation. Every
 * public method passes either text or a ready-made view, plus the style flag, into showToast. For
 * text, showToast inflates the toast layout and applies the matching background; a caller's view
 * is shown as it is. showTwoSidedToast builds its own two-text view and sends it down the rect
 * path.
 */
package com.pribevan.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevan.view.R;

import java.lang.reflect.Field;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    /**
     * Nothing is shown only when both view and text are null; empty text still produces a toast. A
     * non-null view wins over text. The background, text and width steps are then skipped, so the
     * caller's view keeps its own look, while isRect still sets top gravity and the animation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void showToast(final Context context, final CharSequence text, final boolean isRect, final View view) {
        if (view == null && text == null) {
            return;
        }
        /*在此处进行倒圆角和设置背景样式*/
        View toastRoot = view;
        if (toastRoot == null) {
            toastRoot = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast, null);
            toastRoot.setBackgroundResource(isRect ? R.drawable.xsb_view_bg_toast_rect : R.drawable.xsb_view_bg_toast_corner);
            TextView toastTextView = toastRoot.findViewById(R.id.rtv_showText);
            toastTextView.setText(text);
            //设置 顶部宽度 撑开
            if (isRect) {
                // The cast requires the text view's parent in the inflated layout to be a
                // FrameLayout; widening it to the screen width makes the top toast span edge to
                // edge.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toastTextView.getLayoutParams();
                layoutParams.width = ScreenUtils2.getScreenWidth(context);
                toastTextView.setLayoutParams(layoutParams);
            }
        }
        //实例化Toast类进行操作
        final Toast toast = new Toast(context);
        if (isRect)
            toast.setGravity(Gravity.TOP, 0, 0);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置全屏布局标志
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //顶部Toast通过反射设置动画样式
        if (isRect) {
            try {
                // Reads the toast's private mTN field and then its mParams window params to swap
                // the window animation. A failed lookup or cast is caught and printed, and the
                // toast still shows with the default animation.
                Field mTNField = toast.getClass().getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Object mTNObject = mTNField.get(toast);
                Field mParamsField = mTNObject.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mParamsField.get(mTNObject);
                layoutParams.windowAnimations = R.style.XSB_VIEW_Toast;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * 圆角背景显示自定义View
     */
    public static void showCornerView(Context context, View view) {
        showToast(context, null, false, view);
    }

    public static void showCornerText(Context context, CharSequence text) {
        showToast(context, text, false, null);
    }

    /**
     * 顶部显示 宽度撐滿
     */
    public static void showRectView(Context context, View view) {
        showToast(context, null, true, view);
    }

    public static void showRectText(Context context, CharSequence text) {
        showToast(context, text, true, null);
    }

    /**
     * 左右两段文字的顶部Toast
     *
     * @param context    Context
     * @param leftStr    首部文字
     * @param rightStr   尾部文字
     */
    public static void showTwoSidedToast(Context context, String leftStr, String rightStr) {
        View twoTVCustomView = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast_white, null);
        //设置 顶部宽度 撑开
        View viewShadow = twoTVCustomView.findViewById(R.id.view_shadow);
        // The cast requires view_shadow's parent to be a LinearLayout. Because the view goes
        // through showRectView, showToast sets no background on it, only top gravity and the
        // animation.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewShadow.getLayoutParams();
        layoutParams2.width = ScreenUtils2.getScreenWidth(context);
        viewShadow.setLayoutParams(layoutParams2);

        TextView tvLeft = twoTVCustomView.findViewById(R.id.rtv_showText_left);
        tvLeft.setText(leftStr);
        TextView tvRight = twoTVCustomView.findViewById(R.id.rtv_showText_right);
        tvRight.setText(rightStr);
        ToastUtils.showRectView(context, twoTVCustomView);
    }

}
