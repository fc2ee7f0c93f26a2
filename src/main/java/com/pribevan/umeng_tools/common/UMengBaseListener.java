/*
 * Base of UMengOAuthListener, holding the two ways a call is refused before it reaches the
 * platform.
 */
package com.pribevan.umeng_tools.common;

/**
 * Told when a share or sign-in can't start: a permission is missing, or the platform's app is
 * not installed.
 */
public interface UMengBaseListener {
    /**
     * Varargs, so one or several missing permissions arrive in a single call.
     */
    void onPermissionDenied(PlatformType platformType, String... permissions);

    void onNotSupported(PlatformType platformType, String message);
}
