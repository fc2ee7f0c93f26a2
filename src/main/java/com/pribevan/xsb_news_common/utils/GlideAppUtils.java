/*
 * Two entry points feed Glide. disPlay finds a usable context and shows the placeholder for an
 * empty address. disCirclePlay crops avatars to circles and uses a fixed default picture. Both
 * return early when the view is null.
 */
package com.pribevan.xsb_news_common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.xsb_news_common.R;

/**
 * Loads pictures of the news screens into image views through Glide, with a placeholder shown
 * while loading and when the address is empty or fails.
 */
public class GlideAppUtils {

    public static void disPlay(Context context, String url, ImageView imageView) {
        disPlay(context, url, imageView, R.color.color_img_bg_line);
    }

    public static void disPlay(Context context, String url, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        // A null or destroyed Activity context is swapped for the view's own context, because
        // Glide refuses to start a load for a destroyed Activity.
        if (context == null || isDestroyed(context)) {
            context = imageView.getContext();
        }
        // The view's context can itself be a destroyed Activity; in that case nothing is loaded.
        if (isDestroyed(context)) {
            return;
        }
        // An empty address shows the placeholder directly, without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    private static boolean isDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /**
     * 圆形头像
     */
    public static void disCirclePlay(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int placeholder = R.mipmap.personalpage_personalimage_default;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
