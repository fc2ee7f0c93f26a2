/*
 * Holds the page's subscription list and its tag; toString prints both, the list through each
 * element's toString.
 */
package com.pribevan.web.bean;

import java.util.List;

/**
 * 网页一次订阅的事件列表，_cp_event 原样回传
 */
public class Zjrb_Save_cp_subscribe_event {
    public List<Zjrb_cp_subscribe_event> events;
    public String _cp_event;

    @Override
    public String toString() {
        return "Zjrb_Save_cp_subscribe_event{events=" + events + ", _cp_event='" + _cp_event + "'}";
    }
}
