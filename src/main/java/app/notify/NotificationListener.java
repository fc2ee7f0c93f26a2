package app.notify;

import android.content.Context;

/**
 * Callbacks for a notification's click and cancel, keyed by a notification type string.
 */
public abstract class NotificationListener {
    public abstract void onClick(Context context, String notificationType);

    public abstract void onCancel(Context context, String notificationType);
}
