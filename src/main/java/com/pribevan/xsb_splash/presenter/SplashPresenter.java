/*
 * Runs the splash screen's timing. getSplash requests start-page data after a short delay and
 * watches a connection timeout. hideLaunchAndShowSplash fades the launch page out and then fades
 * the splash in with a countdown. turnMain opens the main screen and closes this one. The flags
 * isLoadSuccess, hasStartMain and hasHideSplash are shared by timers, handler posts and
 * animations, so the main screen is opened at most once. Every view call checks v for null first.
 */
package com.pribevan.xsb_splash.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.Logger;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_splash.application.SplashApplication;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.listener.SplashCallback;
import com.pribevan.xsb_splash.utils.AnimUtils;

public class SplashPresenter extends IBasePresenter<SplashActivity> {

    /**
     * Drives the visible countdown while the splash shows; cancelCountDown clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Polls isLoadSuccess during the request; if it runs out first, the app goes to the main
     * screen without splash data.
     */
    private CountDownTimer connectionOutCountDownTimer;

    /**
     * Set only through setLoadSuccess; read by the timeout timer's ticks and finish.
     */
    private boolean isLoadSuccess = false;
    /**
     * Becomes true after the first jump to the main screen, so later turnMain calls don't open it
     * again.
     */
    private boolean hasStartMain;
    /**
     * Set when the hide animation starts, so repeated hideSplashAndTurnMain calls do nothing.
     */
    private boolean hasHideSplash;
    /**
     * Durations in milliseconds: the fade length, the splash display time (changeable through
     * setSplashCountDownTime) and the request timeout.
     */
    private long animTime = 500;
    private long splashCountDownTime = 3000;
    private long connectionTimeout = 2000;


    /**
     * The null checks let this run when either timer was never made or was already cleared.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (connectionOutCountDownTimer != null) {
            connectionOutCountDownTimer.cancel();
            connectionOutCountDownTimer = null;
        }
    }

    private void showSplash(final boolean isVideo) {
        Logger.log("---------showSplash----------->");
        if (v != null)
            v.showCountDownTimer(true, isVideo);
        // With the default of 3000 ms the timer runs 3100 ms and ticks once a second, near 3100,
        // 2100 and 1100, so setCountDown receives the remaining milliseconds including the extra
        // 100.
        countDownTimer = new CountDownTimer(splashCountDownTime + 100, 1000) {
            @Override
            public void onTick(long time) {
                if (v != null)
                    v.setCountDown(time);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();

        AnimUtils.createValueAnim(0f, 1f, animTime, new SplashCallback<Float>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onUpdate(Float value) {
                if (v != null)
                    v.showSplash(value, isVideo);//展示启动页面
            }
        });

        // Leaves at splashCountDownTime minus 100, which is 2900 ms by default, before the
        // countdown ends; turnMain then cancels the timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                turnMain(true, true);
            }
        }, splashCountDownTime - 100);


    }

    public void getSplash() {
        // The request starts 300 ms after this call, posted through a new Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashRequest splashRequest = new SplashRequest();
                // When v is null, width and height stay unset and the request is sent anyway.
                if (v != null) {
                    int screenWidth = ScreenUtils2.getScreenWidth(v.getMyContext());
                    int screenHeight = ScreenUtils2.getScreenHeight(v.getMyContext());
                    splashRequest.height = String.valueOf(screenHeight);
                    splashRequest.width = String.valueOf(screenWidth);
                }
                getHttpData(SplashApplication.getSplashService().fetchSplash(splashRequest), 1);
                // Checks every 20 ms for up to connectionTimeout, 2000 ms by default. The first
                // tick that sees isLoadSuccess cancels the timer and hands the response to the
                // view.
                connectionOutCountDownTimer = new CountDownTimer(connectionTimeout, 20) {
                    @Override
                    public void onFinish() {
                        // The request timed out without data, so the app goes to the main screen
                        // unless another path already did.
                        if (!isLoadSuccess ) {
                            if (!hasStartMain) {
                                hideLaunchAndTurnMain(true, true);//接口请求超時，直接进入主页
                            }
                            if (connectionOutCountDownTimer != null) {
                                connectionOutCountDownTimer.cancel();
                            }
                        } else if (v != null) {
                            v.hideLaunchAndHandleResponse();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isLoadSuccess ) {
                            if (connectionOutCountDownTimer != null) {
                                connectionOutCountDownTimer.cancel();
                            }
                            if (v != null)
                                v.hideLaunchAndHandleResponse();
                        }
                    }
                };
                connectionOutCountDownTimer.start();

            }
        }, 300);
    }

    public void hideLaunchAndShowSplash(final boolean isVideo) {
        // Fades the launch page from 1 to 0. The splash starts only when this fade ends, because
        // showSplash is called only from onEnd.
        AnimUtils.createValueAnim(1f, 0f, animTime, new SplashCallback<Float>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                if (v != null)
                    v.hideLaunch(-1, false);

                showSplash(isVideo);
            }

            @Override
            public void onUpdate(Float value) {
                if (v != null)
                    v.hideLaunch(value, true);
            }
        });
    }

    /**
     * Only forwards to turnMain; nothing is hidden here.
     */
    public void hideLaunchAndTurnMain(final boolean turnNow, boolean jumpVideo) {
        turnMain(turnNow, jumpVideo);
    }

    public void hideSplashAndTurnMain() {
        if (!hasStartMain && !hasHideSplash) {
            // The animation runs from 1 to 1, so every update passes 1 to hideSplash, and turnMain
            // follows after animTime.
            AnimUtils.createValueAnim(1f, 1f, animTime, new SplashCallback<Float>() {
                @Override
                public void onStart() {
                    hasHideSplash = true;
                }

                @Override
                public void onEnd() {
                    if (v != null)
                        v.hideSplash(-1, false);

                    turnMain(true, true);
                }

                @Override
                public void onUpdate(Float value) {
                    if (v != null)
                        v.hideSplash(value, true);
                }
            });
        }
    }

     public void isJumpToVideoActivity() {
        // v is cast to Context, so the view object must also be a Context.
        if (v != null && v.isNews_CommunityVideoActivity) {
            JumpUtils.activityJump((Context) v, R.string.news_CommunityVideoActivity);
        }
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled first, so neither one calls back after the presenter is destroyed.
        cancelCountDown();
        super.onDestroy();
    }

    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }

    public void setSplashCountDownTime(long splashCountDownTime) {
        this.splashCountDownTime = splashCountDownTime;
    }

    /**
     * With turnNow false, the jumps are skipped and the method only cancels the timers and
     * finishes the activity. With has_Splash true, it may also open the video page after the main
     * screen.
     */
    public void turnMain(final boolean turnNow, boolean has_Splash) {
        if (turnNow) {
            if (v != null) {
                v.stopVideo();
                if (!hasStartMain) {
                    // hasStartMain is set after both jumps, so a second call, such as the delayed
                    // post after a timeout, only stops the video and finishes.
                    JumpUtils.activityJump((IBaseView) v, R.string.MainActivity);
                }
                if (has_Splash && !hasStartMain) {
                    isJumpToVideoActivity();
                }
                hasStartMain = true;
            }
        }
        // Runs whether or not v is null, so the timers stop even when the view is gone.
        cancelCountDown();
        if (v != null)
            v.finish();//关闭启动页面
    }
}
