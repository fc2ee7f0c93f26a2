/*
 * Wraps Umeng setup and the share helpers. create builds one process-wide instance, which stores
 * the context, initialises UMConfigure with the app key resource and the static channel, and turns
 * analytics auto-tracking off; setChannel must therefore be called before the first create. The
 * instance setters return this for chaining, and each platform setter registers its keys together
 * with the file provider authority built at construction. The static helpers check permissions and
 * app installation, forward activity results and release share callbacks.
 */
package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.pribevan.umeng_tools.analytics.UMengAnalytics;
import com.pribevan.umeng_tools.common.AnalyticsType;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.common.UMengBaseListener;
import com.pribevan.umeng_tools.utils.DeviceInfoUtil;
import com.pribevan.umeng_tools.utils.PermissionUtil;

public final class UMengTools {

    private static UMengTools mInstance;
    /**
     * Set only by the constructor, so getContext returns null until create has run.
     */
    private static Context mContext;
    /**
     * Read only when the instance is constructed; later changes do not reach UMConfigure.
     */
    public static String channel;
    String fileproviderName;//分享要求进行文件授权 加入provider标记

    private UMengTools(Context context) {
        mContext = context;
        // The authority is the package name followed by the provider suffix resource, and it is
        // shared by the WeChat, Sina, QQ and DingDing setups.
        fileproviderName = context.getPackageName() + context.getResources().getString(R.string.provider_providerName);
        UMConfigure.init(context, context.getString(R.string.UMENG_APP_KEY),
                channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Auto-tracking starts disabled; setAnalyticsAutoTrack(true) can turn it back on.
        UMengAnalytics.setAnalyticsAutoTrack(false);
    }

    /**
     * 初始化umeng相关信息
     *
     * @param context 初始化上下文【建议在application中初始化】
     * @return 单例
     */
    public static UMengTools create(Context context) {
        // Double-checked creation; later calls ignore their context and return the first instance.
        if (mInstance == null) {
            synchronized (UMengTools.class) {
                if (mInstance == null) {
                    mInstance = new UMengTools(context);
                }
            }
        }
        return mInstance;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setChannel(String Channel) {
        UMengTools.channel = Channel;
    }

    //设置debug模式
    public UMengTools setLogEnabled(boolean LogEnabled) {
        UMConfigure.setLogEnabled(LogEnabled);
        return this;
    }

    public UMengTools setEncryptEnabled(boolean Encrypt) {
        UMConfigure.setEncryptEnabled(Encrypt);
        return this;
    }

    //获取测试机信息
    public static String getTestDeviceInfo(@NonNull Context context) {
        return DeviceInfoUtil.getDeviceInfo(context);
    }

    //友盟统计类型
    public UMengTools setAnalyticsType(AnalyticsType type) {
        UMengAnalytics.setAnalyticsType(mContext, type);
        return this;
    }

    /**
     * 当前用户(alias)
     *
     * @param userID 用户名称或者id等
     */
    public UMengTools setAnalyticsWithUser(String userID) {
        UMengAnalytics.setAnalyticsWithUser(userID);
        return this;
    }

    /**
     * 设置别名
     *
     * @param userID   别名
     * @param userName 别名名称
     */
    public UMengTools setAnalyticsWithUser(String userID, String userName) {
        UMengAnalytics.setAnalyticsWithUser(userID, userName);
        return this;
    }

    public UMengTools setAnalyticsSecret(String Secret) {
        UMengAnalytics.setAnalyticsSecret(mContext, Secret);
        return this;
    }

    public UMengTools setAnalyticsAutoTrack(boolean autoTrack) {
        UMengAnalytics.setAnalyticsAutoTrack(autoTrack);
        return this;
    }

    public UMengTools setAnalyticsSessionTimeout(long sessionTimeout) {
        UMengAnalytics.setAnalyticsSessionTimeout(sessionTimeout);
        return this;
    }

    /**
     * 统计是否加入异常捕捉类
     *
     * @param isWithExceptions 是否捕捉异常
     */
    public UMengTools setAnalyticsWithExceptions(boolean isWithExceptions) {
        UMengAnalytics.setCatchUncaughtExceptions(isWithExceptions);
        return this;
    }

    /**
     * 配置微信key
     *
     * @param appKey    key
     * @param appSecret key
     */
    public UMengTools setWeixin(String appKey, String appSecret) {
        PlatformConfig.setWeixin(appKey, appSecret);
        PlatformConfig.setWXFileProvider(fileproviderName);
        return this;
    }

    /**
     * 微博设置
     */
    public UMengTools setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        PlatformConfig.setSinaWeibo(appKey, appSecret, redirectUrl);
        PlatformConfig.setSinaFileProvider(fileproviderName);
        return this;
    }

    /**
     * qq信息设置
     */
    public UMengTools setQQZone(String appId, String appSecret) {
        PlatformConfig.setQQZone(appId, appSecret);
        PlatformConfig.setQQFileProvider(fileproviderName);
        return this;
    }

    public UMengTools setDingDing(String appKey) {
        PlatformConfig.setDing(appKey);
        PlatformConfig.setDingFileProvider(fileproviderName);
        return this;
    }

    //登陆成功后是否需要微信、微博、qq个人信息的全面授权
    public UMengTools setNeedAuthOn3rdLogin(boolean needAuthOn3rdLogin) {
        // A new config is built on each call, replacing any share config set earlier.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(needAuthOn3rdLogin);
        UMShareAPI.get(mContext).setShareConfig(config);
        return this;
    }

    /**
     * 判断是否缺少权限，缺少时进行回调
     *
     * @param context        context
     * @param platformType   平台类型
     * @param callBack       未授权时回调
     * @param needPermission 当前需要操作的权限
     * @return true -- 无权限，false -- 有权限
     */
    public static boolean isPermissionDenied(@NonNull Context context,@Nullable PlatformType platformType, @Nullable UMengBaseListener callBack, @NonNull String... needPermission) {
        // The callback runs only when a permission is missing, and the result is true in that
        // case.
        boolean isDenied = !PermissionUtil.checkPermission(context, needPermission);
        if (isDenied && callBack != null)
            callBack.onPermissionDenied(platformType,needPermission);
        return isDenied;
    }


    /**
     * 分享,登录 功能支持性检查
     */
    public static boolean isSupported(@NonNull Context context,@NonNull PlatformType platformType,@Nullable UMengBaseListener callBack){
        // Null arguments and non-Activity contexts throw IllegalArgumentException, because the
        // install check needs an Activity.
        if (context ==null) throw new IllegalArgumentException("context is null");
        //必须是一个activity
        if (!(context instanceof Activity)) throw new IllegalArgumentException("context must be an activity");
        if (null == platformType) throw new IllegalArgumentException("platformType is null");
        boolean isSupported = true;//默认支持分享
        // Sina skips the install check, so it is always reported as supported.
        boolean isSinaNotInstall = platformType == PlatformType.SINA;//微博不检sdk是否安装
        if (!isSinaNotInstall && !UMShareAPI.get(context).isInstall((Activity) context, platformType.getMedia())) {
            if (callBack != null) {
                // The message is the platform name followed by the localized "not installed" text.
                callBack.onNotSupported(platformType,String.format("%s%s", platformType.getName(), context.getString(R.string.xsb_share_not_install)));
            }
            isSupported = false;
        }
        return isSupported;
    }

    /**
     * 第三方登陆操作的结果处理
     *
     * @param callBackCode 对应第三方登录方法中传人的callBackCode
     * @param resultCode   对应第三方登录方法中的resultCode
     * @param data         intent data
     */
    public static void onActivityResult(@NonNull Context context, int callBackCode, int resultCode, Intent data) {
        if (context ==null) throw new IllegalArgumentException("context is null");
        // Passes the result on to UMShareAPI so the third-party login or share callbacks receive
        // it.
        UMShareAPI.get(context).onActivityResult(callBackCode, resultCode, data);
    }

    /**
     * 清除分享、登陆相关回调,avtivity结束,执行
     *
     * @param context context
     */
    public static void release(@NonNull Context context) {
        if (context ==null) throw new IllegalArgumentException("context is null");
        // Called once the activity ends, to drop the share and login callbacks it registered.
        UMShareAPI.get(context).release();
    }
}
