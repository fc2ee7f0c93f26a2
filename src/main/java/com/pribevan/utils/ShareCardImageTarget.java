/*
 * A Glide target for the share card image. Once the bitmap is loaded, it shares that image to the
 * chosen platform with a listener from createShareListener. It then passes the share call's result
 * to reportShareSuccess, which closes the sheet only when the call succeeded. The owning
 * ShareMenuItemClickListener supplies the activity, callback, listener and news bean.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.dialog.XSBBottomDialog;

class ShareCardImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ShareMenuItemClickListener owner;
    final PlatformType platformType;
    final XSBBottomDialog itemDialog;
    final int position;

    ShareCardImageTarget(ShareMenuItemClickListener owner, PlatformType platformType, XSBBottomDialog itemDialog, int position) {
        this.owner = owner;
        this.platformType = platformType;
        this.itemDialog = itemDialog;
        this.position = position;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Activity activity = owner.activity;
        boolean shared = UMengToolsInit.shareImagePlatformType(activity, platformType, resource, NewsShareUtils.createShareListener(owner.callback, activity, owner.listener, owner.newsBean), null);
        NewsShareUtils.reportShareSuccess(itemDialog, shared, owner.callback, platformType, position, owner.activity, owner.newsBean);
    }
}
