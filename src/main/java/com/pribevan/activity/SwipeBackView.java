/*
 * Declares the view-hosting calls a swipe-back page offers: setting content, finding views,
 * setting a title view and wrapping a body layout in a swipe-back view.
 */
package com.pribevan.activity;

import android.view.LayoutInflater;
import android.view.View;

public interface SwipeBackView {
    void setContentView(int layoutId);

    void setContentView(View view);

    LayoutInflater getLayoutInflater();

    <T extends View> T findViewById(int id);

    void setTitleView(View titleView);

    int layoutId();

    View createSwipeBackView(int bodyLayoutId);
}
