/*
 * Handles taps on the share sheet's top row of platforms. It drops double taps, maps the icon to a
 * platform and tags the link, then takes one of three paths. When the dialog shows a card, the
 * card image is loaded first and ShareCardImageTarget shares it. When the mini-program switch is
 * on and a news item goes to WeChat, ShareImageLoadTask runs on a new thread. Otherwise
 * NewsShareUtils.sharePlatform shares shareBean directly.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.glide.GlideHelper;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.UMengToolsInit.ShareBean;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.utils.NewsShareUtils.ShareCallback;

final class ShareMenuItemClickListener implements XSBBottomDialog.ItemClickListener<XSBBottomGridDialog.GridItem> {
    final Activity activity;
    final ShareDialog shareDialog;
    final ShareBean shareBean;
    final ShareCallback callback;
    final UMengShareSimpleListener listener;
    final NewsDetailBean newsBean;

    ShareMenuItemClickListener(ShareBean shareBean, ShareDialog shareDialog, Activity activity, ShareCallback callback, UMengShareSimpleListener listener, NewsDetailBean newsBean) {
        this.shareBean = shareBean;
        this.shareDialog = shareDialog;
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
        this.newsBean = newsBean;
    }

    @Override
    public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog itemDialog) {
        if (ClickTracker.isDoubleClick())
            return;
        PlatformType platformType = NewsShareUtils.platformFromIcon(item.imageRes);//将得到的图标资源转换成分享平台类型
        // As in the bottom row, shareBean.link gains the newsList_ImgLocation parameter in place.
        if (!TextUtils.isEmpty(shareBean.link)){
            int mNewsLocationImg_SINGLE = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_listType_singlePicType);
            shareBean.link = Uri.parse(shareBean.link).buildUpon().appendQueryParameter("newsList_ImgLocation", String.valueOf(mNewsLocationImg_SINGLE))
                    .build().toString();
        }
        if (shareDialog.isShareCard()) {
            //加载卡片图片后再分享
            GlideHelper.withActivity(activity).asBitmap().load(shareDialog.getCardImgUrl()).into(new ShareCardImageTarget(this, platformType, itemDialog, position));
        } else {
            //防止分享图片地址是逗号分隔的
            if (!TextUtils.isEmpty(shareBean.imgUrl) && shareBean.imgUrl.contains(",")) {
                try {
                    shareBean.imgUrl = shareBean.imgUrl.split(",")[1];
                } catch (Exception e) {
                    shareBean.imgUrl = shareBean.imgUrl.split(",")[0];
                }
            }
            //分享到小程序
            if (newsBean != null && platformType == PlatformType.WEIXIN && activity.getResources().getInteger(R.integer.mini_program_switch) == 1) {
                new Thread(new ShareImageLoadTask(this, platformType)).start();
            } else {
                NewsShareUtils.sharePlatform(itemDialog, position, newsBean, listener, callback, platformType, activity, shareBean);
            }
        }
    }
}
