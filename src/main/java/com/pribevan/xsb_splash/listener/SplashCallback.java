/*
 * Receives start, per-update value and end notifications; the splash presenter passes it to
 * AnimUtils value animations.
 */
package com.pribevan.xsb_splash.listener;

public interface SplashCallback<T> {
    void onStart();
    void onEnd();
    void onUpdate(T value);
}
