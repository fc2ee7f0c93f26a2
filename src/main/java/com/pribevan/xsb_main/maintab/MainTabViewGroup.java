/*
 * Horizontal container for MainTabView children that paints a bottom band with a divider line
 * above it and keeps track of the selected child. The band is main_content_paddingBottom high, the
 * same height the tabs of types 0 to 2 take. onChildClick unchecks the previously selected tab,
 * checks the clicked one and records its index.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pribevan.xsb_main.R;

public class MainTabViewGroup extends LinearLayout {
    Paint paint,linePaint;
    int bgHeight;
    int lineHeight=2;
    /**
     * -1 means no tab has been selected yet.
     */
    int clickIndex =-1;
    public MainTabViewGroup(Context context) {
        super(context);
        initPaint();
    }

    public MainTabViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MainTabViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    @Override//onDraw-->dispatchDraw
    protected void dispatchDraw(Canvas canvas) {
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // The band and then a 2px line above it are drawn before the children, so the tabs paint
        // on top. For example, with a height of 200 and a bgHeight of 150, the band spans y 50 to
        // 200 and the line spans y 48 to 50.
        canvas.drawRect(0, measuredHeight-bgHeight, measuredWidth, measuredHeight,paint);
        canvas.drawRect(0, measuredHeight-bgHeight-2, measuredWidth, measuredHeight-bgHeight,linePaint);
        super.dispatchDraw(canvas);
    }

    public MainTabView getChildView(int index) {
        return (MainTabView) getChildAt(index);
    }

    public void initPaint() {
        // Bottom gravity lines up children of different heights on the painted band.
        setGravity(Gravity.BOTTOM);
        bgHeight=(int)getContext().getResources().getDimension(R.dimen.main_content_paddingBottom);
        // The minimum height keeps room for both the band and the line even with short children.
        setMinimumHeight(bgHeight+lineHeight);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        linePaint=new Paint();
        linePaint.setColor(getResources().getColor(R.color.xsb_view_line));
        linePaint.setStyle(Paint.Style.FILL);
    }

    public void onChildClick(MainTabView view) {
        int i = indexOfChild(view);
        // Clicking the already selected tab does nothing. Every child must be a MainTabView for
        // the getChildView cast to hold.
        if (clickIndex !=i){
            if (clickIndex !=-1){
                getChildView(clickIndex).setCheck(false);
            }
            //选中
                view.setCheck(true);
            clickIndex =i;
        }
    }
    /**
     * True makes both the band and the line transparent, and false restores white and the line
     * colour. invalidate triggers a redraw with the new paints.
     */
    public void setBackground(boolean noNeed) {
        if (noNeed){
            paint.setColor(getResources().getColor(R.color.transparent));
            linePaint.setColor(getResources().getColor(R.color.transparent));
        }else{
            paint.setColor(getResources().getColor(R.color.white));
            linePaint.setColor(getResources().getColor(R.color.xsb_view_line));
        }
        invalidate();
    }
}
