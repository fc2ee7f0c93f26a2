/*
 * One native event subscription whose identity is the event name alone. key is ignored by equals
 * and hashCode, so two subscriptions with different keys count as duplicates.
 */
package com.pribevan.web.bean;

import android.text.TextUtils;

/**
 * 网页订阅的一个原生事件：事件名（如 sub_share、sub_network_change）和网页给的回传标识
 */
public class Zjrb_cp_subscribe_event {
    public String event;
    public String key;

    public Zjrb_cp_subscribe_event() {
    }

    public Zjrb_cp_subscribe_event(String event) {
        this.event = event;
    }

    /**
     * Equal by event name, so a probe built from the name finds the subscription in a list.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Zjrb_cp_subscribe_event && TextUtils.equals(event, ((Zjrb_cp_subscribe_event) o).event);
    }

    @Override
    public int hashCode() {
        // A null event hashes to 0, matching equals, which treats two null names as equal.
        return event == null ? 0 : event.hashCode();
    }

    @Override
    public String toString() {
        return "Zjrb_cp_subscribe_event{event='" + event + "', key='" + key + "'}";
    }
}
