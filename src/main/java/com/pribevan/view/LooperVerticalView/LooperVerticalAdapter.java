/*
 * Supplies a LooperVerticalView with its items, an item layout and its two timings, and restarts
 * that view when a new list is set. The view registers itself here through setLooperVerticalView
 * during setAdapter. It inflates rows through getView and fills them through setViewData, using an
 * index taken modulo getSize.
 */
package com.pribevan.view.LooperVerticalView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class LooperVerticalAdapter<T> {
    private List<T> data;
    private int layout;
    private LooperVerticalView looperVerticalView;

    public LooperVerticalAdapter(int i) {
        layout = i;
    }

    public List<T> getData() {
        return data;
    }

    public int getSize() {
        return getData() == null ? 0 : getData().size();
    }

    public abstract void setViewData(T data, View view, int index);

    public View getView(Context context, ViewGroup parent) {

        // attachToRoot is false because the view adds each row itself with addView.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public void setData(List<T> data) {
        this.data = data;
        // Resets the bound view's flags, animations, index, throttle time and children, so start
        // rebuilds both rows from the new list. With a null or empty list no rows are built and
        // nothing plays.
        if (looperVerticalView != null) {
            looperVerticalView.isInit = false;
            looperVerticalView.isStart = false;
            if (looperVerticalView.tip_in != null)
                looperVerticalView.tip_in.clearAnimation();
            if (looperVerticalView.tip_out != null)
                looperVerticalView.tip_out.clearAnimation();
            if (looperVerticalView.anim_out != null)
                looperVerticalView.anim_out.cancel();
            if (looperVerticalView.anim_in != null)
                looperVerticalView.anim_in.cancel();
            looperVerticalView.curTipIndex = 0;
            looperVerticalView.lastTimeMillis = 0;
            looperVerticalView.removeAllViews();
            looperVerticalView.start();
        }
    }

    public void setLooperVerticalView(LooperVerticalView looperVerticalView) {
        this.looperVerticalView = looperVerticalView;
    }

    /**
     * Used as each animation's start offset, so every item stays still for 3000 ms before its 700
     * ms slide.
     */
    public int getANIM_DELAYED_MILLIONS() {
        return 3000;
    }

    public int getANIM_DURATION() {
        return 700;
    }
}
