/*
 * Two separate static helpers. setNavigationIcon loads a drawable, tints a mutated copy and puts
 * it on a view. shareImage lists the platforms that UMengTools reports as supported and shows them
 * in a bottom grid dialog. On a tap, it shares the bitmap with the current account's download
 * link. The dialog closes only when the share call returns true.
 */
package com.tormenix.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.tormenix.dialog.InviteFriendsDialog;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;

/**
 * Member-center helpers: a tinted navigation icon and sharing an image to a chosen platform.
 */
public class ShareUtils {

    /**
     * Puts the icon, tinted with color, on the view (as its image for an ImageView, else as its
     * background).
     */
    public static void setNavigationIcon(View view, int iconRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), iconRes);
        // If the resource cannot be loaded, the view is left unchanged.
        if (drawable == null) {
            return;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource. wrap lets DrawableCompat apply the tint on older platform
        // versions.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            ViewCompat.setBackground(view, drawable);
        }
    }

    /**
     * Shows the platforms this device supports and shares the image to the one tapped.
     */
    public static void shareImage(final Activity activity, final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        List<XSBBottomGridDialog.GridItem> items = new ArrayList<>();
        // Items are added in a fixed order: WeChat and Moments, QQ and Qzone, DingDing, then
        // Weibo. One platform can add two items. For example, if only QQ is supported, the grid
        // has two items: QQ and Qzone.
        if (UMengTools.isSupported(activity, PlatformType.WEIXIN, null)) {
            items.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_wechat, "微信"));
            items.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_moments, "朋友圈"));
        }
        if (UMengTools.isSupported(activity, PlatformType.QQ, null)) {
            items.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qq, "QQ"));
            items.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qzone, "Qzone"));
        }
        if (UMengTools.isSupported(activity, PlatformType.DINGDING, null)) {
            items.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_dingding, "钉钉"));
        }
        if (UMengTools.isSupported(activity, PlatformType.SINA, null)) {
            items.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_weibo, "微博"));
        }
        // With no supported platform, a toast is shown and no dialog appears.
        if (items.isEmpty()) {
            ToastUtils.showCornerText(activity, "没有可分享的平台");
            return;
        }
        XSBBottomGridDialog.showGirdDialog(activity, new XSBBottomDialog.ItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View itemView, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog dialog) {
                Account account = XSBCoreApplication.getInstance().getAccount();
                // With no account, a null link is passed to the share call.
                String link = account == null ? null : account.download_link;
                // The platform is looked up from the tapped item's icon resource. Icons must
                // therefore stay in step with what InviteFriendsDialog.getPlatformType maps. A
                // false result leaves the dialog open so another platform can be picked.
                if (UMengToolsInit.shareImagePlatformType(activity, InviteFriendsDialog.getPlatformType(item.imageRes), bitmap, link)) {
                    dialog.dismiss();
                }
            }
        }, items.toArray(new XSBBottomGridDialog.GridItem[0]));
    }
}
