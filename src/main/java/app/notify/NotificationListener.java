package app.notify;

import android.content.Context;

/**
 * Callbacks for the push client id and for received push message payloads.
 */
public abstract class NotificationListener {
    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessage(Context context, String payload);
}
