/*
 * Shares a link, a video or a picture to a social platform through the UMeng ShareAction, and also
 * reports member tasks to the server. When no platform is given, the share methods copy the link
 * to the clipboard instead. Each share entry point checks its input first, then calls isSupported,
 * which toasts and tells the listener when the platform app is missing. It then builds a
 * ShareAction whose SDK callbacks are passed on by callback to the caller's listener, tagged with
 * the caller's PlatformType. doTask builds a POST request to DO_TASK_API from a BaseTaskRequest
 * and drops its outcome.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.mvp.BaseTaskRequest;
import com.pribevan.mvp.R;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享（友盟）与会员任务上报
 */
public class UMengToolsInit {
    /** 会员任务上报接口 */
    static final String DO_TASK_API = "user_mumber/do_task";

    /**
     * 分享内容
     */
    public static class ShareBean {
        public String title;
        public String link;
        public String imgUrl;
        public String message;
        /** 分享卡片图地址 */
        public String cardShareUrl;
        /** 1 视频 */
        public int type;

        /**
         * cardShareUrl and type are left at null and 0, so a bean built here is shared as a web
         * card unless type is set to 1 afterwards.
         */
        public ShareBean(String title, String link, String imgUrl, String message) {
            this.title = title;
            this.link = link;
            this.imgUrl = imgUrl;
            this.message = message;
        }
    }

    public static boolean sharePlatformType(Activity activity, PlatformType platformType, ShareBean shareBean) {
        // With a null listener the share still runs, but its start, result, error and cancel reach
        // nobody.
        return sharePlatformType(activity, platformType, shareBean, null);
    }

    /**
     * Shares the link (as a video for type 1) to the platform; a null platform copies the link
     * instead. False, with nothing shared, for a missing link or a platform that is not installed.
     */
    public static boolean sharePlatformType(Activity activity, PlatformType platformType, ShareBean shareBean, UMengShareSimpleListener listener) {
        // These checks run before the null-platform case, so even copying needs a non-empty link;
        // a link of "" returns false with no toast.
        if (activity == null || shareBean == null || TextUtils.isEmpty(shareBean.link)) return false;
        // Copy mode returns whether the clipboard took the link, and no platform check is made.
        if (platformType == null) return copyLink(activity, shareBean.link);
        // When this is false, isSupported has already toasted and reported the error to the
        // listener.
        if (!isSupported(activity, platformType, listener)) return false;
        // The SDK's SHARE_MEDIA value is replaced by platformType in every listener call.
        ShareAction action = new ShareAction(activity).setPlatform(platformType.getMedia()).setCallback(callback(platformType, listener));
        // Only type 1 gives a video; any other value, including the default 0, shares a web card.
        if (shareBean.type == 1) {
            UMVideo video = new UMVideo(shareBean.link);
            video.setTitle(shareBean.title);
            video.setDescription(shareBean.message);
            action.withMedia(video);
        } else {
            UMWeb web = new UMWeb(shareBean.link);
            web.setTitle(shareBean.title);
            web.setDescription(shareBean.message);
            action.withMedia(web);
        }
        // true means the share was started, not that it finished; the outcome arrives through the
        // listener.
        action.share();
        return true;
    }

    public static boolean shareImagePlatformType(Activity activity, PlatformType platformType, Bitmap bitmap, String link) {
        return shareImagePlatformType(activity, platformType, bitmap, null, link);
    }

    /**
     * Shares the picture to the platform; a null platform copies the link, if there is one.
     */
    public static boolean shareImagePlatformType(Activity activity, PlatformType platformType, Bitmap bitmap, UMengShareSimpleListener listener, String link) {
        if (activity == null) return false;
        // The link is checked only in this branch, so a picture share never needs a link.
        if (platformType == null) return !TextUtils.isEmpty(link) && copyLink(activity, link);
        // A null bitmap returns false with no toast or listener call, while a missing app gives
        // both.
        if (bitmap == null || !isSupported(activity, platformType, listener)) return false;
        new ShareAction(activity).withMedia(new UMImage(activity, bitmap)).setPlatform(platformType.getMedia())
                .setCallback(callback(platformType, listener)).share();
        return true;
    }

    private static boolean isSupported(Activity activity, PlatformType platformType, UMengShareSimpleListener listener) {
        // The helper gets null rather than the listener; the listener hears of a missing app from
        // the onError call below.
        if (UMengTools.isSupported(activity, platformType, null)) return true;
        // The message is the platform name followed by the not-installed text, with nothing
        // between them.
        String message = String.format("%s%s", platformType.getName(), activity.getString(R.string.xsb_share_not_install));
        ToastUtils.showCornerText(activity, message);
        if (listener != null) listener.onError(platformType, message);
        return false;
    }

    private static boolean copyLink(Context context, String link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; then nothing is copied, no toast shows and the share
        // call returns false.
        if (clipboard == null) return false;
        // The clip label is null; only the link text is stored, and it replaces the current clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link));
        ToastUtils.showCornerText(context, context.getString(R.string.xsb_mvp_share_link_copied));
        return true;
    }

    /**
     * Hands the SDK's callbacks to the listener with the caller's platform type.
     */
    private static UMShareListener callback(final PlatformType platformType, final UMengShareSimpleListener listener) {
        // Each SDK callback is passed on only when a listener was given; the share_media argument
        // is ignored in favour of platformType.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (listener != null) listener.onStart(platformType);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (listener != null) listener.onResult(platformType);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // A null Throwable gives a null message rather than a NullPointerException.
                if (listener != null) listener.onError(platformType, throwable == null ? null : throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (listener != null) listener.onCancel(platformType);
            }
        };
    }

    /**
     * 上报完成一个会员任务（如分享、阅读服务）
     *
     * @param host       发起页面
     * @param memberType 任务类型
     */
    public static void doTask(Object host, int memberType) {
        // Only member_type is set here, so target_id is sent only if the request already holds a
        // non-empty one.
        BaseTaskRequest request = new BaseTaskRequest();
        request.member_type = memberType;
        doTask(host, request);
    }

    /**
     * Sends the task to the member centre for the signed-in account (nothing is sent when signed
     * out); the points it earns show in the member centre.
     */
    public static void doTask(Object host, final BaseTaskRequest request) {
        // A null request and a signed-out account both return at once, before any network work.
        if (request == null || !XSBCoreApplication.getInstance().isLogin()) return;
        // All three callbacks are empty, so success, cancel and errors are never shown to the
        // user; host is not used by this method.
        new BaseTask<String>(new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg, int errorCode) {
            }
        }, ApiType.POST) {
            @Override
            public String getApi() {
                return DO_TASK_API;
            }

            @Override
            public void onSetupParams(Object... params) {
                // member_type is always sent; target_id only when it is non-empty, so an empty id
                // sends the task without it.
                put("member_type", request.member_type);
                if (!TextUtils.isEmpty(request.target_id)) put("target_id", request.target_id);
            }
        }.exe();
    }
}
