/*
 * Acts only on broadcasts whose action is notification_cancelled. It cancels the notification
 * whose id is in the requestCode extra, then starts the Intent found in the intent extra.
 */
package com.tormenix.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the clicks on a custom notification (CustomNotifier): closes that notification and starts
 * the intent the clicked view carries.
 */
public class CustomNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"notification_cancelled".equals(intent.getAction())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing is cancelled unless requestCode is present, so the default of 0 is never used as
        // an id.
        if (manager != null && intent.hasExtra("requestCode")) {
            manager.cancel(intent.getIntExtra("requestCode", 0));
        }
        Intent target = intent.getParcelableExtra("intent");
        if (target != null) {
            // A receiver's context is not an Activity, and starting an activity from it needs
            // NEW_TASK.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(target);
        }
    }
}
