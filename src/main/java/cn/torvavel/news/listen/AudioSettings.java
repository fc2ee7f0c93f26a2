/*
 * Tracks resumed activities in a static queue and shows one shared audio floating view on them.
 * init registers lifecycle callbacks on the application once. Each resume queues the activity and
 * tries to attach the view, and each pause removes the activity and tries the queue head.
 * showFloatFor decides per activity, through the AudioFloatSwitch interface or a reflective
 * isAudioFloatDisable call, and getFloatView creates the view lazily.
 */
package cn.torvavel.news.listen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 使用传入上下文的{@link android.app.Application}注册{@link android.app.Activity}生命周期回调，
 * 在前台页面上显示音频悬浮窗。
 */
public class AudioSettings {
    static Application application;
    public static Queue<Activity> activities = new LinkedList<>();
    private static MediaSideFloat floatView;
    private static boolean initialized;

    /**
     * Creates the view on first use from the stored application, so init must run first; later
     * calls return the same instance.
     */
    public static MediaSideFloat getFloatView() {
        if (null == floatView) {
            floatView = new MediaSideFloat(application);
        }
        return floatView;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before registering, so a repeated init returns early and the callbacks are
        // registered only once.
        initialized = true;
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.offer(activity);
                showFloatFor(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activities.remove(activity);
                // peek returns the head, the earliest-queued activity still in the queue, not the
                // one just paused.
                activity = activities.peek();
                if (null != activity) {
                    showFloatFor(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static boolean showFloatFor(Activity activity) {
        if (activity instanceof AudioFloatSwitch) {
            if (!((AudioFloatSwitch) activity).isAudioFloatDisable()) {
                return getFloatView().attachToActivity(activity);
            }
        } else {
            // Activities without the interface are checked for a public no-argument
            // isAudioFloatDisable; only a Boolean false result attaches the view, and any
            // exception, such as a missing method, ends in false.
            try {
                Method isAudioFloatDisable = activity.getClass().getMethod("isAudioFloatDisable");
                Object obj = isAudioFloatDisable.invoke(activity);
                if (obj instanceof Boolean && !((Boolean) obj)) {
                    return getFloatView().attachToActivity(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * With an empty queue, null reaches showFloatFor, where getClass throws inside the try and
     * false is returned.
     */
    public static boolean showFloatForTop() {
        return showFloatFor(activities.peek());
    }
}
