/*
 * Stateless static helpers for the news screens. The time helpers all go through format, which
 * builds a new Locale.CHINA formatter on each call. The count and duration helpers use only
 * integer arithmetic. The jump helpers pass a Bundle to JumpUtils, with the route supplied by the
 * caller.
 */
package com.pribevan.xsb_news_common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.NewsCommonConstants;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the news lists and detail screens: null-safe visibility, list checks, time
 * and count texts, local-number (difanghao) items and the video preview jump.
 */
public class NewsCommonUtils {

    /**
     * Sets the visibility of a view that may be missing from the layout; returns the view so a
     * call can go on, or null when there is none.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view == null) {
            return null;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static boolean isListEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 是否是地方号稿件：栏目编码以地方号标记开头
     */
    public static boolean isDiFangHao(NewsBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.channel_code) && bean.channel_code.startsWith(NewsCommonConstants.localNumberTag);
    }

    /**
     * 列表时间：一分钟内"刚刚"，一小时内"x分钟前"，当天"x小时前"，昨天"昨天 HH:mm"，
     * 今年"MM-dd"，更早"yyyy-MM-dd"
     */
    public static String displayTimeByMS(long timeMS) {
        // Zero or negative times are treated as unset and give an empty text.
        if (timeMS <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMS;
        // A time later than now cannot be shown relative to now, so it gets the full date and
        // time.
        if (diff < 0) {
            return format("yyyy-MM-dd HH:mm", timeMS);
        }
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates, e.g. 59 min 59 s ago gives "59分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        // Midnight of the current day in the default time zone; "yesterday" starts exactly 24
        // hours before it.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        if (timeMS >= startOfToday) {
            // Reached only when diff is an hour or more, so the count is at least 1, e.g. 3 h 20
            // min ago gives "3小时前".
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Anything in the 24 hours before today's midnight counts as yesterday, e.g. 23:50 on the
        // previous day shows "昨天 23:50".
        if (timeMS >= startOfToday - 24 * 60 * 60 * 1000L) {
            return "昨天 " + format("HH:mm", timeMS);
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMS);
        if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM-dd", timeMS);
        }
        return format("yyyy-MM-dd", timeMS);
    }

    public static String displayTimeByMS_YMD(long timeMS) {
        return format("yyyy-MM-dd", timeMS);
    }

    public static String displayTimeByMS_YMDHHMMSS(long timeMS) {
        return format("yyyy-MM-dd HH:mm:ss", timeMS);
    }

    private static String format(String pattern, long timeMS) {
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and is
        // not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMS));
    }

    /**
     * 秒数转为播放时长："mm:ss"，一小时以上"h:mm:ss"
     */
    public static String getStringForTime(long seconds) {
        // Negative durations are shown as "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 125 seconds has
        // no hours and gives "02:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * 倒计时文字："x天HH:mm:ss"，不足一天时"HH:mm:ss"；已过时为"00:00:00"
     */
    public static String millisToStringShort(long millis) {
        // Millis are truncated to whole seconds and clamped at zero. E.g. 90061000 ms is 90061 s,
        // which is 1 day plus 3661 s, giving "1天01:01:01".
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + hms : hms;
    }

    /**
     * 数量缩写：不足一万原样，一万以上"x.x万"，一亿以上"x.x亿"（保留一位小数）
     */
    public static String parserLongNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        if (num < 100000000L) {
            // Float division printed with one decimal, e.g. 12345 becomes 1.2345 and gives "1.2万";
            // 150000000 gives "1.5亿".
            return String.format(Locale.CHINA, "%.1f万", num / 10000f);
        }
        return String.format(Locale.CHINA, "%.1f亿", num / 100000000f);
    }

    /**
     * Size in bytes of a local video file; 0 when the path is empty, remote or missing.
     */
    public static long getVideoSizeBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Signed in; otherwise opens the sign-in screen (its result comes back with requestCode).
     */
    public static boolean checkLogin(Context context, int requestCode) {
        boolean login = XSBCoreApplication.getInstance().isLogin();
        if (!login) {
            // The sign-in screen opens with requestCode so the caller can handle its result, but
            // this call still returns false at once.
            JumpUtils.activityJump(context, R.string.loginregister_login_path, requestCode);
        }
        return login;
    }

    /**
     * 跳转视频预览页：本地视频地址，带返回码
     */
    public static void toPreviewVideoActivity(Activity activity, String path, View view, String videoUri, int requestCode) {
        // The target screen reads the video address under the COMMUNITY_VIDEO_URI_KEY key, and
        // requestCode brings its result back to activity.
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_VIDEO_URI_KEY", videoUri);
        JumpUtils.activityJump(activity, path, bundle, requestCode);
    }

    /**
     * 跳转视频页：点击的新闻(video_pos为点击的位置)
     */
    public static void toPreviewVideoActivity(Context context, String path, View view, NewsBean newsBean) {
        Bundle bundle = new Bundle();
        // The whole NewsBean is handed over as a Parcelable, and this jump asks for no result.
        bundle.putParcelable("toPreviewVideoActivityNewsBeanKey", newsBean);
        JumpUtils.activityJump(context, path, bundle);
    }
}
