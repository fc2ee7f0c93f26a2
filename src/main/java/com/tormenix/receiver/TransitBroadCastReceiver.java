/*
 * Pulls the text stored under PushHelper.TRANSIT_MSG_KEY out of the broadcast and passes it to an
 * overridable hook. The base hook does nothing.
 */
package com.tormenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tormenix.push.PushHelper;

/**
 * Receives the push message that PushHelper forwards from the transit activity and hands its text
 * to onReceiveMessageData.
 */
public class TransitBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String message = intent.getStringExtra(PushHelper.TRANSIT_MSG_KEY);
        // A missing or empty message is dropped, so onReceiveMessageData never receives null or
        // "".
        if (!TextUtils.isEmpty(message)) {
            onReceiveMessageData(context, message);
        }
    }

    /**
     * The forwarded message; subclasses act on it.
     */
    protected void onReceiveMessageData(Context context, String message) {
    }
}
