/*
 * Keeps a process-wide list of live activities in the order they were added. Code anywhere can use
 * it to find the top or bottom page, finish the pages of one class, or finish them all. Every
 * method synchronizes on the single instance, so the list stays consistent when several threads
 * touch it.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理：BaseActivity 创建时 addActivity，销毁时 removeActivity
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /** 打开顺序，最早打开的在前 */
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and repeated adds are ignored, so each activity appears once, at the position where
        // it was first added.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activities.remove(activity);
    }

    /**
     * 当前（最后打开的）页面，没有时为null
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 栈底（最早打开、最后剩下的）页面，没有时为null
     */
    public synchronized Activity lastActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    /**
     * 结束该类的所有页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        // A copy is iterated because matching entries are removed during the loop; the class is
        // compared with equals, so subclasses of cls keep running.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：结束所有页面
     *
     * @param context 发起退出的页面或视图
     */
    public synchronized void appExit(Object context) {
        // A copy is iterated so that removals triggered while finishing cannot disturb the loop;
        // the list is then cleared in one step.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
