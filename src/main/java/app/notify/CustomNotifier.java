/*
 * Posts notifications whose body is an app-supplied RemoteViews layout, filling text views, text
 * colors and click handlers from SparseArrays keyed by view id. Callers either use
 * notifyWithActions or fill a Builder and hand it to notifyIfReady, which posts only when a layout
 * and at least one text are set. Each click is sent as a broadcast to CustomNotificationReceiver
 * carrying the target Intent. The small icon comes from a static that applyConfig sets; until it
 * runs the icon id is 0.
 */
package app.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.RemoteViews;

import com.tormenix.push.PushConfig;
import com.tormenix.receiver.CustomNotificationReceiver;

import java.util.Date;

public class CustomNotifier {
    private static int smallIconRes;
    /**
     * 创建通知栏 RemoteViews
     *
     * @param context
     * @param layoutId       通知布局的资源Id
     * @param texts          文本
     * @param intents        事件跳转（借助于广播进行监听与事件type分发处理）
     */
    public static void notifyWithActions(Context context, int layoutId, SparseArray<String> texts, SparseArray<Intent> intents) {
        // Builds on the default channel with no text colors.
        Builder builder = new Builder();
        builder.setLayoutId(layoutId)
                .setTexts(texts)
                .setIntents(intents);

        notifyIfReady(context, builder);
    }

    /**
     * 发送通知请求
     *
     * @param builder {@link Builder}
     * @param context
     */
    public static void notifyIfReady(Context context, Builder builder) {
        // With no layout id or no texts nothing is posted, even if intents are set.
        if (builder.hasContent()) {
            postCustomNotification(context, builder.channelId, builder.layoutId, builder.texts, builder.intents, builder.colors);
        }
    }

    /**
     * 发布 RemoteView 模式的自定义通知视图
     *
     * @param context
     * @param channelId      通知渠道ID
     * @param layoutId       通知布局的资源ID
     * @param texts          显示的文字 key resId values 文本
     * @param intents
     */
    public static void postCustomNotification(Context context,
                                              String channelId,
                                              int layoutId,
                                              SparseArray<String> texts,
                                              SparseArray<Intent> intents,
                                              SparseIntArray colors) {
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }

        // An unregistered channel id falls back to the default channel on Android 8.0+.
        NotificationCompat.Builder mBuilder = NotificationChannels.createBuilder(context, channelId);
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), layoutId);

        // A null intents array simply leaves the layout without click handlers.
        int size = intents == null ? 0 : intents.size();
        // The cast keeps the low 32 bits of the millisecond clock, so the value can be negative;
        // the same value later serves as the notification id.
        int requestCode = (int) new Date().getTime();//记得请求不能冲突呀，不然的话点击只会触发一个的
        for (int i = 0; i < size; i++) {
            int key = intents.keyAt(i);
            Intent intent = intents.get(key);

            // Clicks go to the broadcast receiver rather than straight to the target; the wrapper
            // carries this notification's id and the target Intent as extras.
            Intent cancelInternalIntent = new Intent(context, CustomNotificationReceiver.class);
            cancelInternalIntent.setAction("notification_cancelled");
            cancelInternalIntent.putExtra("requestCode",requestCode);
            cancelInternalIntent.putExtra("intent", intent);
            // Adding the index gives every clickable view its own PendingIntent, e.g. base 1000
            // with two keys yields codes 1000 and 1001, so FLAG_UPDATE_CURRENT does not overwrite
            // one view's extras with another's.
            notificationView.setOnClickPendingIntent(key, PendingIntent.getBroadcast(context, requestCode + i, cancelInternalIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // Each key is a TextView id in the layout and its value the text shown there.
        size = texts == null ? 0 : texts.size();
        for (int i = 0; i < size; i++) {
            int key = texts.keyAt(i);
            String text = texts.get(key);
            notificationView.setTextViewText(key, text);
        }
        // Colors are optional; a null array leaves the layout's own text colors.
        size = colors == null ? 0 : colors.size();
        for (int i = 0; i < size; i++) {
            int key = colors.keyAt(i);
            int color = colors.get(key);
            notificationView.setTextColor(key, color);
        }
        mBuilder.setCustomContentView(notificationView);
        //悬浮提示
        mBuilder.setTicker("你有一条新的通知");
        //通知小图标
        mBuilder.setSmallIcon(smallIconRes);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        // A new id per post means a new notification rather than replacing one, unless two posts
        // land in the same millisecond.
        mNotificationManager.notify(requestCode, mBuilder.build());
    }
    public static void applyConfig(PushConfig pushConfig){
        smallIconRes= pushConfig.smallIcon;
    }
    public static class Builder {
        public Builder() {
            // Every Builder starts on the default channel unless setChannelId changes it.
            this.channelId = NotificationChannels.DEFAULT_CHANNEL_ID;
        }

        private String channelId;


        private int layoutId;

        private SparseArray<String> texts;

        private SparseArray<Intent> intents;
        private SparseIntArray colors;

        /**
         * A layout id of 0 or an empty or null text map counts as no content.
         */
        private boolean hasContent() {
            return layoutId != 0 && texts != null && texts.size() != 0;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setIntents(SparseArray<Intent> intents) {
            this.intents = intents;
            return this;
        }

        public Builder setColors(SparseIntArray colors) {
            this.colors = colors;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTexts(SparseArray<String> texts) {
            this.texts = texts;
            return this;
        }
    }
}
