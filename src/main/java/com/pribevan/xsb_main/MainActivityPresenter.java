/*
 * Keeps the main screen's behaviour as a presenter over MainActivity, reached through the
 * inherited v field, which may be null once the view is gone. Fragment switching returns whether
 * anything changed and records the shown fragment on the activity. Back handling keeps the last
 * press time between calls. onResume sends the home ad request once, and the answer comes back
 * through the MvpNetResult methods tagged with request code 2. loginOut touches only application
 * state.
 */
package com.pribevan.xsb_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;
import com.pribevan.xsb_main.dialog.MainActivityShowAdDialog;

/**
 * Main screen logic: switching the tab fragments, back-to-exit, the home ad shown once a launch,
 * the warning broadcast that refreshes the weather icons, and logging out when the token fails.
 */
public class MainActivityPresenter extends IBasePresenter<MainActivity> {

    /**
     * Two back presses within this time (ms) leave the app.
     */
    static final long EXIT_INTERVAL = 2000;
    /**
     * Time of the last back press that only showed the hint. It starts at 0, so the first press
     * can never exit, because the current time minus 0 is far above 2000.
     */
    long lastBackTime;
    /**
     * The home ad is asked for once per launch of the main screen.
     */
    boolean homeAdRequested;

    /**
     * Registers a receiver for new warning pushes; each one fetches the warning icons of the
     * title bars again (request code 3 of MainActivity).
     */
    public BroadcastReceiver getWeatherLogoBroadcast(final MainActivity activity, LocalBroadcastManager localBroadcastManager) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs for every matching broadcast, so several pushes in a row fetch the icons
                // several times.
                PushNotificationHelper.runServiceTask(activity);
            }
        };
        // The caller owns the returned receiver and must unregister it from the same
        // LocalBroadcastManager. The receiver holds the activity for as long as it stays
        // registered.
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(PushNotificationHelper.ADD_WARNING_MSG_ACTION));
        return receiver;
    }

    /**
     * Shows fragment in the content area and hides the one showing. Returns false when fragment
     * is already the one showing.
     */
    public boolean showFragment(BaseFragment fragment, MainActivity activity, boolean isStatusBarDark, Fragment currentShowFragment) {
        // Returning false lets the caller skip its own tab-change work. A null fragment is treated
        // the same as the current one.
        if (fragment == null || fragment == currentShowFragment) {
            return false;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Hiding rather than removing keeps the old fragment's views and state for the next switch
        // back.
        if (currentShowFragment != null) {
            transaction.hide(currentShowFragment);
        }
        // A fragment that is already added is only shown again, because adding the same fragment
        // twice throws.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commitAllowingStateLoss lets a switch happen after onSaveInstanceState without an
        // exception. The cost is that this change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        // Updated at once even though the commit runs later, so the next call compares against the
        // new fragment.
        activity.currentShowFragment = fragment;
        // isStatusBarDark is passed straight to the status bar helper for the new tab.
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, isStatusBarDark);
        return true;
    }

    /**
     * Back asks for a second press within EXIT_INTERVAL before the main screen closes; exitNow
     * closes at once. Other keys are left to the activity.
     */
    public boolean onKeyDown(int keyCode, boolean exitNow) {
        // Returning false tells the activity to handle the key itself. With no view attached, back
        // is not consumed either.
        if (keyCode != KeyEvent.KEYCODE_BACK || v == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms differ by 1500, which is below 2000, so the
        // second one closes the screen. A press at 12500 after one at 10000 only resets the timer
        // and shows the hint again.
        if (exitNow || now - lastBackTime < EXIT_INTERVAL) {
            v.finish();
        } else {
            lastBackTime = now;
            ToastUtils.showCornerText(v, v.getString(R.string.main_press_again_exit));
        }
        // Back is consumed on this path whether it closed the screen or only warned.
        return true;
    }

    public void onResume(MainActivity activity) {
        // The flag is set before the request is sent, so a failed request is not retried on later
        // resumes.
        if (!homeAdRequested) {
            homeAdRequested = true;
            // Request code 2 routes the answer to getHomeAdSuccess or getHomeAdFail below.
            CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainService.class).getHomeAd(), 2);
        }
    }

    @MvpNetResult(netRequestCode = 2)
    public void getHomeAdSuccess(MainHomeAdResponse response) {
        // No ad configured, or the screen already gone: nothing to show.
        if (v == null || v.isFinishing() || response == null || response.detail == null
                || TextUtils.isEmpty(response.detail.pic_url)) {
            return;
        }
        // A new dialog is built for each answer. The tag only names it in the fragment manager.
        MainActivityShowAdDialog dialog = new MainActivityShowAdDialog();
        dialog.setResponse(response);
        dialog.show(v.getSupportFragmentManager(), "MainActivityShowAdDialog");
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void getHomeAdFail(String msg, int errorCode) {
    }

    /**
     * The token of the signed-in user is no longer valid: the session and account are dropped, so
     * the next request starts an anonymous session. Returns true when a user was signed in.
     */
    public boolean loginOut(String errorMsg, int errorCode) {
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        // Read before anything is cleared, so the return value and the toast reflect the state the
        // error was raised in.
        boolean wasLogin = application.isLogin();
        application.clearSessionId();
        application.clearAccount();
        // The message is shown only when a user was signed in and the message has text, so a
        // failing anonymous session stays silent.
        if (wasLogin && !TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showCornerText(application, errorMsg);
        }
        return wasLogin;
    }
}
