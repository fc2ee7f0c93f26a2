package com.tormenix.activity;

import android.app.Activity;

/**
 * Opened by a tapped push notification with the message under PushHelper.TRANSIT_MSG_KEY:
 * PushHelper, on its creation, hands the message on to the transit receiver (GeTuiBroadCast) and
 * closes it, so it has nothing of its own to do.
 */
public class TransitActivity extends Activity {
}
