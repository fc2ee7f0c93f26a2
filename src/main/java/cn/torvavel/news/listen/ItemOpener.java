/*
 * Opens a player item's detail page through the URL router, and launches other installed apps by
 * package name.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.torvavel.router.UrlRouter;

public final class ItemOpener {
    public static final String EXTRA_BEAN_KEY = "TO_VOICE_DETAIL_BEAN_KEY";

    public static <T extends IPlayerBean> void openVoiceDetail(Context context, T bean) {
        // Nothing happens for a null bean or an empty router URL; channel and item ids go in only
        // when non-empty, next to the bean itself as a parcelable.
        if (bean != null && !TextUtils.isEmpty(bean.getRouterUrl())) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(bean.getChannel_id())) {
                bundle.putString("CHANNEL_ID", bean.getChannel_id());
            }
            if (!TextUtils.isEmpty(bean.getId())) {
                bundle.putString("ID", bean.getId());
            }
            bundle.putParcelable(EXTRA_BEAN_KEY, bean);
            UrlRouter.with(context).setExtras(bundle).toPath(bean.getRouterUrl());
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent, for a package that is missing or has no launcher activity, is
        // skipped.
        if (null != intent) {
            context.startActivity(intent);
        }
    }
}
