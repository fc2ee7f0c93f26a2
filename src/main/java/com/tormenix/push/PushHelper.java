/*
 * Wires the push SDK into app startup. init goes on only when the SDK's native library sits in the
 * app's native library directory and the call runs in the main process; it then recreates
 * notification channels when the stored versionCode differs, hands the PushConfig to
 * PushIntentService, NotificationHelper and CustomNotifier, and registers activity lifecycle
 * callbacks that forward TransitActivity messages and start the SDK when a listed activity is
 * created. State lives in the "<package>_push" preferences file: appVersion, the turnOn switch
 * written by enablePush and disablePush, and an applyPermission flag.
 */
package com.tormenix.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

import app.notify.CustomNotifier;
import app.notify.NotificationChannels;
import app.notify.NotificationHelper;

import java.io.File;
import java.util.Set;

public class PushHelper {
    public static final String TRANSIT_MSG_KEY = "transitMsg";//点开push，带入TransitActivity的消息
    /**
     * Set from the config in init and read by each onActivityCreated callback.
     */
    private static Set<String> pushActivityNames;

    private static boolean hasAppliedPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push",
                Context.MODE_PRIVATE);
        return sp.getBoolean("applyPermission", false);
    }

    public static String getClientId(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

    /**
     * Falls back to "invalid process name" without an ActivityManager and to "" when no process
     * has this pid; neither matches the main process name, so init stops. A null process list
     * throws inside the loop, and init's catch handles it.
     */
    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return "invalid process name";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static void init(final Context context, PushConfig pushConfig) {
        try {
            File getuiext3 = new File(context.getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext3.so");
            // An absent library file ends init quietly, leaving push uninitialised.
            if(!getuiext3.exists()){
                Log.e("mandy", "不存在的");
                return;
            }

            // Checked only after the library check; the exception is caught by the outer catch and
            // only logged.
            if (!(context instanceof Application)) {
                throw new IllegalArgumentException("should init in application");
            }

            String currentProcessName = getCurrentProcessName(context);

            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                String mainProcessName = applicationInfo.processName;
                boolean isMainProcess = mainProcessName.equals(currentProcessName);
                if (!isMainProcess) {
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return;
            }


            Context applicationContext = context.getApplicationContext();
            if (!(applicationContext instanceof Application)) {
                return;
            }
            final Application application = (Application) applicationContext;

            SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push",
                    Context.MODE_PRIVATE);
            //检查是否需要更新
            int oldVersion = sp.getInt("appVersion", 0);
            int newVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // Runs on first launch and after any versionCode change, up or down; the version is
            // stored only after setupChannels returns, so a throw there is retried on the next
            // launch.
            if (oldVersion == 0 || oldVersion != newVersion) {
                NotificationChannels.setupChannels(context, pushConfig.channelMap);

                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("appVersion", newVersion);
                editor.apply();
            }

            // The config is handed out before the callbacks are registered, since a created
            // activity can start the SDK, which delivers to PushIntentService and the receiver set
            // here.
            pushActivityNames = pushConfig.pushActivityNames;
            PushIntentService.setMessageReceiver(pushConfig);
            NotificationHelper.applyConfig(pushConfig);
            CustomNotifier.applyConfig(pushConfig);
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                    // Runs for every activity before the list and switch checks, so forwarding
                    // works even with push off or the activity unlisted.
                    forwardTransitMessage(activity);//接收TransitActivity的消息

                    if (pushActivityNames == null || pushActivityNames.isEmpty() || !pushActivityNames.contains(activity.getClass().getCanonicalName()))
                        return;

                    SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName() + "_push",
                            Context.MODE_PRIVATE);
                    //检查开关状态
                    boolean enable = sp.getBoolean("turnOn", true);
                    // A missing key means enabled; disablePush only keeps later activity creations
                    // from starting the SDK and does not undo an earlier initialize, which runs
                    // again on each listed creation.
                    if (!enable) {
                        return;
                    }
                    PushManager.getInstance().initialize(application, EmptyPushService.class);
                    PushManager.getInstance().registerPushIntentService(application, PushIntentService.class);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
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
        } catch (Exception e) {
            // Any exception in init, including a failed getPackageInfo lookup, is only printed and
            // logged, which can leave push half set up.
            e.printStackTrace();
            Log.e("mandy", "崩溃");
        }

    }

    private static void markPermissionApplied(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("applyPermission", true);
        editor.apply();
    }

    private static void forwardTransitMessage(Activity activity) {
        // Matches the canonical class name against TransitActivity ignoring case; other activities
        // are left alone.
        if (!"com.tormenix.activity.TransitActivity".equalsIgnoreCase(activity.getClass().getCanonicalName())) {
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        String msg = intent.getStringExtra(TRANSIT_MSG_KEY);
        Intent transitIntent = new Intent();
        transitIntent.setAction(activity.getString(R.string.custom_transit_action));
        transitIntent.setPackage(activity.getPackageName());
        // A missing extra is forwarded as null; the broadcast stays inside this package, and the
        // activity finishes at once.
        transitIntent.putExtra(TRANSIT_MSG_KEY, msg);
        activity.sendBroadcast(transitIntent);
        activity.finish();
    }

    public static void disablePush(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("turnOn", false);
        editor.apply();
    }

    public static void enablePush(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_push",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("turnOn", true);
        editor.apply();
    }
}
