package com.core.glide;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for GlideSetup from the maker's com.core library (not served). app.glide's
 * GlideConfigModule calls init before it sets Glide's disk cache; this stand-in makes sure Glide's
 * internal disk cache folder exists, so the cache factory set next can use it at once.
 */
public final class GlideSetup {
    private GlideSetup() {
    }

    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (!dir.exists()) dir.mkdirs();
    }
}
