/*
 * Draws a horizontal line that grows outward from the view's center while fading, repeating
 * without end as a loading indicator. Two object animators drive it by property name. "speed"
 * calls setSpeed, which stores the half-length and redraws; "paintAlpha" calls setPaintAlpha,
 * which recolors the paint. start runs on a size change, because it needs the measured width, and
 * on any visibility other than GONE. stop runs on GONE and on detach. Color, stroke width and
 * cycle length come from XML attributes.
 */
package com.pribevan.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pribevan.utils.ColorUtils;

/**
 * 线性加载框
 */
public class LineProgressBar extends View {
    private Paint mPaint;
    private int mColor = Color.WHITE;
    private int mLineWidth;
    private int mDuration = 800;
    private int mSpeed;
    private AnimatorSet mAnimatorSet;
    boolean isDrawableBg;

    public LineProgressBar(Context context) {
        this(context, null);
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LineProgressBar, defStyleAttr, 0);

        mColor = typedArray.getColor(R.styleable.LineProgressBar_line_color, mColor);
        mLineWidth = typedArray.getDimensionPixelSize(R.styleable.LineProgressBar_line_width, 1);
        mDuration = typedArray.getInteger(R.styleable.LineProgressBar_duration, mDuration);

        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mLineWidth);
    }

    /**
     * A running set is ended first, so two sets never drive the same properties at once. Both
     * animators restart from their start values each cycle and share one duration and
     * interpolator, so growth and fade stay in step.
     */
    private void start() {
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.end();
            }
        }

        // The property names reach setSpeed and setPaintAlpha by reflection, so renaming either
        // setter leaves that animation without effect.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(this, "speed", 0,
                getMeasuredWidth());
        objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator1.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "paintAlpha", 1f,
                0f);
        objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator2.setRepeatMode(ObjectAnimator.RESTART);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(objectAnimator1, objectAnimator2);
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.start();
    }

    private void stop() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mSpeed is half the drawn length. With a width of 400 the center is 200, and at speed 100
        // the line runs from 100 to 300. Because speed climbs to the full width, from speed 200 on
        // the line runs past both edges and fills the view.
        int center = getMeasuredWidth() / 2;
        int y = getMeasuredHeight() / 2;
        canvas.drawLine(center - mSpeed, y, center + mSpeed, y, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Exact sizes are used as given. For AT_MOST and UNSPECIFIED it defers to getDefaultSize,
        // which returns the spec size for AT_MOST and the suggested minimum for UNSPECIFIED.
        setMeasuredDimension(widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED ? getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec) : widthSize, heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED ?
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec) : heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        start();
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
        mPaint.setStrokeWidth(mLineWidth);
    }

    public void setMarginBottom(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.bottomMargin = margin;
        requestLayout();
    }

    public void setPaintAlpha(float alpha) {
        // The color is derived from the base mColor each time, not from the current paint color,
        // so repeated fades do not compound.
        int color = ColorUtils.getColorWithAlpha(mColor, alpha);
        mPaint.setColor(color);
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE counts as shown here and restarts the animation; only GONE stops it.
        if (visibility == GONE) {
            stop();
        } else {
            start();
        }
    }
}
