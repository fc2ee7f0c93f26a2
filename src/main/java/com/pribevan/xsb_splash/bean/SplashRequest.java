/*
 * Both sizes are strings, so callers convert the pixel counts before sending.
 */
package com.pribevan.xsb_splash.bean;

/**
 * Query of app_start_page/list/new: the screen size in px, so the server can pick fitting art.
 */
public class SplashRequest {
    public String width;
    public String height;
}
