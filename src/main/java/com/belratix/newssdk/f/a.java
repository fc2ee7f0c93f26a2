/*
 * Abstract callback the app subclasses; ShareHelper calls a() with the raw share JSON and the
 * detail activity as the Context.
 */
package com.belratix.newssdk.f;

import android.content.Context;

/**
 * Share handler the app registers for a detail page: gets the page's share request as JSON
 * (shareType, title, text, img, uri).
 */
public abstract class a {
    public abstract void a(String paramsJson, Context context);
}
