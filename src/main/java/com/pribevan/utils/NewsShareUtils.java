/*
 * Builds and drives the news share sheet: showShareGridDialog fills a top row with the share
 * platforms the device supports and a bottom row with copy link plus the caller's menu items. It
 * hands top-row taps to ShareMenuItemClickListener and handles bottom-row taps itself. Shares go
 * through UMengToolsInit, and createShareListener wraps the caller's ShareCallback and listener so
 * that start, result, error and cancel also drive toasts, web-page subscription replies, a task
 * report and analytics. The helpers map icon resources, platforms and page types to display names
 * and keys. The class also pins desktop shortcuts and shows the dialog that follows that request.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.torvavel.news.analytics.Analytics;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.utils.UMengToolsInit.ShareBean;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_subscribe_event;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsLocalNumberDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻分享工具
 */
public class NewsShareUtils {

    /**
     * On Android O and later the shortcut is pinned through ShortcutManager with an id of package
     * name plus title, so two requests with the same title share one id. Older systems get the
     * legacy launcher broadcast instead, which is allowed to add duplicates. Neither path returns
     * whether the launcher actually added the shortcut.
     */
    public static void addDesktopShortcut(Context context, String shortcutTitle, Bitmap shortcutBitmap, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            // Icon.createWithAdaptiveBitmap treats the bitmap as an adaptive icon, so the launcher
            // may mask its outer edge.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, context.getPackageName() + shortcutTitle)
                    .setIcon(Icon.createWithAdaptiveBitmap(shortcutBitmap))
                    .setShortLabel(shortcutTitle)
                    .setIntent(intent)
                    .build();
            shortcutManager.requestPinShortcut(shortcut, null);
        } else {
            // The pre-O launcher reads the shortcut name, icon bitmap and target intent from the
            // extras set below.
            Intent bookMarkIntent = new Intent(ACTION_INSTALL_SHORTCUT);
            //是否可以重复添加快捷方式
            bookMarkIntent.putExtra("duplicate", true);
            //快捷方式名称
            bookMarkIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutTitle);
            //快捷方式图标
            bookMarkIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutBitmap);
            bookMarkIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            context.sendBroadcast(bookMarkIntent);
        }
    }

    /**
     * Runs once the share call has accepted the request, not when the platform reports back. It
     * tells the callback which item was chosen and closes the sheet. For WeChat and Moments only,
     * it sends the A0022 success event and the presenter event. Other platforms are reported from
     * onResult in createShareListener, which skips these two, so each platform is counted on one
     * path only. itemDialog must be non-null when is_share is true.
     */
    public static void reportShareSuccess(XSBBottomDialog itemDialog, boolean is_share, ShareCallback callback, PlatformType platformType, int position, Activity activity, NewsDetailBean newsBean) {
        if (is_share) {
            if (callback != null)
                callback.onShareItemSelected(platformType, position);
            itemDialog.dismiss();
            //分享统计
            if (newsBean != null && (platformType == PlatformType.WEIXIN || platformType == PlatformType.WEIXIN_CIRCLE)) {
                Analytics.create(activity, "A0022", pageTypeName(newsBean.pageType), false).setEventName("分享到" + platformName(platformType) + "成功")
                        .setActionName(platformName(platformType))//分享方式--iHandler
                        .setObjectId(newsBean.mlf_id)//媒立方ID--iHandler
                        .setArticleId(newsBean.id)//新闻id--iHandler
                        .setChannelId(newsBean.channel_id)//频道ID--iHandler
                        .setChannelName(newsBean.channel_name)//频道名称--iHandler
                        .setObjectName(newsBean.list_title)//新闻标题--iHandler
                        .setUrl(newsBean.url)//新闻地址--iHandler
                        .setObjectType("C01")//C01全部新闻--iHandler
                        .build().send();
                new NewsDetailPresenter().onSHWAnalyticsEvent(newsBean, 4, null);
            }
        }
    }

    /**
     * Maps a grid icon resource back to its platform. The copy-link icon and any icon not listed
     * yield null, which platformName shows as copy link.
     */
    public static PlatformType platformFromIcon(int selectedIcon) {
        PlatformType platformType = null;
        //将得到的图标资源转换成分享平台类型
        if (selectedIcon == R.mipmap.app_share_icon_qzone) {
            platformType = PlatformType.QZONE;
        } else if (selectedIcon == R.mipmap.app_share_icon_weibo) {
            platformType = PlatformType.SINA;
        } else if (selectedIcon == R.mipmap.app_share_icon_link) {//复制链接，没有对应的分享平台
        } else if (selectedIcon == R.mipmap.app_share_icon_moments) {
            platformType = PlatformType.WEIXIN_CIRCLE;
        } else if (selectedIcon == R.mipmap.app_share_icon_wechat) {
            platformType = PlatformType.WEIXIN;
        } else if (selectedIcon == R.mipmap.app_share_icon_qq) {
            platformType = PlatformType.QQ;
        } else if (selectedIcon == R.mipmap.app_share_icon_dingding) {
            platformType = PlatformType.DINGDING;
        }
        return platformType;
    }

    /**
     * Wraps the caller's callback and the optional listener in one listener that UMengToolsInit
     * and shareMiniProgram report to. Either of the two may be null, since every use is
     * null-checked.
     */
    public static UMengShareSimpleListener createShareListener(final ShareCallback callback, final Activity activity, final UMengShareSimpleListener listener, final NewsDetailBean newsBean) {
        return new UMengShareSimpleListener() {
            @Override
            public void onStart(PlatformType platformType) {
                Logger.log("-------分享开始--->");
                if (callback != null)
                    callback.onShareStart(platformType);
                // When the share starts from a web page that registered a sub_share event, the
                // page is told which platform was picked. The stored event is found with contains
                // and indexOf, so the match rests on the event type's equals. The reply carries
                // that event's key, the name shareTo, the platformSubscribeKey value and the saved
                // _cp_event.
                if (activity instanceof IWebView) {
                    IWebView webView = (IWebView) activity;
                    Zjrb_Save_cp_subscribe_event _cp_event = webView.getSubscribeEvent();
                    Zjrb_cp_subscribe_event eventSearch = new Zjrb_cp_subscribe_event("sub_share");
                    if (_cp_event != null && _cp_event.events != null && _cp_event.events.contains(eventSearch)) {
                        int eventIndex = _cp_event.events.indexOf(eventSearch);
                        Zjrb_cp_subscribe_event currentEvent = _cp_event.events.get(eventIndex);
                        webView.subscribe_event(currentEvent.key, "shareTo", platformSubscribeKey(platformType), _cp_event._cp_event);
                    }
                }
                // The share task is reported only for news shares, using the task name held in an
                // integer resource.
                if (newsBean != null)
                    UMengToolsInit.doTask(activity, activity.getResources().getInteger(R.integer.xsb_mvp_task_share_name));
            }

            @Override
            public void onResult(PlatformType platformType) {
                Logger.log("-----------分享-onResult--------->" + platformType.getName());
                if (callback != null)
                    callback.onShareResult(platformType);
                // The success toast and the forwarding to listener happen for every platform,
                // before the analytics filter below.
                ToastUtils.showCornerText(activity, "分享成功");
                if (listener != null) {
                    listener.onResult(platformType);
                }
                //分享统计
                if (platformType == null || newsBean == null || platformType == PlatformType.WEIXIN || platformType == PlatformType.WEIXIN_CIRCLE)
                    return;
                // Reaching here means a non-null news bean and a platform other than WeChat or
                // Moments, whose A0022 event reportShareSuccess already sends.
                String pageName = pageTypeName(newsBean.pageType);
                Analytics.create(activity, "A0022", pageName, false).setEventName("分享到" + platformName(platformType) + "成功")
                        .setActionName(platformName(platformType))//分享方式--iHandler
                        .setObjectId(newsBean.mlf_id)//媒立方ID
                        .setArticleId(newsBean.id)//新闻id
                        .setChannelId(newsBean.channel_id)//频道ID
                        .setChannelName(newsBean.channel_name)//频道名称
                        .setObjectName(newsBean.list_title)//新闻标题
                        .setUrl(newsBean.url)//新闻地址
                        .setObjectType("C01")//C01全部新闻
                        .build().send();
                new NewsDetailPresenter().onSHWAnalyticsEvent(newsBean, 4, null);
            }

            @Override
            public void onError(PlatformType platformType, String error) {
                if (callback != null)
                    callback.onShareError(platformType, error);
                // Errors show a failure toast and reach both callback and listener. Cancels,
                // below, reach only the callback.
                ToastUtils.showCornerText(activity, "分享失败");
                if (listener != null) {
                    listener.onError(platformType, error);
                }
            }

            @Override
            public void onCancel(PlatformType platformType) {
                if (callback != null)
                    callback.onShareCancel(platformType);
            }
        };
    }

    /**
     * Display names used in analytics event and action names. For example, WEIXIN gives 微信, so the
     * event name becomes 分享到微信成功. Null stands for the copy-link item, and any other platform gives
     * an empty string.
     */
    public static String platformName(PlatformType type) {
        if (type == null) return "复制链接";
        switch (type) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "微博";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case DINGDING:
                return "钉钉";
        }
        return "";
    }

    /**
     * Keys sent to web pages in the shareTo subscription reply. For example, WEIXIN gives
     * AppMessage and WEIXIN_CIRCLE gives Timeline. Platforms outside the six listed give an empty
     * string.
     */
    static String platformSubscribeKey(PlatformType type) {
        switch (type) {
            case QQ:
                return "ShareQQ";
            case QZONE:
                return "QQZone";
            case SINA:
                return "WeiBo";
            case WEIXIN:
                return "AppMessage";
            case WEIXIN_CIRCLE:
                return "Timeline";
            case DINGDING:
                return "DingDing";
        }
        return "";
    }

    /**
     * Shares shareBean with a listener from createShareListener. A true return means the request
     * was started, and only then does reportShareSuccess close the sheet and record the chosen
     * item.
     */
    public static void sharePlatform(XSBBottomDialog itemDialog, int position, NewsDetailBean newsBean, UMengShareSimpleListener listener, ShareCallback shareCallback, PlatformType platformType, Activity activity, ShareBean shareBean) {
        boolean isShared = UMengToolsInit.sharePlatformType(activity, platformType, shareBean, createShareListener(shareCallback, activity, listener, newsBean));
        if (isShared) {
            reportShareSuccess(itemDialog, true, shareCallback, platformType, position, activity, newsBean);
        }
    }

    /**
     * Builds an explicit VIEW intent aimed at NewsLocalNumberDetailActivity, with no data or
     * extras set.
     */
    public static Intent createNewsIntent(Context context) {
        Intent Intent = new Intent();
        Intent.setAction(Intent.ACTION_VIEW);
        Intent.setClass(context, NewsLocalNumberDetailActivity.class);
        return Intent;
    }

    /**
     * Short form of showShareGridDialog with no extra listener, no menu listener and no extra
     * bottom items.
     */
    public static ShareDialog showShareDialogWithCallback(final Activity activity, final ShareBean shareBean, final NewsDetailBean newsBean, final ShareCallback callback) {
        return showShareGridDialog(activity, shareBean, newsBean, null, callback,null);
    }

    /**
     * Same as above, without a callback.
     */
    public static ShareDialog showShareDialog(final Activity activity, final ShareBean shareBean, final NewsDetailBean newsBean) {
        return showShareDialogWithCallback(activity, shareBean, newsBean, null);
    }

    /**
     * Receives the bottom-row actions that are not shares: 0 for report, 1 for block, 2 for add to
     * desktop.
     */
    public interface ShareMenuListener{
        void onShareMenuAction(int action);
    }

    /**
     * 分享网格dialog
     */
    public static ShareDialog showShareGridDialog(final Activity activity, final ShareBean shareBean, final NewsDetailBean newsBean, UMengShareSimpleListener listener, final ShareCallback callback, ShareMenuListener menuListener, XSBBottomGridDialog.GridItem...menuItems) {
        // Without a share bean or link there is nothing to share, so no dialog is shown and null
        // is returned; callers must handle that null.
        if (shareBean == null || shareBean.link == null) return null;
        if (newsBean != null) {
            // For list types 107, 108 and 111 the bean's type is set to 1 before any share. The
            // bean is changed in place, so the caller's object changes too.
            if (newsBean.list_type == 107 || newsBean.list_type == 108 || newsBean.list_type == 111) {
                shareBean.type = 1;
            }
        }
        final List<XSBBottomGridDialog.GridItem> topItems = new ArrayList<>();
        // Only platforms that UMengTools reports as supported get a top-row entry, with WeChat and
        // QQ each adding two items; the order here is the order shown. Taps are mapped back by
        // icon, so each icon added here must stay paired with its platform in platformFromIcon.
        if (UMengTools.isSupported(activity, PlatformType.WEIXIN, null)) {
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_wechat, "微信"));
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_moments, "朋友圈"));
        }
        if (UMengTools.isSupported(activity, PlatformType.QQ, null)) {
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qq, "QQ"));
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qzone, "Qzone"));
        }
        if (UMengTools.isSupported(activity, PlatformType.DINGDING, null)) {
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_dingding, "钉钉"));
        }
        if (UMengTools.isSupported(activity, PlatformType.SINA, null)) {
            topItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_weibo, "微博"));
        }
        final List<XSBBottomGridDialog.GridItem> bottomItems = new ArrayList<>();
        // Copy link always heads the bottom row, followed by any caller items such as report,
        // block or add to desktop.
        bottomItems.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_link, "复制链接"));

      if (menuItems != null && menuItems.length > 0){
            bottomItems.addAll(Arrays.asList(menuItems));
        }
        ShareDialog itemDialog = new ShareDialog(activity);
