/*
 * Service with no work of its own. START_STICKY asks the system to restart it after it is killed,
 * and onBind returns null, so clients cannot bind to it.
 */
package com.tormenix.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The user service the push SDK is initialised with (PushHelper); messages reach
 * PushIntentService, so this service has nothing of its own to do.
 */
public class EmptyPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
