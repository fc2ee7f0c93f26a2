/*
 * Loads an image from a URL into an ImageView through the GlideHelper builder, adding a
 * placeholder and fallback drawable and a request listener when given, and keeps the fetched
 * source data in the disk cache.
 */
package com.pribevan.xsb_splash.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import app.glide.GlideHelper;
import app.glide.OptionsRequestBuilder;

public class ImageUtils {

    public static void loadADImage(Context context, String url, ImageView imageView,
                                   @DrawableRes int placeholder, RequestListener options) {
        final OptionsRequestBuilder<Drawable> builder = GlideHelper
                .withContext(context)
                .load(url);
        // Zero means no resource, so neither placeholder nor fallback is set.
        if (placeholder != 0)
            builder.fallbackResource(placeholder).placeholderResource(placeholder);
        if (options != null)
            builder.listener(options);
        // DATA caches the downloaded original rather than decoded or transformed results.
        builder.diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }
}
