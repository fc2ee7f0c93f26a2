/*
 * Null-tolerant view and collection helpers for the Mine pages, plus thin pass-throughs that open
 * a NewsBean through NewsItemClickHandler with a null third argument.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.view.View;

import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.Collection;

/**
 * Small view helpers of the Mine pages.
 */
public class ViewUtils {

    /**
     * Sets the visibility of a view that may be null and hands the view back.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        // Skips null views, and skips setVisibility when the value already matches, so repeat
        // calls do no work.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static void setVisible(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Opens the article's screen (by its type, else its address).
     */
    public static boolean openNews(NewsBean bean, Context context) {
        return NewsItemClickHandler.openNews(bean, context, null);
    }

    public static boolean openNewsDetail(NewsBean bean, Context context) {
        return NewsItemClickHandler.openNewsDetail(bean, context, null);
    }
}
