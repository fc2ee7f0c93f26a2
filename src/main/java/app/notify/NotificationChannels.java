/*
 * Keeps a static registry of notification channel ids with their names and descriptions and, on
 * Android 8.0+, registers them with the system. setupChannels adds the caller's channels plus the
 * default one to the registry, deletes every channel the app already has and creates the whole set
 * again. createBuilder then uses a registered id or falls back to the default. Below 8.0 no
 * channels are created and builders are made without an id.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tormenix.push.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationChannels {
    public static final String DEFAULT_CHANNEL_ID = "allNotifications";
    /**
     * Filled only by setupChannels; entries are replaced by id, never removed. Until setup has
     * run, createBuilder finds nothing here and uses the default id.
     */
    private static Map<String, ChannelInfo> channels = new HashMap<>();

    private static void putChannel(String channelId, ChannelInfo info) {
        channels.put(channelId, info);
    }

    /**
     * 创建通知 Builder，未注册的渠道使用默认渠道
     *
     * @param channelId
     * @return android.support.v4.app.NotificationCompat.Builder
     */
    static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ChannelInfo channelInfo = channels.get(channelId);
            if (channelInfo != null) {
                return new NotificationCompat.Builder(context, channelId);
            }
            return new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID);
        }
        // Before Android 8.0 channels do not exist, so the builder is created without one.
        return new NotificationCompat.Builder(context);
    }

    /**
     * 创建通知渠道（Android 8.0+）
     * 包括传入的渠道与默认的通知渠道
     */
    public static void setupChannels(Context mContext, Map<String, ChannelInfo> channelsMap) {
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
            return;
        Log.e("mandy","setupNotificationChannel");
        if (channelsMap != null) {
            for (String key : channelsMap.keySet()) {
                putChannel(key, channelsMap.get(key));
            }
        }
        //默认通知渠道
        putChannel(DEFAULT_CHANNEL_ID,
                new ChannelInfo(mContext.getString(R.string.notifications), mContext.getString(R.string.notifications_des)));
        // One system channel is built per registry entry, including entries from earlier setup
        // calls. The default entry is added after the caller's entries, so it replaces a caller
        // entry using the same id.
        List<NotificationChannel> notificationChannels = new ArrayList<>(channels.size());
        for (String key : channels.keySet()) {
            ChannelInfo value = channels.get(key);
            NotificationChannel channel = new NotificationChannel(key, value.name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(value.description);
            notificationChannels.add(channel);
        }

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager the registry is still updated, so createBuilder accepts those ids even
        // though no channel was created.
        if (manager == null)
            return;
        List<NotificationChannel> list = manager.getNotificationChannels();
        //删除所有已有渠道后重新创建
        for (NotificationChannel channel : list) {
            // Every existing channel is removed before the set is recreated, so channels absent
            // from the registry disappear.
            manager.deleteNotificationChannel(channel.getId());
        }
        manager.createNotificationChannels(notificationChannels);
    }

    /**
     * Notification Channel 渠道名称及描述
     */
    public static class ChannelInfo {
        /**
         * 渠道名称
         */
        private final String name;
        /**
         * 渠道描述 可选
         */
        private final String description;

        public ChannelInfo(String name,
                           String description) {
            this.name = name;
            this.description = description;
        }
    }

}
