/*
 * Lets a component return the Activity it belongs to.
 */
package com.pribevan.xsb_news_common;

import android.app.Activity;

/**
 * 用于返回activity
 */
public interface NewsActivityProvider {
    Activity getActivity();
}
