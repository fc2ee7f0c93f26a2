/*
 * Wraps one share handler, which may be null, and forwards each share request to it with the
 * detail activity as the Context.
 */
package com.belratix.newssdk.share;

import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.util.Logger;

/**
 * Hands a detail page's share request to the share handler registered for that page.
 */
public class ShareHelper {
    private final com.belratix.newssdk.f.a handler;

    public ShareHelper(com.belratix.newssdk.f.a handler) {
        this.handler = handler;
    }

    public void share(String info, ContentViewActivity activity) {
        // With no handler the request is dropped and only logged, so sharing does nothing on a
        // detail page without a registered handler.
        if (handler == null) {
            Logger.logDebug("no share handler for " + (activity == null ? null : activity.getClass().getName()));
            return;
        }
        handler.a(info, activity);
    }
}
