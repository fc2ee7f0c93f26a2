/*
 * Builds a page's content view either through a generated _LayoutAnn class found by reflection or
 * by inflating the page's own layout id. In the inflate path it also links the title bar view to
 * the page.
 */
package com.pribevan.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.widget.TitleView;

import java.lang.reflect.InvocationTargetException;

/**
 * 按页面配置生成页面布局并连接标题栏
 */
public class TitleViewHelper {

    /**
     * Builds the page body. A page with a generated {@code <Page>_LayoutAnn} (looked up from the
     * page's class up through its superclasses) is built by that class's (page, titleViewId,
     * container) constructor; any other page inflates {@link SwipeBackView#layoutId()}, and the view
     * with titleViewId, when it is a TitleView, becomes the page's title bar. The caller attaches
     * the returned view (a fragment returns it from onCreateView, an activity sets it as content);
     * null when the page has neither.
     */
    public static View inflateTitle(SwipeBackView page, ViewGroup container, int titleViewId) {
        // Walks from the page's class up to, but not including, Object, so a page without its own
        // _LayoutAnn uses the nearest ancestor's. Example: for page class B extends A where only
        // A_LayoutAnn exists, B_LayoutAnn is not found and A_LayoutAnn is built with the page
        // passed as an A.
        for (Class<?> c = page.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> layoutAnn;
            try {
                // Loaded with the page class's own class loader and initialised at once.
                layoutAnn = Class.forName(c.getName() + "_LayoutAnn", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                // Needs a public constructor taking exactly (that class, int, ViewGroup); a
                // _LayoutAnn without one throws rather than falling back. An exception thrown by
                // the constructor is rethrown as its cause wrapped in RuntimeException.
                Object ann = layoutAnn.getConstructor(c, int.class, ViewGroup.class).newInstance(page, titleViewId, container);
                return (View) layoutAnn.getMethod("getView").invoke(ann);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when no class in the chain has a _LayoutAnn; a layout id of 0 means there
        // is no layout, so null is returned.
        int layoutId = page.layoutId();
        if (layoutId == 0) return null;
        // Inflated against container for its layout params but not attached, so attaching is left
        // to the caller.
        View content = page.getLayoutInflater().inflate(layoutId, container, false);
        View title = titleViewId == 0 ? null : content.findViewById(titleViewId);
        // instanceof is false for null, so a zero id or a missing view leaves the title bar unset.
        if (title instanceof TitleView) {
            page.setTitleView(title);
        }
        return content;
    }
}
