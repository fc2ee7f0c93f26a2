/*
 * Singleton lifecycle observer that ties one pending callback to one of four login-flow activities
 * and broadcasts results on that activity's action. Call setCallback first; the next ON_CREATE of
 * an observed activity either registers the callback under that activity's action or discards it.
 * sendResultWithData then broadcasts on the recorded action. ON_DESTROY and unregisterForClass
 * clear the recorded action only when it matches the one for that activity. They always remove the
 * receiver stored for that class, so only one action is active at a time.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;

import oa.activities.OALoginActivity;

/**
 * description: 登录结果的过程管理，利用本地广播、封装一层LifeCycle的传递监听
 * <p>
 * 监听思路为registerReceiver,用于监听一定的事件，然后通过发送一定的广播的方式达到，预期结果的监听。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginManager implements LifecycleObserver {
    /**
     * One broadcast action per activity; the receiver registered for an activity listens only to
     * its own action.
     */
    private static final String ACTION_LOGIN = "login_action";
    private static final String ACTION_BIND = "bind_action";
    private static final String ACTION_ACCOUNT_INFO = "account_info";
    private static final String ACTION_OA = "oa_action";

    /**
     * Canonical names compared case-insensitively with the component class name of an activity.
     */
    private static final String LOGIN_ACTIVITY_NAME = LoginMainActivity.class.getCanonicalName();
    private static final String BIND_ACTIVITY_NAME = BindPhoneNumberActivity.class.getCanonicalName();
    private static final String ACCOUNT_ACTIVITY_NAME = AccountDetailActivity.class.getCanonicalName();
    private static final String OA_ACTIVITY_NAME = OALoginActivity.class.getCanonicalName();

    public static final String MERGE_RESULT_KEY = "merge_result";
    public static final String BIND_RESULT_KEY = "bind_result";

    /**
     * Created eagerly; the synchronized getInstance only returns it.
     */
    private static LoginManager INSTANCE = new LoginManager();

    /**
     * Action of the active receiver; while null, every result send is dropped.
     */
    private String currentAction;
    /**
     * True while a receiver registered here is active; further registrations are refused until it
     * is cleared.
     */
    private boolean registered;

    /**
     * Pending callback, consumed by the next ON_CREATE this observer sees.
     */
    private LocalBroadcastHelper.ReceiverCallback callback;

    private LoginManager() { }

    public static synchronized LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns "" for other activities, which never matches a set action, so their destruction
     * leaves the state alone.
     */
    private String getActionForActivity(Activity activity) {
        String action = "";
        if (BIND_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            action = ACTION_BIND;
        } else if (LOGIN_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
            action = ACTION_LOGIN;
        }else if(ACCOUNT_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())){
            action = ACTION_ACCOUNT_INFO;
        }else if(OA_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())){
            action = ACTION_OA;
        }
        return action;
    }


    /**
     * 非登录，绑定类，需要传递一个class
     */
    private String getActionForClass(Class activityClass){
        String action = "";
        if (BIND_ACTIVITY_NAME.equalsIgnoreCase(activityClass.getCanonicalName())) {
            action = ACTION_BIND;
        } else if (LOGIN_ACTIVITY_NAME.equalsIgnoreCase(activityClass.getCanonicalName())) {
            action = ACTION_LOGIN;
        }else if(ACCOUNT_ACTIVITY_NAME.equalsIgnoreCase(activityClass.getCanonicalName())){
            action = ACTION_ACCOUNT_INFO;
        }else if(OA_ACTIVITY_NAME.equalsIgnoreCase(activityClass.getCanonicalName())){
            action = ACTION_OA;
        }
        return action;
    }

    /**
     * 注册广播接（受者）
     */
    private void registerForActivity(Activity activity) {
        // The callback is cleared on every path, so each setCallback serves at most one
        // registration; an unrelated activity created first, or a call while already registered,
        // discards it.
        if (!registered && callback != null) {
            if (BIND_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
                registered = true;
                currentAction = ACTION_BIND;
                LocalBroadcastHelper.getInstance().registerReceiver(activity,currentAction, callback);
            } else if (LOGIN_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())) {
                registered = true;
                currentAction = ACTION_LOGIN;
                LocalBroadcastHelper.getInstance().registerReceiver(activity,currentAction, callback);
            }else if(ACCOUNT_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())){
                registered = true;
                currentAction = ACTION_ACCOUNT_INFO;
                LocalBroadcastHelper.getInstance().registerReceiver(activity,currentAction,callback);
            }else if(OA_ACTIVITY_NAME.equalsIgnoreCase(activity.getComponentName().getClassName())){
                registered = true;
                currentAction = ACTION_OA;
                LocalBroadcastHelper.getInstance().registerReceiver(activity,currentAction,callback);
            }
            callback = null;
        } else {
            callback = null;
        }
    }

    /**
     * 取消监听
     */
    private void unregisterForActivity(Activity activity) {
        // 只有当前activity对应的action为当前action时，才清除该action
        if (registered){
            String action = getActionForActivity(activity);
            // With login_action current, destroying the bind activity yields bind_action, no
            // match, so the login state stays.
            if (action.equalsIgnoreCase(currentAction)) {
                currentAction = null;
                registered = false;
            }
        }


        // Runs even without a match, so the receiver stored for this activity class is removed
        // anyway.
        LocalBroadcastHelper.getInstance().unregisterForActivity(activity);
    }

    /**
     * 设置回调操作
     */
    public void setCallback(final LocalBroadcastHelper.ReceiverCallback callback){
        // Must happen before the target activity's ON_CREATE; replaces any callback not yet
        // consumed.
        this.callback = callback;
    }

    /**
     * 发送结果
     */
    public void sendResult(Activity activity){
        sendResultWithData(activity,null);
    }

    /**
     * 发送带数据的结果
     */
    public void sendResultWithData(Activity activity,Bundle bundle){
        // Dropped silently when nothing is registered; a null bundle sends no "data" extra.
        if(currentAction == null) return;
        LocalBroadcastHelper.getInstance().sendBroadcast(activity,currentAction,bundle);
    }

    /**
     * 取消监听
     */
    public void unregisterForClass(Context context,Class activityClass){
        // 只有该class对应的action为当前action时，才清除该action
        if (registered){
            String action = getActionForClass(activityClass);
            if (action.equalsIgnoreCase(currentAction)) {
                currentAction = null;
                registered = false;
            }
        }


        // Runs regardless of the match above, removing the receiver stored under this class name.
        LocalBroadcastHelper.getInstance().unregisterForClass(context,activityClass);
    }

    /**
     * 注册
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register(LifecycleOwner owner) {
        // Takes effect only if this manager was added as an observer of the activity's lifecycle;
        // owners that are not activities are ignored.
        if(!(owner instanceof Activity)) return;
        registerForActivity((Activity) owner);
    }

    /**
     * 取消注册
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unRegister(LifecycleOwner owner) {
        if(!(owner instanceof Activity)) return;
        unregisterForActivity((Activity) owner);
    }
}
