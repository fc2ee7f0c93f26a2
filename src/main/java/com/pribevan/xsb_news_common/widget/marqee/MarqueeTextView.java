/*
 * Scrolls a title sideways when it is wider than the view, then stops and reports the end.
 * onMeasure records the offered width and lets the view grow to the text width. onDraw measures
 * the text once after each setText and calls startScroll. startScroll rewinds, waits 1 s and lets
 * run() advance scrollX by 1 px every 5 ms until it reaches textWidth - screenWidth. Start and end
 * go to OnMarqueeTextViewScrollListener as states 0 and 2.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.pribevan.view.RoundTextView;

/**
 * 支持startScroll滚动自动定位到指定位置
 */
public class MarqueeTextView extends RoundTextView implements Runnable {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stopMarginRight = screenWidth / 10;
        currentScrollX = 0;
        start = 0;
    }

    private void measureTextWidth() {
        textWidth = (int) getPaint().measureText(getText().toString());
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    int screenWidth;//控件屏幕宽度
    private int textWidth;//控件文字长度
    private boolean isMeasure = false;//是否测量的标识
    int stopMarginRight;//需要滚动到的末尾位置
    private int currentScrollX;// 滚动距离
    private boolean isEnd = true;
    int start;//开始滚动的位置

    public boolean isEnd() {
        return isEnd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isMeasure) {//文字宽度只需要获取一次就可以了
            measureTextWidth();
            isMeasure = true;//只需要计算一次
            startScroll();
        }
    }

    /**
     * Text shorter than the offered width gets exactly that width. Longer text asks for its full
     * width unconstrained, so scrolling reveals the hidden part.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTextWidth();
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int mode;
        screenWidth = w;
        if (textWidth < w) {
            mode = MeasureSpec.EXACTLY;
        } else {
            w = textWidth;
            mode = MeasureSpec.UNSPECIFIED;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(w, mode), heightMeasureSpec);
    }

    public void removeCallBack() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        //实现滚动效果
        scrollTo(currentScrollX, 0);
        //步长
        currentScrollX += 1;
        // Stops once scrolled by the overflow. Text 600 px wide in a 400 px view stops at scrollX
        // 200 after about 200 steps. Text that fits gives a zero or negative overflow and ends on
        // the first step.
        if (getScrollX() >= textWidth - screenWidth) {
            isEnd = true;
            //即将跳转的一瞬间，停止滚动
            stopScroll();
        } else {             //每5milliseconds刷新一次是速度
            isEnd = false;
            postDelayed(this, 5);
        }
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    //开始滚动方法
    public void startScroll() {
        //重置变量
        removeCallbacks(this);
        // start is 0, so each start rewinds to the beginning. Setting isEnd to false makes
        // MarqueeLayout wait for this view.
        scrollTo(start, 0);
        currentScrollX = start;
        isEnd = false;

        postDelayed(this, 1000);
        if (onMarqueeTextViewScrollListener != null) {
            onMarqueeTextViewScrollListener.onScrolling(this, 0);//开始滚动
        }
    }

    //停止滚动
    public void stopScroll() {
        // Reports state 2 whenever it is called, including on detach.
        removeCallbacks(this);
        if (onMarqueeTextViewScrollListener != null) {
            onMarqueeTextViewScrollListener.onScrolling(this, 2);//结束滚动
        }
    }

    OnMarqueeTextViewScrollListener onMarqueeTextViewScrollListener;

    public void setOnMarqueeTextViewScrollListener(OnMarqueeTextViewScrollListener onMarqueeTextViewScrollListener) {
        // Also cancels any pending scroll step.
        removeCallbacks(this);
        this.onMarqueeTextViewScrollListener = onMarqueeTextViewScrollListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Clearing the flag makes the next onDraw re-measure and restart scrolling for the new
        // text.
        isMeasure = false;//reset
        removeCallbacks(this);//reset
        super.setText(text, type);
    }
}
