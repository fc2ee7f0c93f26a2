/*
 * Holds the push setup handed to PushHelper.init: notification icon resources, the listener that
 * receives client ids and messages, the canonical names of activities whose creation starts the
 * push SDK, and the notification channels to create. It is made only through Builder, which checks
 * the required fields in build(). All fields but channelMap are final, and the set and map are
 * stored as the very references the builder was given.
 */
package com.tormenix.push;

import android.util.Log;

import app.notify.NotificationChannels;
import app.notify.NotificationListener;

import java.util.Map;
import java.util.Set;

public class PushConfig {
    public final int smallIcon;
    public final int largeIcon;
    public final NotificationListener messageReceiver;//推送消息接收器
    public final Set<String> pushActivityNames; //需要接收消息的Activity名称集合
    public Map<String, NotificationChannels.ChannelInfo> channelMap;

    private PushConfig(int smallIcon, int largeIcon, NotificationListener messageReceiver, Set<String> pushActivityNames,
                       Map<String, NotificationChannels.ChannelInfo> channelMap) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.messageReceiver = messageReceiver;
        this.pushActivityNames = pushActivityNames;
        this.channelMap = channelMap;
    }

    public static class Builder {
        private int smallIcon;
        private int largeIcon;
        private NotificationListener messageReceiver;
        private Set<String> pushActivityNames;
        private Map<String, NotificationChannels.ChannelInfo> channelMap;

        /**
         * Zero icon resources or a null receiver fail the build; pushActivityNames and channelMap
         * may stay null.
         */
        private void validate() {
            if (smallIcon == 0
                    || largeIcon == 0
                    || messageReceiver == null) {
                throw new IllegalArgumentException("init field smallIcon,largeIcon,notificationProcessor first");
            }
        }

        public PushConfig build() {
            validate();
            return new PushConfig(smallIcon, largeIcon, messageReceiver, pushActivityNames, channelMap);
        }

        public Builder setChannelMap(Map<String, NotificationChannels.ChannelInfo> channelMap) {
            this.channelMap = channelMap;
            return this;
        }

        public Builder setLargeIcon(int largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Builder setMessageReceiver(NotificationListener notificationProcessor) {
            this.messageReceiver = notificationProcessor;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * Iterates the set at once to log each name, so passing null throws NullPointerException
         * here rather than at build time.
         */
        public Builder setPushActivityNames(Set<String> pushActivityNames) {
            this.pushActivityNames = pushActivityNames;
            for (String name : pushActivityNames) {
                Log.e("mandy", "name==" + name);
            }
            return this;
        }


    }
}
