/*
 * Builds the child handler for a HandlerType and attaches it to the top or bottom slot of a
 * CompositeHandler, recording the type so the composite can choose its ratio formula. Scroller
 * types wrap any PullListener in a ScrollerHandler, while pull types require a BaseIndicator.
 */
package mandy.com.refreshlib.handler;

import android.content.Context;
import android.support.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import mandy.com.refreshlib.callback.BaseIndicator;
import mandy.com.refreshlib.scroll.PullListener;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HandlerFactory {
    public static void attachHandler(Context context, PullListener listener, @HandlerType int type, CompositeHandler target) {
        switch (type) {
            case HandlerType.TOP_SCROLLER:
                ScrollerHandler scroller = new ScrollerHandler(context, listener);
                target.attachTop(scroller, HandlerType.TOP_SCROLLER);
                break;
            case HandlerType.BOTTOM_SCROLLER:
                scroller = new ScrollerHandler(context, listener);
                target.attachBottom(scroller, HandlerType.BOTTOM_SCROLLER);
                break;
            case HandlerType.TOP_PULL_UP:
                // The pull handlers take a BaseIndicator, so any other listener is skipped
                // silently and the slot keeps its previous child; an unknown type likewise
                // attaches nothing.
                if (listener instanceof BaseIndicator) {
                    PullUpHandler puller = new PullUpHandler(context, (BaseIndicator) listener);
                    target.attachTop(puller, HandlerType.TOP_PULL_UP);
                }
                break;
            case HandlerType.BOTTOM_PULL_DOWN:
                if (listener instanceof BaseIndicator) {
                    PullDownHandler bottomPuller = new PullDownHandler(context, (BaseIndicator) listener);
                    target.attachBottom(bottomPuller, HandlerType.BOTTOM_PULL_DOWN);
                }
                break;
        }
    }

    /**
     * Attaches a ready-made handler, tagging it as a pull type so updateRatios uses the stored
     * size for that side.
     */
    public static void attachDirect(boolean top, BaseHandler child, CompositeHandler target) {
        if (top) {
            target.attachTop(child, HandlerType.TOP_PULL_UP);
        } else {
            target.attachBottom(child, HandlerType.BOTTOM_PULL_DOWN);
        }
    }

    /**
     * Source-retained int constants checked only by tooling; at run time they are stored and
     * compared as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HandlerType {
        int TOP_SCROLLER = 1;
        int TOP_PULL_UP = 2;
        int BOTTOM_SCROLLER = 3;
        int BOTTOM_PULL_DOWN = 4;
    }

}
