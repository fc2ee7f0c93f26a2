package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's image media (not served): keeps the bitmap to share.
 */
public class UMImage {
    public final Bitmap bitmap;

    /**
     * Only a bitmap constructor exists here and the context is ignored, while Umeng's UMImage also
     * accepts an image URL, a file, a resource id or bytes.
     */
    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
