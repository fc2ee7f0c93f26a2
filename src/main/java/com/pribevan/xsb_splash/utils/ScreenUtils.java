/*
 * Detects display notches on two vendors' devices: one check asks the package manager for a vendor
 * system feature, the other calls a vendor class through reflection. Both checks report false when
 * the query fails. The two vendor-name checks only log the device model and return false.
 */
package com.pribevan.xsb_splash.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.pribevan.utils.Logger;

import java.lang.reflect.Method;

/**
 * 全面屏和刘海屏适配辅助工具
 */

public class ScreenUtils {

    /**
     * Bit flags for the vendor feature query; only VIVO_NOTCH is passed here.
     */
    public static final int VIVO_FILLET = 0x00000008;// 是否有圆角
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海

    /**
     * 判断oppo是否有刘海屏
     */
    public static boolean hasNotchAtOPPO(Context context) {
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断vivo是否有刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // ret stays false unless this call succeeds, and the finally block returns it, so
            // every failure, logged or not, ends in false.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }



    public static boolean isOPPO() {
        Logger.log("------isVivo--------->" + Build.MODEL);
        return false;
    }

    public static boolean isVivo() {
        Logger.log("------isVivo--------->" + Build.MODEL);
        return false;
    }


}
