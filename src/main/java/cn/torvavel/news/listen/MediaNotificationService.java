/*
 * Runs as a foreground service whose notification mirrors MediaPlayerManager's current item and
 * play state. Every start, including those fired by its own notification buttons, first applies
 * the requested action to the shared manager. It then rebuilds and re-posts the notification, so
 * the title and icon show the state after the action. The buttons send PendingIntents back to this
 * same service carrying an action string, and no binding is offered.
 */
package cn.torvavel.news.listen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Keeps the audio player in the foreground while it plays, with a notification showing the
 * playing item's title and play/pause and next buttons (module_media_notification_remote_layout).
 * The buttons come back to this service, which hands them to MediaPlayerManager.
 * MediaPlayerManager starts and stops it.
 */
public class MediaNotificationService extends Service {
    public static final String ACTION_TOGGLE = "cn.torvavel.news.listen.ACTION_TOGGLE";
    public static final String ACTION_NEXT = "cn.torvavel.news.listen.ACTION_NEXT";
    private static final String CHANNEL_ID = "media_playback";
    private static final int NOTIFICATION_ID = 0x6d6e;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        // A null intent, or any action besides the two button actions, only refreshes the
        // notification without changing playback.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_TOGGLE.equals(action)) {
            manager.togglePlayPause();
        } else if (ACTION_NEXT.equals(action)) {
            manager.next();
        }
        // The same id is reused on every start, so the one notification is updated in place rather
        // than a new one being added.
        startForeground(NOTIFICATION_ID, build(manager));
        // If the system kills the service it is not recreated; playback has to start it again.
        return START_NOT_STICKY;
    }

    private Notification build(MediaPlayerManager manager) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; creating a channel that already exists does not add
        // another, so repeating this on every rebuild keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        // The item is checked for null; when there is none, the title shows as empty text.
        IPlayerBean item = manager.getItem(manager.getIndex());
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.module_media_notification_remote_layout);
        views.setTextViewText(R.id.tv_title, item == null ? "" : item.getList_title());
        // The icon is read at build time: pause while playing, play otherwise, so it flips after
        // each toggle rebuild.
        views.setImageViewResource(R.id.iv_play, manager.isPlaying() ? R.mipmap.module_media_side_float_pause_icon : R.mipmap.module_media_side_float_play_icon);
        views.setOnClickPendingIntent(R.id.iv_play, service(ACTION_TOGGLE, 1));
        views.setOnClickPendingIntent(R.id.iv_next, service(ACTION_NEXT, 2));
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.module_foreground_notification_logo)
                .setContent(views)
                .setOngoing(true)
                .build();
    }

    /**
     * Each button has its own request code and action; FLAG_IMMUTABLE declares the intent
     * unchangeable, which apps targeting Android 12 and later must state.
     */
    private PendingIntent service(String action, int requestCode) {
        Intent intent = new Intent(this, MediaNotificationService.class).setAction(action);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        // Passing true removes the notification together with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
