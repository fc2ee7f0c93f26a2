/*
 * Joins the application's base url and a relative api path into one URL, dropping one slash when
 * both sides carry it so the joint has exactly one.
 */
package com.pribevan.xsb_core_net.network;

import com.core.network.option.UrlTransform;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Turns a task's api path into its URL: the application's base url followed by the path.
 */
public class AppUrlTransform implements UrlTransform {
    @Override
    public String onUrlTransform(String oldUrl) {
        String base = XSBCoreApplication.getInstance().getBaseUrl();
        // Example: base "x/" and path "/y" give "x/y". Only this case is changed, so base "x" and
        // path "y" are joined with no slash at all.
        if (base.endsWith("/") && oldUrl.startsWith("/")) {
            return base + oldUrl.substring(1);
        }
        return base + oldUrl;
    }
}
