/*
 * Prepares the thumbnail for a WeChat mini-program share, then calls shareMiniProgram. It runs on
 * its own thread because Glide's submit().get() blocks until the image file is downloaded or read
 * from cache. The file is decoded to a bitmap, and if loading or decoding fails the app logo is
 * used instead.
 */
package com.pribevan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.glide.GlideHelper;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.xsb_news.R;

import java.io.File;
import java.io.FileInputStream;

class ShareImageLoadTask implements Runnable {
    final ShareMenuItemClickListener owner;
    final PlatformType platformType;

    ShareImageLoadTask(ShareMenuItemClickListener owner, PlatformType platformType) {
        this.owner = owner;
        this.platformType = platformType;
    }

    @Override
    public void run() {
        Bitmap imgBitmap = null;
        try {
            File imgFile = GlideHelper.withActivity(owner.activity).asFile().load(owner.shareBean.imgUrl).submit().get();
            if (imgFile != null && imgFile.exists()) {
                imgBitmap = BitmapFactory.decodeStream(new FileInputStream(imgFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imgBitmap == null) {
            imgBitmap = BitmapFactory.decodeResource(owner.activity.getResources(), R.mipmap.app_logo);
        }
        NewsShareUtils.shareMiniProgram(owner.activity, imgBitmap, owner.newsBean, owner.shareBean, owner.callback, owner.listener, platformType);
    }
}
