package com.pribevan.xsb_main;

import android.app.Activity;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.PushBean;

/**
 * Target of a tapped system notification (PushNotificationHelper.showPushNotification): opens the
 * push's page, with the main screen under it when the app was not running, counts the open and
 * closes.
 */
public class UriOpenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object pushBean = getIntent().getSerializableExtra(PushNotificationHelper.PUSH_BEAN_KEY);
        // MainActivity tags the application while it runs; without it the main screen comes first.
        if (XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, false) == null) {
            JumpUtils.activityJump(this, R.string.MainActivity);
        }
        if (pushBean instanceof PushBean && PushNotificationHelper.openPushUrl(this, (PushBean) pushBean, null)) {
            PushNotificationHelper.trackPushClick(this, (PushBean) pushBean);
        }
        finish();
    }
}
