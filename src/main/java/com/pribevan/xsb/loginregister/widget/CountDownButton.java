/*
 * Runs a send-code countdown on a text view. startCountDown disables the button and relabels it
 * every tick. finishCountDown puts up the resend label and re-enables the button only when both
 * flags allow it. The two flag setters change the enabled state right away only when no countdown
 * runs; during a countdown they are merely stored and take effect at the finish.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pribevan.xsb.loginregister.R;

/**
 * The send-code button: after a send it counts down ("60s") and cannot be tapped until it ends.
 * While the phone field is empty it is disabled too (setEnableCountDown); a countdown that is
 * running then goes on, and the button stays disabled when it ends (setDelayDisenable).
 */
public class CountDownButton extends AppCompatTextView {
    /**
     * The default countdown is 60 s, ticked every second by startCountDown().
     */
    public static final long DEFAULT_MILLIS = 60000L;
    /**
     * Non-null exactly while a countdown runs; isCounting depends on this.
     */
    private CountDownTimer mTimer;
    private long mRemainingMillis;
    private boolean mEnableCountDown = true;
    private boolean mDelayDisenable;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown() {
        startCountDown(DEFAULT_MILLIS, 1000L);
    }

    public void startCountDown(long millis, long interval) {
        // Cancelling first means a second start replaces the running countdown instead of running
        // two timers.
        cancel();
        // A zero or negative length ends at once, with the resend label and the flag-based enabled
        // state.
        if (millis <= 0) {
            finishCountDown();
            return;
        }
        setEnabled(false);
        mRemainingMillis = millis;
        // Seconds round up, so 60000 ms shows 60 and a tick at 58990 ms shows 59; the label never
        // reads 0 while counting.
        setText(getContext().getString(R.string.loginregister_countdown, (int) Math.ceil(millis / 1000.0)));
        mTimer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemainingMillis = millisUntilFinished;
                setText(getContext().getString(R.string.loginregister_countdown, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                finishCountDown();
            }
        }.start();
    }

    private void finishCountDown() {
        mTimer = null;
        mRemainingMillis = 0;
        setText(R.string.loginregister_resend_sms);
        // For example, an empty phone field (mEnableCountDown false) leaves the button disabled
        // after the countdown.
        setEnabled(mEnableCountDown && !mDelayDisenable);
    }

    private void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public boolean isCounting() {
        return mTimer != null;
    }

    /**
     * Millis left of the running countdown, 0 when none runs.
     */
    public long getRemainingMillis() {
        // mRemainingMillis updates only once per tick, so the value can be up to one interval
        // above the true remainder.
        return isCounting() ? mRemainingMillis : 0;
    }

    public void setEnableCountDown(boolean enable) {
        mEnableCountDown = enable;
        if (!isCounting()) {
            setEnabled(enable && !mDelayDisenable);
        }
    }

    public void setDelayDisenable(boolean delayDisenable) {
        mDelayDisenable = delayDisenable;
        if (!isCounting()) {
            setEnabled(mEnableCountDown && !delayDisenable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is stopped so it no longer ticks on a view that has left the window.
        cancel();
        super.onDetachedFromWindow();
    }
}
