/*
 * Posts standard notifications with a title, text, optional color, tap Intent and optional
 * big-text style. Callers fill a Builder, or use showSimpleNotification, and the show methods
 * build a NotificationCompat on the channel chosen by NotificationChannels. A post is skipped when
 * the title or the text is empty. Small and large icon ids come from statics that applyConfig
 * sets.
 */
package app.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tormenix.push.PushConfig;

import java.util.Date;

public class NotificationHelper {

    private static int smallIconRes;
    private static int largeIconRes;

    /**
     * Only static methods are used; the private constructor blocks instances.
     */
    private NotificationHelper() {
        super();
    }

    public static void showNotification(Context context, Builder params) {
        // Passing null style values means the big-text style is never applied.
        showStyledNotification(context, params, null, null, null);
    }

    /**
     * @param context
     * @param params       通知参数
     * @param styleTitle   大文本样式的标题
     * @param summaryText  内容补充说明
     * @param bigContent   详细内容
     */
    public static void showStyledNotification(Context context,
                                              Builder params,
                                              String styleTitle,
                                              String summaryText,
                                              String bigContent) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Nothing is posted without a manager or when the title or text is empty.
        if (mNotificationManager == null || !params.isValid()) {
            return;
        }
        NotificationCompat.Builder mBuilder = NotificationChannels.createBuilder(context, params.channelId);

            /* 创建通知对象 */
        //悬浮提示
        mBuilder.setTicker("你有一条新的通知");
        //通知小图标
        mBuilder.setSmallIcon(smallIconRes);
        // 大图标
        BitmapDrawable bm = (BitmapDrawable) ContextCompat.getDrawable(context,
                largeIconRes);
        // The large icon is set only when a drawable comes back for the configured id.
        if (bm != null) {
            mBuilder.setLargeIcon(bm.getBitmap());
        }

        //通知标题
        mBuilder.setContentTitle(params.title);
        //信息
        mBuilder.setContentText(params.text);

        // 设置点击后取消Notification
        mBuilder.setAutoCancel(true);

        // 设置通知时间
        mBuilder.setWhen(new Date().getTime());

        // 默认提示音
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        // 设置通知栏颜色
        if (params.color != Builder.NO_COLOR) {
            // A color of -1, which is opaque white as an ARGB int, is read as unset and not
            // applied.
            mBuilder.setColor(params.color);
        }
        // 配置跳转
        final int requestCode = (int) new Date().getTime();
        // Without a content intent, tapping only dismisses the notification because auto-cancel is
        // on; the request code doubles as the notification id.
        if (params.contentIntent != null) { // 消息提醒的事件
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    requestCode,
                    params.contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);
        }
        // Big-text style needs both a style title and big content; the summary line is added only
        // when it is also non-empty.
        if (!TextUtils.isEmpty(styleTitle) && !TextUtils.isEmpty(bigContent)) {
            // 使用大文本样式显示通知
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(styleTitle).bigText(bigContent);
            if (!TextUtils.isEmpty(summaryText)) {
                style.setSummaryText(summaryText);
            }
            mBuilder.setStyle(style);
        }

      /* 发送通知 */
        mNotificationManager.notify(requestCode, mBuilder.build());
    }

    /**
     * The content intent may be null, in which case no tap action is attached.
     */
    public static void showSimpleNotification(Context context, String channelId, String title, String info, @Nullable Intent contentIntent) {
        Builder builder = new Builder();
        builder.setTitle(title).setText(info).setContentIntent(contentIntent).setChannelId(channelId);
        showNotification(context, builder);
    }
    /**
     * Must run before posting, otherwise both icon ids stay 0.
     */
    public static void applyConfig(PushConfig pushConfig){
        smallIconRes= pushConfig.smallIcon;
        largeIconRes = pushConfig.largeIcon;
    }
    public static class Builder {
        public Builder() {
            this.channelId = NotificationChannels.DEFAULT_CHANNEL_ID;
        }
        private String channelId;
        private String title;
        private String text;
        /**
         * Starts unset, so no color is applied unless setColor is called.
         */
        private int color = NO_COLOR;
        private Intent contentIntent;
        private static final int NO_COLOR = -1;

        /**
         * Both title and text must be non-null and non-empty.
         */
        private boolean isValid() {
            return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(text));
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setContentIntent(Intent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
