/*
 * Extends IWebView with one getter for the page's ProgressBar.
 */
package com.pribevan.web;

import android.widget.ProgressBar;

/**
 * 带加载进度条的网页页面
 */
public interface IProgressWebView extends IWebView {
    ProgressBar getProgressBar();
}
