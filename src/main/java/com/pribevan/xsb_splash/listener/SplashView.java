/*
 * Lists the calls the splash presenter makes on its screen. Each fraction is an animation value
 * between 0 and 1, and the pair -1 with animate false marks the final state after an animation.
 */
package com.pribevan.xsb_splash.listener;

public interface SplashView {


    void showCountDownTimer(boolean isShow, boolean isVideo);
    void setCountDown(long millis);
    //展示启动页面
    void showSplash(float fraction, boolean isVideo);
    //隐藏启动页面
    void hideSplash(float fraction, boolean animate);
    //隐藏launch页面
    void hideLaunch(float fraction, boolean animate);

    void loadSplashImg();

    void hideLaunchAndHandleResponse();

}
