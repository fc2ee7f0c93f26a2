/*
 * Thin wrappers over GlideHelper for the Mine pages. Every method returns without doing anything
 * when the context or the view is null. loadImage and loadUrl share one path, and loadSizedImage
 * adds a fixed size and a center crop.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.glide.GlideHelper;
import app.glide.OptionsRequestBuilder;

/**
 * Image loading of the Mine pages. A placeholder of 0 means none.
 */
public class ImageLoader {

    public static void loadResource(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) return;
        // Loads the resource with no placeholder or error image.
        GlideHelper.withContext(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Uses placeholder 0, so an empty url clears the view.
        loadImage(context, url, imageView, 0);
    }

    /**
     * An empty url shows the placeholder.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) return;
        // Glide is never asked to load an empty url. The view is set directly instead, to the
        // placeholder, or to no drawable when the placeholder is 0.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) imageView.setImageResource(placeholder);
            else imageView.setImageDrawable(null);
            return;
        }
        OptionsRequestBuilder<?> builder = GlideHelper.withContext(context).load(url);
        if (placeholder != 0) {
            // The same resource serves as the error image, so a failed load looks just like an
            // empty url.
            builder = builder.placeholderResource(placeholder).errorResource(placeholder);
        }
        builder.into(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView, int placeholder) {
        // Does exactly what the four-argument loadImage does.
        loadImage(context, url, imageView, placeholder);
    }

    /**
     * A local file or address, scaled to width x height.
     */
    public static void loadSizedImage(Context context, String file, int width, int height, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) return;
        if (TextUtils.isEmpty(file)) {
            if (placeholder != 0) imageView.setImageResource(placeholder);
            else imageView.setImageDrawable(null);
            return;
        }
        // file may be a local path or an address, since both reach GlideHelper's load as a string.
        OptionsRequestBuilder<?> builder = GlideHelper.withContext(context).load(file).overrideSize(width, height).centerCrop();
        if (placeholder != 0) {
            // Unlike loadImage, no error image is set here.
            builder = builder.placeholderResource(placeholder);
        }
        builder.into(imageView);
    }
}