//分享卡片，由shareBean配置的卡片地址
        if (!TextUtils.isEmpty(shareBean.cardShareUrl)) {
            itemDialog.showCardLink(shareBean.cardShareUrl, shareBean.title);
        }
        //分享卡片，由newsBean的卡片地址
        if (newsBean != null && !TextUtils.isEmpty(newsBean.card_url)) {
            itemDialog.showCard(newsBean.card_url, newsBean);
        }
        // The dialog is shown before its rows are filled. A row with no items is hidden, so when
        // no platform is supported only the bottom row appears.
        itemDialog.show();
        int topSize = MediaUtils.sizeOf(topItems);
        MediaUtils.setVisible(itemDialog.getTopRecyclerView(), topSize > 0 ? View.VISIBLE : View.GONE);
        int bottomSize = MediaUtils.sizeOf(bottomItems);
        MediaUtils.setVisible(itemDialog.getBottomRecyclerView(), bottomSize > 0 ? View.VISIBLE : View.GONE);
        itemDialog.setTopData(topItems);
        itemDialog.setBottomData(bottomItems);
        itemDialog.setBottomOnItemClickListener(new XSBBottomDialog.ItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog dialog) {
                // Double taps are dropped, and the sheet closes before anything else, so menu
                // actions run with the dialog already gone.
                if (ClickTracker.isDoubleClick())
                    return;
                dialog.dismiss();
                int selectedIcon = item.imageRes;
                // Report, block and add to desktop go to menuListener as 0, 1 and 2 and never
                // reach the share code. Without a menuListener these taps do nothing.
                if (selectedIcon == R.mipmap.app_share_icon_inform) {//举报
                   if (menuListener != null)menuListener.onShareMenuAction(0);
                    return;
                }else if (selectedIcon == R.mipmap.app_share_icon_blacklist){//屏蔽
                    if (menuListener != null)menuListener.onShareMenuAction(1);
                    return;
                }else if (selectedIcon == R.mipmap.app_share_icon_add_desktop){//添加快捷方式
                    if (menuListener != null)menuListener.onShareMenuAction(2);
                    return;
                }

                // Any other item, which for the rows built here means copy link, maps to a null
                // platform, and UMengToolsInit receives that null together with the bean.
                PlatformType platformType = NewsShareUtils.platformFromIcon(selectedIcon);//将得到的图标资源转换成分享平台类型

                // The link is rewritten in place with a newsList_ImgLocation parameter holding the
                // single-picture list type from resources. For example, a link ending in ?id=1
                // gains &newsList_ImgLocation= and that resource value. The change stays on
                // shareBean.
                if (!TextUtils.isEmpty(shareBean.link)){
                    int mNewsLocationImg_SINGLE = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_listType_singlePicType);
                    shareBean.link = Uri.parse(shareBean.link).buildUpon().appendQueryParameter("newsList_ImgLocation", String.valueOf(mNewsLocationImg_SINGLE))
                            .build().toString();
                    Logger.log("-----------showShareDialog------>" + shareBean.link);
                }
                UMengToolsInit.sharePlatformType(activity, platformType, shareBean);
                // For news shares the A0030 copy-link event is sent after the share call. It
                // carries the page name from pageTypeName and the news bean's ids, channel, title
                // and url.
                if (newsBean != null) {
                    String pageName = pageTypeName(newsBean.pageType);
                    Analytics.create(activity, "A0030", pageName, false).setEventName("复制链接")
                            .setObjectId(newsBean.mlf_id)//媒立方ID
                            .setArticleId(newsBean.id)//新闻id
                            .setChannelId(newsBean.channel_id)//频道ID
                            .setChannelName(newsBean.channel_name)//频道名称
                            .setObjectName(newsBean.list_title)//新闻标题
                            .setUrl(newsBean.url)//新闻地址
                            .setObjectType("C01")//C01全部新闻
                            .build().send();
                }
            }
        });
        // Top-row taps go to ShareMenuItemClickListener, which shares to the chosen platform and
        // may load a card image first.
        itemDialog.setTopOnItemClickListener(new ShareMenuItemClickListener(shareBean, itemDialog, activity, callback, listener, newsBean));
        return itemDialog;
    }

    /**
     * Page name for analytics: 1 is the topic page, 0 and 2 the news detail page, and any other
     * value an empty string.
     */
    public static String pageTypeName(int pageType) {
        switch (pageType) {
            case 1:
                return "专题页";
            case 0:
            case 2:
                return "新闻详情页";
        }
        return "";
    }

    /**
     * Display name for a numeric share type, 0 to 5 in the same order the top row is built:
     * WeChat, Moments, QQ, Qzone, DingTalk, Weibo. Other values give an empty string.
     */
    public static String shareTypeName(int shareType) {
        switch (shareType) {
            case 0:
                return "微信";
            case 1:
                return "朋友圈";
            case 2:
                return "QQ";
            case 3:
                return "QQ空间";
            case 4:
                return "钉钉";
            case 5:
                return "微博";
        }
        return "";
    }

    /**
     * Skips a missing title view and non-positive ids, since valid Android resource ids are
     * positive.
     */
    public static void setTitleRightDrawable(TitleView titleView, int resId) {
        if (titleView != null && resId > 0)
            titleView.setRightTextDrawableLeft(resId);
    }

    /**
     * Base class with empty defaults, so a caller overrides only the share events it needs.
     */
    public abstract static class ShareCallback {
        public void onShareStart(PlatformType platformType) {

        }

        public void onShareResult(PlatformType platformType) {

        }

        public void onShareCancel(PlatformType platformType) {

        }

        public void onShareError(PlatformType platformType, String error) {

        }

        public void onShareItemSelected(PlatformType platformType, int position) {
        }
    }

    /**
     * Shares the news to WeChat as a mini-program card. The link, title and message fill the card
     * and imageBitmap becomes its thumbnail. The path opens the topic page for list type 104 and
     * the detail page otherwise, so id 42 gives /pages/subject?id=42 or /pages/detail?id=42.
     * newsBean and shareBean must be non-null, since both are dereferenced.
     */
    public static void shareMiniProgram(Activity activity, Bitmap imageBitmap, NewsDetailBean newsBean, ShareBean shareBean, ShareCallback callback, UMengShareSimpleListener listener, PlatformType platformType) {
        final UMImage image = new UMImage(activity, imageBitmap);
        UMMin umMin = new UMMin(shareBean.link);
        umMin.setThumb(image);
        umMin.setTitle(shareBean.title);
        umMin.setDescription(shareBean.message);
        String path = newsBean.list_type == 104 ? "/pages/subject?id=" + newsBean.id : "/pages/detail?id=" + newsBean.id;
        umMin.setPath(path);
        // The mini-program id comes from a string resource and is set as the UMMin user name.
        String appId = activity.getResources().getString(R.string.news_openMiniProgramAppId);
        Logger.log("----------news_openMiniProgramAppId---->" + appId);
        umMin.setUserName(appId);
        final UMengShareSimpleListener shareListener = createShareListener(callback, activity, listener, newsBean);
        // The share always targets WeChat. Each UMeng callback is forwarded to the wrapped
        // listener with the platformType argument rather than the SHARE_MEDIA value, so analytics
        // and web replies see the caller's platform.
        new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                shareListener.onStart(platformType);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                shareListener.onResult(platformType);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The error text is the throwable's message, which may be null.
                shareListener.onError(platformType, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                shareListener.onCancel(platformType);
            }
        }).share();
    }

    /**
     * Action of the legacy launcher broadcast that addDesktopShortcut uses before Android O.
     */
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    ShareMenuListener shareMenuListener;

    /**
     * Shows the dialog that follows a shortcut request, asking the user to enable the shortcut
     * permission if nothing appeared. The right button opens a help page, and both buttons close
     * the dialog.
     */
    public static void showAddShortcutDialog(final Context context) {
        XSBDialog dialog = new AddShortCutDialog(context);
        dialog.setContentLayout(R.layout.news_dialog_addshortcut_layout);
        dialog.setDialogLeft("返回");
        dialog.setDialogRight("了解详情");
        dialog.setDialogSubTitle("若添加失败，请前往系统设置，为" + context.getString(R.string.app_name) + "打开\"创建桌面快捷方式\"的权限");
        dialog.setDialogTitle("已尝试添加到桌面");
        dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean is_right) {
                if (is_right) {//了解详情
                    String base_url = XSBCoreApplication.getInstance().getBaseUrl();
                    String path = context.getString(R.string.net_url_path);
                    String shortCutPath = context.getString(R.string.news_add_shortCut_dialog_route);
                    // Replaces the API path inside the base URL with the help route, or appends
                    // the route when the path is absent. For example, base host/api/ with path
                    // api/ and route help gives host/help.
                    String gotoUrl = base_url.contains(path) ? base_url.replace(path, shortCutPath) : (base_url + shortCutPath);

                    JumpUtils.activityJump(context, gotoUrl);
                }
                dialog.dismiss();
            }
        }).show(false);
    }
}
