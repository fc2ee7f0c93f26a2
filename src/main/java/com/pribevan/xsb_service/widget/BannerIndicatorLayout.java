/*
 * Keeps one child per real banner and maps pager pages onto them with a modulo, since the pager
 * can have more pages than banners. setupWithViewPager builds or reuses the children through the
 * IndicatorAdapter and attaches pageChangeListener, which reports each scroll as a pair of
 * neighbouring dots. resetBannerView detaches and clears. setAdapter must come before
 * setupWithViewPager.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribevan.xsb_service.adapter.BannerAdapter;

/**
 * The dots under the banner: one view per real banner, made by the IndicatorAdapter, which is told
 * how far the pager has moved between two banners.
 */
public class BannerIndicatorLayout extends LinearLayout {

    IndicatorAdapter adapter;
    ViewPager viewPager;
    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int count = getChildCount();
            if (adapter == null || count == 0) return;
            // E.g. with three dots, pager position 7 and offset 0.25, current is 1 and next is 2,
            // and the adapter gets 0.25 and 0.75; the last dot's next wraps to 0.
            int current = position % count;
            int next = (position + 1) % count;
            adapter.onPagerScrolled(current, getChildAt(current), positionOffset, next, getChildAt(next), 1f - positionOffset);
        }
    };

    public BannerIndicatorLayout(Context context) {
        super(context);
    }

    public BannerIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Makes one dot per banner of the pager's adapter and follows the pager from now on.
     */
    public void setupWithViewPager(ViewPager pager) {
        // Detaches from any previous pager so that only one pager drives the dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        PagerAdapter pagerAdapter = pager.getAdapter();
        // A BannerAdapter reports its real banner count, other adapters report their page count,
        // and no adapter means no dots.
        int count = pagerAdapter instanceof BannerAdapter ? ((BannerAdapter) pagerAdapter).getRealCount()
                : pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The adapter must already be set; it may return the old view to keep that dot in
            // place.
            View view = adapter.getView(i, old, this);
            if (view != old) {
                // A new view replaces the old one at the same index, so the order of the dots is
                // kept.
                if (old != null) removeViewAt(i);
                addView(view, i);
            }
        }
        // Dots left over from a longer earlier list are removed from the end.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        pager.addOnPageChangeListener(pageChangeListener);
        if (count > 0) {
            // Shows the starting state at once instead of waiting for the first scroll.
            int current = pager.getCurrentItem() % count;
            adapter.onPagerScrolled(current, getChildAt(current), 0f, (current + 1) % count, getChildAt((current + 1) % count), 1f);
        }
    }

    /**
     * Drops the dots and stops following the pager, before a new banner list is set.
     */
    public void resetBannerView() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager = null;
        }
        removeAllViews();
    }

    public interface IndicatorAdapter {
        /**
         * The dot at pos; gotView is the dot already there (to reuse), or null.
         */
        View getView(int pos, View gotView, ViewGroup parent);

        /**
         * The pager is positionOffset of the way from banner position (curView) to nextPos
         * (nextView); positionOffsetNext is what is left of the way.
         */
        void onPagerScrolled(int position, View curView, float positionOffset, int nextPos, View nextView, float positionOffsetNext);
    }
}
