/*
 * Caps its own measured height at a third of the display height by rewriting the height spec
 * before NestedScrollView measures.
 */
package com.pribevan.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scrolling text panel over a picture (photo pages): it grows with its text up to a third of the
 * screen height and scrolls beyond that, so the picture stays in view.
 */
public class PicNestedScrollLayout extends NestedScrollView {

    public PicNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getResources().getDisplayMetrics().heightPixels / 3;
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An unbounded or larger spec becomes AT_MOST the cap. With a 1920px display the cap is
        // 640, so EXACTLY 1000 turns into AT_MOST 640, while EXACTLY 500 is kept.
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
