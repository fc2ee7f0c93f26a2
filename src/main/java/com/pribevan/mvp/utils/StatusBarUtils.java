/*
 * Adjusts the window's system bars: drawing under a transparent status bar with a placeholder view
 * sized to match it, dark or light status text, fullscreen, immersive hiding of the navigation
 * bar, and making the window translucent during swipe-back. Each call changes flags on the
 * activity's window or decor view, reading the current system UI flags first so that other flags
 * are kept.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：沉浸式、文字颜色、全屏、导航栏
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        // Looks up the platform's own dimension by name; the height is 0 when the resource is
        // missing or the context is null.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 把占位视图的高度设为状态栏高度
     */
    public static void setStatusBarHeight(View statusBarView) {
        if (statusBarView == null) return;
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        int height = getStatusBarHeight(statusBarView.getContext());
        // A view that is not yet attached may have no layout params, so new full-width params are
        // created.
        if (params == null) {
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * Lays the page out under a transparent status bar; the given view (the title bar's status bar
     * placeholder), if any, takes the status bar's height so the content below stays clear of it.
     */
    public static void setStatusBar(Activity activity, View statusBarView) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // From Lollipop on, the window draws the bar background itself and paints it transparent,
        // and the layout flags let content extend under the bar; KitKat can only request a
        // translucent bar; on older versions only the placeholder height is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setStatusBarHeight(statusBarView);
    }

    /**
     * @param dark true 时状态栏文字为深色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity != null) setAndroidNativeLightStatusBar(activity.getWindow(), dark);
    }

    public static void setAndroidNativeLightStatusBar(Window window, boolean dark) {
        // Dark status text needs API 23; on earlier versions the window is left unchanged.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; all other flags are kept.
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * @param full true 时隐藏状态栏
     */
    public static void setScreenFull(Activity activity, boolean full) {
        if (activity == null) return;
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @param hide true 时隐藏底部虚拟按键（沉浸），false 时恢复
     */
    public static void bottomUIMenuVisibility(Activity activity, boolean hide) {
        if (activity == null) return;
        View decorView = activity.getWindow().getDecorView();
        // From KitKat on, immersive sticky is added, so a swipe from the edge shows the bars
        // briefly before they hide again.
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            immersive |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        int flags = decorView.getSystemUiVisibility();
        // Clearing removes only these bits, so flags such as the layout ones set by setStatusBar
        // survive.
        decorView.setSystemUiVisibility(hide ? flags | immersive : flags & ~immersive);
    }

    /**
     * 侧滑返回开始时让窗口透明，露出下面的页面
     */
    public static void convertActivityToTranslucent(Activity activity) {
        setTranslucent(activity, true);
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        setTranslucent(activity, false);
    }

    private static void setTranslucent(Activity activity, boolean translucent) {
        if (activity == null) return;
        // From API 30 the public Activity.setTranslucent is used; below that, methods outside the
        // public SDK are called by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(translucent);
            return;
        }
        try {
            if (translucent) {
                Class<?> callback = null;
                // The listener type is found by scanning Activity's nested classes, because it
                // cannot be named at compile time.
                for (Class<?> c : Activity.class.getDeclaredClasses()) {
                    if (c.getSimpleName().contains("TranslucentConversionListener")) callback = c;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Lollipop added an ActivityOptions parameter, so the method signature looked
                    // up depends on the version; both forms are invoked with null arguments.
                    Activity.class.getDeclaredMethod("convertToTranslucent", callback, android.app.ActivityOptions.class)
                            .invoke(activity, null, null);
                } else {
                    Activity.class.getDeclaredMethod("convertToTranslucent", callback).invoke(activity, (Object) null);
                }
            } else {
                Activity.class.getDeclaredMethod("convertFromTranslucent").invoke(activity);
            }
        } catch (Exception e) {
            // A reflection failure is printed, and the window stays as it was.
            e.printStackTrace();
        }
    }
}
