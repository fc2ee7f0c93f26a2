package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the support RenderScript context (support renderscript is not served): the plain
 * blur runs on the CPU, so the context holds nothing.
 */
public class RenderScript {
    /**
     * Unlike the support library, this stub builds no real context, and destroy does nothing.
     */
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
