/*
 * Shows up to two rows of news titles: the first row always shows item 0 and the second cycles
 * through the remaining items. Each row has a pair of MarqueeTextViews that alternate by alpha,
 * and firstShowFirst and secondShowFirst mark which one is current. When both current views report
 * a finished scroll, the flags flip and run() is posted 1.8 s later. run() then loads the next
 * titles into the newly current views and fades them in over 500 ms. setList resets this state and
 * supplies the data that clicks and run() read.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class MarqueeLayout extends LinearLayout implements OnMarqueeTextViewScrollListener, View.OnClickListener, Runnable {
    View ll_first;
    MarqueeTextView mtv_first_first;
    MarqueeTextView mtv_first_second;

    View ll_second;
    MarqueeTextView mtv_second_first;
    MarqueeTextView mtv_second_second;
    boolean secondShowFirst = true;
    boolean firstShowFirst = true;
    /**
     * Index into data of the second row's title. It starts at 1 because item 0 belongs to the
     * first row.
     */
    int currentSecondTVIndex = 1;

    public MarqueeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.news_list_widget_marqee_layout, this, true);
        ll_first = findViewById(R.id.ll_first);
        mtv_first_first = findViewById(R.id.mtv_first_first);
        mtv_first_first.setOnClickListener(this);
        mtv_first_second = findViewById(R.id.mtv_first_second);
        mtv_first_second.setOnClickListener(this);
        ll_second = findViewById(R.id.ll_second);
        mtv_second_first = findViewById(R.id.mtv_second_first);
        mtv_second_first.setOnClickListener(this);
        mtv_second_second = findViewById(R.id.mtv_second_second);
        mtv_second_second.setOnClickListener(this);
    }

    /**
     * Returns the first-row view that the flags mark as visible; the second-row getter does the
     * same for its row.
     */
    public MarqueeTextView getShowFirstTextView() {
        return firstShowFirst ? mtv_first_first : mtv_first_second;
    }

    public MarqueeTextView getShowSecondTextView() {
        return secondShowFirst ? mtv_second_first : mtv_second_second;
    }

    List<NewsBean> data;

    ItemClickListener onItemClickListener;

    public MarqueeLayout setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickTracker reports as a double click are ignored.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (onItemClickListener != null) {
            int id = v.getId();
            if (id == R.id.mtv_first_first || id == R.id.mtv_first_second) {
                onItemClickListener.onItemClick(v, data.get(0), position);
            } else if (id == R.id.mtv_second_first || id == R.id.mtv_second_second) {
                // An index past the end of the list falls back to 1.
                onItemClickListener.onItemClick(v, data.get(currentSecondTVIndex >= data.size() ? 1 : currentSecondTVIndex), position);
            }
        }
    }

    ValueAnimator animator;

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrolling(MarqueeTextView textView, int newState) {
        // State 2 is what MarqueeTextView.stopScroll sends, and state 0 (start) is ignored. Both
        // rows' current views must have ended, so the longer title sets the pace. Removing before
        // posting keeps a single pending run() when several views report in turn.
        if (newState == 2) {//结束滚动的回调
            if (getShowSecondTextView().isEnd()&&getShowFirstTextView().isEnd()) {
                secondShowFirst = !secondShowFirst;
                firstShowFirst = !firstShowFirst;

                removeCallbacks(this);
                postDelayed(this, 1800);
            }
        }
    }

    @Override
    public void run() {
        // Steps the second row through indexes 1 to size - 1 and wraps back to 1. With 4 items it
        // shows 1, 2, 3, 1 and so on; with 2 items it stays on 1.
        currentSecondTVIndex++;//需要第二个index
        if (currentSecondTVIndex >= data.size()) {
            currentSecondTVIndex = 1;
        }
        // Text goes into the view the flipped flags now mark as current. A MarqueeTextView clears
        // its measured flag on setText, so its next draw restarts its scroll, which reports an end
        // again and keeps the cycle going.
        if (firstShowFirst) {
            mtv_first_first.setText(data.get(0).title);
        } else {
            mtv_first_second.setText(data.get(0).title);
        }
        if (secondShowFirst) {
            // An index past the end falls back to item 0, which is the case when the list has one
            // item.
            mtv_second_first.setText(currentSecondTVIndex >= data.size() ? data.get(0).title : data.get(currentSecondTVIndex).title);
        } else {
            mtv_second_second.setText(currentSecondTVIndex >= data.size() ? data.get(0).title : data.get(currentSecondTVIndex).title);
        }
        //然后开启切换动画
        if (animator != null) {
            animator.cancel();
        }

        // The value runs from 0 to 1 over 500 ms. The current view's alpha follows it and the
        // other view takes the complement, so at 0.3 the new title is at 0.3 and the old one at
        // 0.7.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                //两个文本交替淡入淡出
                if (secondShowFirst) {
                    mtv_second_first.setAlpha(currentValue);
                    mtv_second_second.setAlpha(1 - currentValue);
                } else {
                    mtv_second_first.setAlpha(1 - currentValue);
                    mtv_second_second.setAlpha(currentValue);
                }
                //两个文本交替淡入淡出
                if (firstShowFirst) {
                    mtv_first_first.setAlpha(currentValue);
                    mtv_first_second.setAlpha(1 - currentValue);
                } else {
                    mtv_first_first.setAlpha(1 - currentValue);
                    mtv_first_second.setAlpha(currentValue);
                }
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    public void setList(List<NewsBean> data) {
        // The pending run() and fade are cancelled first, so no callback reads the old list.
        removeCallbacks(this);
        if (animator != null) {
            animator.cancel();
        }
        // Start from the primary view of each row, matching the end state of a finished fade.
        secondShowFirst = true;
        firstShowFirst = true;
        mtv_first_first.setAlpha(1);
        mtv_first_second.setAlpha(0);
        mtv_second_first.setAlpha(1);
        mtv_second_second.setAlpha(0);
        currentSecondTVIndex = 1;
        this.data = data;
        // An empty or null list hides both rows and detaches the listener, so no scroll end can
        // trigger run() against it.
        if (data == null || data.size() == 0) {
            ll_first.setVisibility(GONE);
            mtv_first_first.setOnMarqueeTextViewScrollListener(null);
            mtv_first_second.setOnMarqueeTextViewScrollListener(null);
            ll_second.setVisibility(GONE);
            mtv_second_first.setOnMarqueeTextViewScrollListener(null);
            mtv_second_second.setOnMarqueeTextViewScrollListener(null);
            return;
        }

        mtv_first_first.setOnMarqueeTextViewScrollListener(this);
        mtv_first_second.setOnMarqueeTextViewScrollListener(this);
        ll_first.setVisibility(VISIBLE);
        // Only each row's primary view gets text here; run() fills the secondary view on the first
        // flip.
        mtv_first_first.setText(data.get(0).title);

        // With one item the second row is hidden and gets no listener.
        if (data.size() == 1) {
            ll_second.setVisibility(GONE);
            mtv_second_first.setOnMarqueeTextViewScrollListener(null);
            mtv_second_second.setOnMarqueeTextViewScrollListener(null);

        } else {
            ll_second.setVisibility(VISIBLE);
            mtv_second_first.setOnMarqueeTextViewScrollListener(this);
            mtv_second_first.setText(data.get(currentSecondTVIndex >= data.size() ? 1 : currentSecondTVIndex).title);
            mtv_second_second.setOnMarqueeTextViewScrollListener(this);
        }

    }

}
