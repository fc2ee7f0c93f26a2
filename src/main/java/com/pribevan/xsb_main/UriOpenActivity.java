/*
 * Runs entirely in onCreate and finishes in every case, so it never stays on screen. It first
 * makes sure the main screen exists, then rewrites the link's scheme and hands the link to
 * JumpUtils. It records the push click only when a link was actually opened.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.PushBean;

/**
 * Opens the app's own links (lucheng://host/path, an http(s) push address with its scheme swapped,
 * PushNotificationHelper): the screen that declares the path, else the page, under the scheme the
 * link came with (HEADER_URI_OPEN_SCHEME_KEY, else http). Target of a tapped system notification
 * (showPushNotification), with the main screen under it when the app was not running; a push it
 * opens is counted.
 */
public class UriOpenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read as an Object so that a missing or foreign extra cannot fail a cast; the instanceof
        // check below decides.
        Object pushBean = getIntent().getSerializableExtra(PushNotificationHelper.PUSH_BEAN_KEY);
        // MainActivity tags the application while it runs; without it the main screen comes first.
        if (XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, false) == null) {
            // Started before the target page, so the target opens on top of the main screen.
            JumpUtils.activityJump(this, R.string.MainActivity);
        }
        Uri uri = getIntent().getData();
        // A link with no host opens nothing, and its push is not counted.
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            String scheme = getIntent().getStringExtra(PushNotificationHelper.HEADER_URI_OPEN_SCHEME_KEY);
            JumpUtils.activityJump(this, uri.buildUpon().scheme(TextUtils.isEmpty(scheme) ? "http" : scheme).build().toString());
            if (pushBean instanceof PushBean) {
                PushNotificationHelper.trackPushClick(this, (PushBean) pushBean);
            }
        }
        // Finishing on every path keeps this invisible activity off the back stack.
        finish();
    }
}
