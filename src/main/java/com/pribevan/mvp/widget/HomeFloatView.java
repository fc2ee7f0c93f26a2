/*
 * Holds two image pagers, top and bottom, each with its own close button, all inflated from one
 * layout. Callers first set an adapter and the starting visibility with initTopVp or initBottomVp.
 * They then push item lists through notifyTopData or notifyBottomData, which attach or refresh the
 * adapter and move a looping adapter to its middle. A close button hides its pager and itself, and
 * nothing here shows them again.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.R;

import java.util.List;

/**
 * 首页悬浮入口：右上、右下各一个可轮播的图片入口，各带一个关闭按钮
 */
public class HomeFloatView extends FrameLayout implements View.OnClickListener {
    public ViewPager vp_top;
    public ViewPager vp_bottom;
    View iv_topDel;
    View iv_bottomDel;

    public HomeFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the pagers and buttons become children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.mvp_view_home_float, this, true);
        vp_top = (ViewPager) findViewById(R.id.vp_floatTop);
        vp_bottom = (ViewPager) findViewById(R.id.vp_floatBottom);
        iv_topDel = findViewById(R.id.iv_floatTopDel);
        iv_bottomDel = findViewById(R.id.iv_floatBottomDel);
        iv_topDel.setOnClickListener(this);
        iv_bottomDel.setOnClickListener(this);
    }

    /**
     * @param show 数据到达前是否显示
     */
    public void initTopVp(BasePagerAdapter<?> adapter, boolean show) {
        vp_top.setAdapter(adapter);
        vp_top.setVisibility(show ? VISIBLE : GONE);
    }

    public void initBottomVp(BasePagerAdapter<?> adapter, boolean show) {
        vp_bottom.setAdapter(adapter);
        vp_bottom.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTopDel(boolean show) {
        iv_topDel.setVisibility(show ? VISIBLE : GONE);
    }

    public void showBottomDel(boolean show) {
        iv_bottomDel.setVisibility(show ? VISIBLE : GONE);
    }

    public <T> void notifyTopData(BasePagerAdapter<T> adapter, List<T> items) {
        notifyData(vp_top, adapter, items);
    }

    public <T> void notifyBottomData(BasePagerAdapter<T> adapter, List<T> items) {
        notifyData(vp_bottom, adapter, items);
    }

    /**
     * A looping adapter reports a huge page count for two or more items, so the pager starts at
     * the first item near the middle and can be swiped either way.
     */
    private <T> void notifyData(ViewPager viewPager, BasePagerAdapter<T> adapter, List<T> items) {
        if (adapter == null) return;
        adapter.setData(items);
        // A different adapter is attached, which resets the pager; the same adapter only needs a
        // refresh.
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // A null list counts as empty, so the page is not moved.
        int size = items == null ? 0 : items.size();
        int count = adapter.getCount();
        // count > size holds only when the adapter reports more pages than items, the looping
        // case; one item, or none, stays on its current page.
        if (size > 1 && count > size) {
            int middle = count / 2;
            // Rounds the middle down to a multiple of size: count 1000 and size 3 give middle 500,
            // 500 % 3 = 2, so the pager moves to page 498.
            viewPager.setCurrentItem(middle - middle % size, false);
        }
    }

    /**
     * 关闭按钮隐藏对应入口
     */
    @Override
    public void onClick(View v) {
        // Any view other than the top button is taken as the bottom one; only the two close
        // buttons have this listener.
        if (v == iv_topDel) {
            vp_top.setVisibility(GONE);
        } else {
            vp_bottom.setVisibility(GONE);
        }
        // The clicked close button hides as well, so it cannot be tapped again.
        v.setVisibility(GONE);
    }
}
