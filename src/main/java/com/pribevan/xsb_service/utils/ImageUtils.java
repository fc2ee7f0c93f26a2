/*
 * Single wrapper over GlideHelper so the service screens share one default picture for loading and
 * for a missing address.
 */
package com.pribevan.xsb_service.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pribevan.xsb_service.R;

import app.glide.GlideHelper;

public class ImageUtils {

    /**
     * Loads url into imageView, with the default picture while loading and when there is none.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // A null view is skipped before any request is built.
        if (imageView == null) return;
        GlideHelper.withContext(context)
                .load(url)
                .placeholderResource(R.mipmap.defaultpage_load)
                .fallbackResource(R.mipmap.defaultpage_load)
                .into(imageView);
    }
}
