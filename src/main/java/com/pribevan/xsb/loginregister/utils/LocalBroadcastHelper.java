/*
 * Process-wide singleton that wraps LocalBroadcastManager for activity-scoped receivers. Each
 * receiver forwards to a ReceiverCallback and is stored under the canonical class name of the
 * registering activity, so each class has one slot. Registering again for the same class
 * unregisters the old receiver first. sendBroadcast puts an optional bundle under the "data"
 * extra. The unregister methods remove the receiver stored for a class name.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * description:本地广播管理
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LocalBroadcastHelper {
    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static LocalBroadcastHelper instance;

    /**
     * Keyed by canonical class name, so two live instances of one activity class share a single
     * slot.
     */
    private Map<String,BroadcastReceiver> receivers = new HashMap<>();

    /**
     * 为接收者实现回调接口
     */
    public interface ReceiverCallback{
        void onReceive(Context context, Intent intent);
    }

    /**
     * 实现一个自定义的广播接受者, 内部依赖采用回调的方式实现
     */
    public class RegisterReceiver extends BroadcastReceiver{
        /**
         * Every delivered broadcast is passed to this callback unchanged.
         */
        private ReceiverCallback listener;

        private RegisterReceiver(ReceiverCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onReceive(context,intent);
        }
    }

    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized LocalBroadcastHelper getInstance(){
        if(instance == null){
            instance = new LocalBroadcastHelper();
        }
        return instance;
    }

    private LocalBroadcastHelper() {
    }

    /**
     * 注册一个action
     */
    public void registerReceiver(Context context, String action, ReceiverCallback callback){
        // Non-activity contexts are ignored and nothing is registered.
        if(!(context instanceof Activity)) return;
        Activity activity = (Activity) context;

        IntentFilter filter= new IntentFilter();
        // Each receiver listens to exactly one action.
        filter.addAction(action);

        RegisterReceiver receiver = new RegisterReceiver(callback);

        // If a receiver is already stored under this class name, it is replaced here and
        // unregistered below, so only the new receiver stays registered.
        BroadcastReceiver previous = receivers.put(activity.getClass().getCanonicalName(),receiver);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        if(previous != null) localBroadcastManager.unregisterReceiver(previous);
        localBroadcastManager.registerReceiver(receiver,filter);
    }

    /**
     * 发送一个广播
     */
    public void sendBroadcast(Context context,String action,Bundle bundle){
        Intent intent = new Intent(action);
        // Receivers read the bundle back with getBundleExtra("data"); a null bundle adds no extra.
        if(bundle != null) intent.putExtra("data",bundle);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        // Delivered only inside this process, to receivers whose filter matches the action.
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 取消注册一个广播接受对象
     */
    public void unregisterForActivity(Context context){
        if(!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        // Removes the slot for this activity's class; the value is null if nothing was registered
        // under that name.
        BroadcastReceiver receiver = receivers.remove(activity.getClass().getCanonicalName());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 取消注册某一个类的广播接受对象
     */
    public void unregisterForClass(Context context,Class clazz){
        // The class's canonical name must match the key written in registerReceiver, so pass the
        // exact activity class, not a superclass.
        BroadcastReceiver receiver = receivers.remove(clazz.getCanonicalName());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(receiver);
    }
}
