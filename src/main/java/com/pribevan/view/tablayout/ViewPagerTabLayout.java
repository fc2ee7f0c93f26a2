/*
 * A horizontally scrolling tab bar that builds one clickable tab per page of a PagerAdapter and
 * keeps the selected tab's text style and an underline indicator in step with a ViewPager or with
 * manual calls. setupWithViewPager or setTabAdapter installs the adapter, and addAllTab rebuilds
 * the tabs on install and on each data-set change. A page-change listener forwards swipe offsets
 * to setScrollPosition, which scrolls the bar and moves the inner layout's indicator, and forwards
 * page selections to onPagerChange, which restyles the new and old tabs. Clicks pass through
 * onClick, which notifies listeners, resizes text and then drives the pager or onPagerChange.
 * currentPos and mBeforeSelectPos hold the selection that all these paths share, and a local
 * broadcast receiver re-places the indicator after a font switch.
 */
package com.pribevan.view.tablayout;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.R;
import com.pribevan.view.RoundTextView;

import java.lang.ref.WeakReference;

/**
 * @特别说明: Tabbar切换由机制由ViewPager驱动，当调用ViewPager.setCurrentItem(int index)可更新TabBar对应tab
 * 若不想通过ViewPager.setCurrentItem(int index)使tabbar切换，在ViewPager的"OnPageChangeListener#onPageScrolled(int position, float positionOffset, int positionOffsetPixels)"方法中手动调用ViewPagerTabLayout.onPagerChange(int newStartPos)来通知切换
 */
public class ViewPagerTabLayout extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Last position passed to onPagerChange; changeTextSize and the font receiver use it to put
     * the indicator back on the selected tab.
     */
    int currentPos = 0;
    /**
     * Created once in setupWithViewPager and reused; it holds this layout only weakly, so it does
     * nothing once the layout is collected.
     */
    ViewPagerTabLayout.TabLayoutOnPageChangeListener mCurrentPagerListener;
    ViewPager mViewPager;
    PagerAdapter mPagerAdapter;
    /**
     * The TextView of the currently selected tab, set by onPagerChange and by addAllTab; it is
     * null before the first selection and also when the selected tab has no tv_tab view.
     */
    TextView mBeforeSelectPos;
    LinearLayoutWithStrip mContentLayout;
    private int selectColor;
    ViewPagerTabLayout.PagerAdapterObserver mPagerAdapterObserver;
    ViewPagerTabLayout.TabViewPagerChangeListener onTabViewPagerChangeListener;
    /**
     * Layout inflated for each tab when no TabAdapter is set; addAllTab casts its root to
     * TextView, so the root must be one.
     */
    int itemLayout;
    /**
     * Raw attribute code from 0 to 5, which setTabGravity maps to a Gravity constant.
     */
    int tabLayout_Gravity;
    boolean isViewPagerTextBold;
    TabChangeListener onTabChangeListener;
    TabClickListener onTabClickListener;
    private int roundBgColor;
    private int selectRoundBgColor;
    private int textColor;
    /**
     * Pixel sizes; during a swipe updateIndicator blends between these two values in proportion to
     * the page offset.
     */
    private float text_select_size = 0;
    private float text_normal_size = 0;
    FontBroadcastReceiver receiver;
    TabAdapter mTabAdapter;
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * When false, changeTextSize applies the final size at once instead of animating.
     */
    boolean isNeedAnim = true;
    /**
     * Action the font receiver is registered for; onReceive checks the same string again.
     */
    private final IntentFilter mIntentFilter = new IntentFilter("com.tormenix.font.switch");

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTabLayout);
        itemLayout = ta.getResourceId(R.styleable.ViewPagerTabLayout_itemLayout, R.layout.xsb_view_item_tab_layout);
        textColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_color, res.getColor(R.color.xsb_view_tabLayout_text_normal));
        selectColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_color, res.getColor(R.color.xsb_view_tabLayout_text_selector));
        roundBgColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_roundBg, 0);
        selectRoundBgColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_roundBg, 0);
        text_normal_size = ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_normal_size, res.getDimension(R.dimen.xsb_view_tabLayout_normal_size));
        text_select_size = ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_text_select_size, res.getDimension(R.dimen.xsb_view_tabLayout_text_select_size));
        isViewPagerTextBold = ta.getBoolean(R.styleable.ViewPagerTabLayout_isViewPagerTextBold, res.getBoolean(R.bool.isViewPagerTextBold));
        int stripColor = ta.getColor(R.styleable.ViewPagerTabLayout_tabLayout_StripColor, getContext().getResources().getColor(R.color.xsb_view_tabLayoutStripColor));
        int stripWidth = (int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripWidth, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripWidth));
        int stripHeight = (int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripHeight, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripHeight));
        boolean hasStrip = ta.getBoolean(R.styleable.ViewPagerTabLayout_tabLayout_hasStrip, getResources().getBoolean(R.bool.xsb_view_ViewPagerTabLayout_tabLayout_hasStrip));
        int stripMarginBottom = (int) ta.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripMarginBottom, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripMarginBottom));
        tabLayout_Gravity = ta.getInt(R.styleable.ViewPagerTabLayout_tabLayout_Gravity, getResources().getInteger(R.integer.xsb_TabLayoutGravity));
        // The TypedArray must be recycled after its last read; every value it supplied has already
        // been copied into fields or locals.
        ta.recycle();
        this.setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the content layout to this view's width when the tabs are
        // narrower, which gives setTabGravity room to position them.
        this.setFillViewport(true);

        mContentLayout = new LinearLayoutWithStrip(context);
        mContentLayout.setStripColor(stripColor);
        mContentLayout.setStripWidth(stripWidth);
        mContentLayout.setStripHeight(stripHeight);
        mContentLayout.setStripMarginBottom(stripMarginBottom);
        // The strip shows if either the library-wide resource flag or the attribute is true, so
        // the attribute alone cannot turn it off.
        mContentLayout.setHasStrip(getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStrip) || hasStrip);
        // This must follow the creation of mContentLayout, because setTabGravity returns early
        // while that field is null.
        setTabGravity(tabLayout_Gravity);
        LayoutParams param = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // super.addView is used to add the single child a HorizontalScrollView holds, placed at
        // index 0.
        super.addView(mContentLayout, 0, param);

        // The receiver is registered at construction and again on every attach, so font switches
        // are heard before the view is first attached.
        registerTextFontReceiver(context);
    }

    /**
     * 注册字体切换广播接收器
     */
    public void registerTextFontReceiver(Context context) {
        // The manager and the receiver are created lazily, so repeated calls reuse the same
        // instances.
        if (this.mLocalBroadcastManager == null) {
            this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        }

        if (this.receiver == null) {
            this.receiver = new FontBroadcastReceiver();
        }

        // The receiver is created once and reused; any earlier registration is dropped first.
        this.mLocalBroadcastManager.unregisterReceiver(this.receiver);
        this.mLocalBroadcastManager.registerReceiver(this.receiver, this.mIntentFilter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is renewed on each attach because onDetachedFromWindow unregisters; without
        // this a reattached bar would miss font switches.
        registerTextFontReceiver(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLocalBroadcastManager != null && receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }

    public TextView getBeforeSelectTextView() {
        return this.mBeforeSelectPos;
    }

    public LinearLayout getContentLayout() {
        return this.mContentLayout;
    }

    public void onClick(View v) {
        // The tag is the tab index stored in addAllTab; a clicked view without an Integer tag
        // would fail this cast.
        int newStartPos = ((Integer) v.getTag()).intValue();
        // With no selection yet the previous position is the pager's current item, or 0 without
        // a pager, so a click on that tab is taken as a reselect and returns early.
        int mStartPos = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        // Once a tab has been selected, its index in the content layout takes precedence over the
        // pager position as the start index.
        if (mBeforeSelectPos != null) {
            mStartPos = mContentLayout.indexOfChild(mBeforeSelectPos);
        }

        // The click listener hears every click, including a click on the tab that is already
        // selected, before the early return.
        if (onTabClickListener != null) {
            onTabClickListener.onTabClicked(mStartPos, newStartPos);
        }
        if (newStartPos == mStartPos) {
            return;
        }

        // The change listener fires only when the clicked tab differs from the current one.
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(mStartPos, newStartPos);
        }
        //修改ViewPagerTab item 文字大小
        onTabClick(newStartPos);
        // onTabClick runs before the selection moves, so mBeforeSelectPos still names the old tab
        // that it shrinks; this branch then updates the selection.
        if (mViewPager != null) {
            // 会自动触发ViewPagerTabLayout.onPageSelected来修改颜色之相关底色
            mViewPager.setCurrentItem(newStartPos, false);
        } else {
            onPagerChange(newStartPos); //若掉用mViewPager.setCurrentItem(newStartPos,false)则调用一次此方法，若不调用则需手动调用
        }
    }

    /**
     * Entry point for the pager listener; the work is done in onPagerChange.
     */
    public void onPageSelected(int position) {
        onPagerChange(position);
    }

    public void onPagerChange(int currentPos) {
        this.currentPos = currentPos;
        // currentPos must index an existing tab, otherwise getChildAt returns null. findViewById
        // also matches the child itself, so a tab whose root is the tv_tab TextView is found.
        TextView v = (TextView) mContentLayout.getChildAt(currentPos).findViewById(R.id.tv_tab);
        if (v != null) {
            selectText(v, true);
        }

        // The old tab is deselected after the new one is selected, unless both are the same view.
        if (mBeforeSelectPos != null && mBeforeSelectPos != v) {
            // The old tab is restyled without animation; its size is handled separately by
            // onTabClick or updateIndicator.
            selectText(mBeforeSelectPos, false);
        }

        // The listener receives the old and new TextViews, and either one may be null.
        if (onTabViewPagerChangeListener != null) {
            onTabViewPagerChangeListener.onPagerChanged(mBeforeSelectPos, v);
        }
        // Stored last so that the listener above still received the previous view.
        mBeforeSelectPos = v;
    }

    /**
     * 选中文本
     *
     * @param view
     * @param isSelect true:选中 false:非选中
     */
    public void selectText(TextView view, boolean isSelect) {
        selectText(view, isSelect, false);
    }

    /**
     * 选中文本
     *
     * @param view
     * @param isSelect    true:选中 false:非选中
     * @param isAnimation true:有动画 false:无动画
     */
    public void selectText(TextView view, boolean isSelect, boolean isAnimation) {
        // Bold is toggled only when the flag is on; otherwise the paint's bold state is left
        // unchanged.
        if (isViewPagerTextBold) {
            view.getPaint().setFakeBoldText(isSelect);
        }

        view.setTextColor(isSelect ? selectColor : textColor);
        // Round background colors apply only to RoundTextView tabs, and both default to 0 when
        // their attributes are absent.
        if (view instanceof RoundTextView) {
            ((RoundTextView) view).setRoundBg(isSelect ? selectRoundBgColor : roundBgColor);
        }
        // Without the animation flag only color, bold and background change, and the size is left
        // to onTabClick or updateIndicator.
        if (isAnimation) {
            changeTextSize(view, view.getTextSize(), isSelect ? text_select_size : text_normal_size);
        }
    }

    /**
     * Clears the content layout and rebuilds every tab from mPagerAdapter, styling the pager's
     * current item as selected.
     */
    private void addAllTab() {
        // A null adapter gives zero tabs, which leaves the layout empty.
        int length = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        mContentLayout.removeAllViews();
        int currentItem = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < length; i++) {
            View tab;
            // Tabs from a TabAdapter are added as returned, without selected styling, and
            // mBeforeSelectPos is not set for them here.
            if (mTabAdapter != null) {
                tab = mTabAdapter.initItemView(mContentLayout, i);
                tab.setTag(i);
                tab.setOnClickListener(this);
                mContentLayout.addView(tab);
            } else {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, mContentLayout, false);
                textView.setText(mPagerAdapter.getPageTitle(i));
                // Only the pager's current item is marked; mBeforeSelectPos is set first so that
                // later selections restyle this view, and its size is moved to the selected size
                // through changeTextSize.
                if (currentItem == i) {
                    mBeforeSelectPos = textView;
                    selectText(textView, true, true);
                }
                tab = textView;
                tab.setTag(i);
                tab.setOnClickListener(this);
                mContentLayout.addView(tab);
            }
        }
        // New children have no position or width until they are laid out, and both
        // calculateScrollXForTab and the indicator read those values, so scrolling to the current
        // item is delayed.
        mContentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    setScrollPosition(mViewPager.getCurrentItem(), 0);
                }
            }
        }, 500);
    }

    void setPagerAdapter(PagerAdapter adapter) {
        // The old adapter is unregistered first, so its changes no longer rebuild these tabs.
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }
        mPagerAdapter = adapter;
        // One observer instance is shared by every adapter that is installed.
        if (mPagerAdapterObserver == null) {
            mPagerAdapterObserver = new PagerAdapterObserver();
        }

        if (mPagerAdapter != null) {
            mPagerAdapter.registerDataSetObserver(mPagerAdapterObserver);
        }
        // Tabs are rebuilt even when the adapter is null, which clears them.
        addAllTab();
    }

    /**
     * 设置tab位置
     */
    public void setTabGravity(int gravity) {
        // Guards calls made before the content layout exists.
        if (mContentLayout == null) {
            return;
        }
        // The raw code is stored, and the local variable is then replaced with a Gravity constant.
        tabLayout_Gravity = gravity;
        switch (gravity) {
            case 0:// 左
                gravity = Gravity.LEFT;
                break;
            case 1:// 上
                gravity = Gravity.TOP;
                break;
            case 2:// 右
                gravity = Gravity.RIGHT;
                break;
            case 3:// 底
                gravity = Gravity.BOTTOM;
                break;
            case 4:// 中
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 5:// 中
                gravity = Gravity.CENTER_VERTICAL;
                break;

            // Any other value passes through unchanged as Gravity flags; for example, 17 stays 17,
            // which is Gravity.CENTER.
            default:
                break;
        }
        mContentLayout.setGravity(gravity);
    }

    public void setNeedAnim(boolean isNeedAnim) {
        this.isNeedAnim = isNeedAnim;
    }

    public void setOnTabChangeListener(TabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public void setOnTabClickListener(TabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnTabViewPagerChangeListener(
            ViewPagerTabLayout.TabViewPagerChangeListener onTabViewPagerChangeListener) {
        this.onTabViewPagerChangeListener = onTabViewPagerChangeListener;
    }

    public void setScrollPosition(int position, float positionOffset) {
        // Rounding picks the tab the swipe is nearer; position 2 with offset 0.6 rounds to 3, and
        // if tab 3 does not exist, nothing moves.
        final int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= mContentLayout.getChildCount()) {
            return;
        }
        scrollTo(calculateScrollXForTab(position, positionOffset), 0);
        mContentLayout.setSelectedPosition(position, positionOffset);
    }

    //放到方法，修改不需要Item 变大效果。
    private void onTabClick(int newStartPos) {
        // newStartPos must index an existing child, since the result is dereferenced straight
        // away.
        View v = mContentLayout.getChildAt(newStartPos);
        TextView tv = (TextView) v.findViewById(R.id.tv_tab);
        if (tv != null) {
            changeTextSize(tv, tv.getTextSize(), text_select_size);//增大要选择的Item
        }
        // Still the previously selected tab here, because onClick calls this method before the
        // selection is updated.
        if (mBeforeSelectPos != null) {
            changeTextSize(mBeforeSelectPos, mBeforeSelectPos.getTextSize(), text_normal_size);//恢复之前的Item
        }
    }

    /**
     * 承载tab并在选中tab下方绘制指示条的容器
     */
    class LinearLayoutWithStrip extends LinearLayout {
        private ValueAnimator scrollAnimator;

        /**
         * Stays -1 until setSelectedPosition is called, so updateIndicator finds no child and no
         * bounds are set.
         */
        int selectedPos = -1;
        float positionOffset;

        /**
         * Indicator span in this layout's pixel coordinates; -1 means unset, and draw then paints
         * nothing.
         */
        private int indicatorLeft = -1;
        private int indicatorRight = -1;

        //自用引用
        int stripWidth;
        int stripHeight;
        /**
         * Extra trim taken from the right edge of the strip when the strip width is fixed.
         */
        int stripInset;
        int stripMarginBottom;

        RectF stripRect;
        int stripColor;
        boolean hasStrip;

        /**
         * Read from a library boolean resource; in draw it selects between a centered strip of
         * stripWidth and a strip spanning the tab.
         */
        boolean stripWidthFixed;

        private final Paint stripPaint;

        LinearLayoutWithStrip(Context context) {
            super(context);
            selectedPos = -1;
            indicatorRight = -1;
            indicatorLeft = indicatorRight;
            stripWidth = 100;
            stripHeight = 10;
            stripRect = new RectF();
            stripColor = -1;
            hasStrip = false;
            stripWidthFixed = context.getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStripWidthFixed);

            // LinearLayout skips its own drawing by default; clearing that flag lets draw paint
            // the strip.
            setWillNotDraw(false);
            stripPaint = new Paint();
            stripInset = ScreenUtils2.dp2px(getContext(), 15);
        }

        public void setStripMarginBottom(int stripMarginBottom) {
            this.stripMarginBottom = stripMarginBottom;
        }

        void setIndicatorBounds(int left, int right) {
            // A -1 on either side means no tab was found, so the previous bounds are kept.
            if (left == -1 || right == -1) {
                return;
            }
            // The view is invalidated only when the bounds actually change, which avoids redraws
            // on repeated identical scroll callbacks.
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        void setSelectedPosition(int position, float positionOffset) {
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
            // Stores the tab index and the swipe fraction toward the next tab, from 0 to below 1,
            // which updateIndicator blends.
            selectedPos = position;
            this.positionOffset = positionOffset;
            updateIndicator();
        }

        /**
         * Example with select size 18, normal size 14 and offset 0.25: the current tab's text
         * becomes 18 - 4 * 0.25 = 17 and the next tab's becomes 14 + 1 = 15, so the two sizes
         * cross as the swipe proceeds.
         */
        private void updateIndicator() {
            int left = -1;
            int right = -1;
            View selectedTitle = getChildAt(selectedPos);
            if (selectedTitle != null) {
                left = selectedTitle.getLeft();
                // At offset 0 no size is set here, so resting sizes come from changeTextSize.
                if (positionOffset > 0f && selectedTitle instanceof TextView)// 设置tab select前的tab的字体大小
                {
                    ((TextView) selectedTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, text_select_size * 1f - (text_select_size - text_normal_size) * positionOffset * 1f);
                }
                right = selectedTitle.getRight();
                // On the last tab there is no next tab, so the indicator stays on that tab's own
                // bounds.
                if (positionOffset > 0f && selectedPos < getChildCount() - 1) {
                    View nextTitle = getChildAt(selectedPos + 1);
                    if (nextTitle instanceof TextView)// 设置tab select后的tab的字体大小
                    {
                        ((TextView) nextTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, text_normal_size * 1f + (text_select_size - text_normal_size) * positionOffset * 1f);
                    }
                    // Example: current tab spans 100 to 200, next spans 200 to 320, offset 0.25;
                    // left = 0.25 * 200 + 0.75 * 100 = 125 and right = 0.25 * 320 + 0.75 * 200 =
                    // 230.
                    left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
                    right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset)
                            * right);
                }
            }
            setIndicatorBounds(left, right);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            // Nothing is drawn until the bounds are set and span a positive width.
            if (indicatorLeft < 0 || indicatorRight <= indicatorLeft) {
                return;
            }

            if (!hasStrip) {
                return;
            }

            // The strip is stripHeight tall and its bottom sits stripMarginBottom above the
            // layout's bottom edge.
            stripRect.top = getHeight() - stripHeight - stripMarginBottom;

            if (stripWidthFixed) {
                // Example: bounds 100 to 300 with stripWidth 60 give space 70, so left is 170 and
                // right is 230 minus stripInset.
                int space = (indicatorRight - indicatorLeft - stripWidth) / 2;
                stripRect.left = indicatorLeft + space;
                stripRect.right = indicatorRight - space - stripInset;
            } else {
                // Spanning mode trims 15 px on the left, and on the right 15 px plus the
                // ScreenUtils2.dp2px(15) value.
                stripRect.left = indicatorLeft + 15;//每侧留15
                stripRect.right = indicatorRight - 15 - ScreenUtils2.dp2px(getContext(), 15);
            }
            stripRect.bottom = getHeight() - stripMarginBottom;
            // The corners are rounded with a radius of 5 px on both axes.
            canvas.drawRoundRect(stripRect, 5, 5, stripPaint);
        }

        public void setHasStrip(boolean hasStrip) {
            this.hasStrip = hasStrip;
        }

        public void setStripHeight(int heightPx) {
            stripHeight = heightPx;

        }

        public void setStripWidth(int widthPx) {
            stripWidth = widthPx;
        }

        public void setStripColor(int color) {
            stripColor = color;
            stripPaint.setColor(stripColor);
        }
    }

    private class PagerAdapterObserver extends DataSetObserver {
        PagerAdapterObserver() {
        }

        /**
         * Each notifyDataSetChanged on the adapter rebuilds all tabs and marks the pager's current
         * item again.
         */
        public void onChanged() {
            addAllTab();
        }

        public void onInvalidated() {
        }
    }

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * A weak reference, so a pager holding this listener does not keep the tab bar alive.
         */
        private final WeakReference<ViewPagerTabLayout> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(ViewPagerTabLayout tabLayout) {
            this.mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        /**
         * Records the current and previous pager scroll states; reset sets both to 0, which is
         * ViewPager.SCROLL_STATE_IDLE.
         */
        public void onPageScrollStateChanged(int state) {
            this.mPreviousScrollState = this.mScrollState;
            this.mScrollState = state;
        }

        /**
         * Every scroll frame is forwarded, so the bar's scroll, indicator and text sizes track the
         * finger continuously.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ViewPagerTabLayout tabLayout = this.mTabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.setScrollPosition(position, positionOffset);
            }
        }

        public void onPageSelected(int position) {
            ViewPagerTabLayout tabLayout = this.mTabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.onPageSelected(position);
            }
        }

        void reset() {
            this.mPreviousScrollState = this.mScrollState = 0;
        }
    }

    /**
     * Supplies custom tab views; its getCount decides how many tabs addAllTab builds, and
     * notifyDataSetChanged on it rebuilds them.
     */
    public abstract static class TabAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return false;
        }

        /**
         * Called once per position by addAllTab, which overwrites the returned view's tag and
         * click listener.
         */
        public abstract View initItemView(ViewGroup container, final int position);

    }

    /**
     * A non-static inner class, so it reaches the enclosing bar's content layout and currentPos.
     */
    public class FontBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if ("com.tormenix.font.switch".equals(intent.getAction())) {
                mContentLayout.invalidate();
                // After a font switch the tab widths may change, so after a delay the indicator is
                // placed on currentPos again with zero offset.
                mContentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentLayout.setSelectedPosition(currentPos, 0);
                    }
                }, 500);
            }
        }
    }

    public interface TabClickListener {
        /**
         * before is the start index worked out in onClick, and newPage is the clicked index; both
         * are equal when a tab is clicked again.
         */
        void onTabClicked(int before, int newPage);
    }

    public interface TabViewPagerChangeListener {
        /**
         * Receives the old and new selected TextViews from onPagerChange; either may be null.
         */
        void onPagerChanged(View before, View newPage);
    }

    public interface TabChangeListener {
        /**
         * Fires only from onClick and only when the two indices differ.
         */
        void onTabChanged(int before, int newPage);
    }

    /**
     * 除了点击外,通过ViewPager的setCurrentItem(int index)也可更新TabBar对应的tab
     * <p>
     * ViewPagerTabLayout支持单独使用,即不关联ViewPager,只是当不关联ViewPager时请自行调用onPagerChange(int newStartPos)修改标题底色
     *
     * @param viewPager 这个包含的title会显示在此TabBar上
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // A null pager is ignored, which leaves any earlier pager attached.
        if (viewPager == null) {
            return;
        }
        mViewPager = viewPager;
        PagerAdapter adapter = mViewPager.getAdapter();
        // If the pager has no adapter yet, no tabs are built here.
        if (adapter != null) {
            setPagerAdapter(adapter);
        }

        // Removing the listener before adding it keeps it from being registered twice when setup
        // is repeated with the same pager.
        if (mCurrentPagerListener != null) {
            mViewPager.removeOnPageChangeListener(mCurrentPagerListener);
        } else {
            mCurrentPagerListener = new TabLayoutOnPageChangeListener(this);
        }
        mCurrentPagerListener.reset();
        viewPager.addOnPageChangeListener(mCurrentPagerListener);
    }

    /**
     * The adapter becomes both the tab view source and the page count; passing null leaves no tabs
     * until another adapter is set.
     */
    public void setTabAdapter(@Nullable ViewPagerTabLayout.TabAdapter adapter) {
        mTabAdapter = adapter;
        setPagerAdapter(adapter);
    }
    /**
     * Computes the scroll offset that centers the tab at position, shifted toward the next tab as
     * the swipe progresses.
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        final View selectedChild = mContentLayout.getChildAt(position);
        final View nextChild = position + 1 < mContentLayout.getChildCount() ? mContentLayout.getChildAt(position + 1) : null;

        final int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        final int nextWidth = nextChild != null ? nextChild.getWidth() : 0;

        // base scroll to center self
        int scrollBase = selectedChild.getLeft() + (selectedWidth / 2) - (getWidth() / 2);
        // offset significant to next view when swiping, this aligns with the strip.
        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);

        return ViewCompat.getLayoutDirection(this)
                == ViewCompat.LAYOUT_DIRECTION_LTR ? scrollBase + scrollOffset
                : scrollBase - scrollOffset;
    }

    /**
     * Tab bounds depend on text size, so after the final size is applied, the indicator is placed
     * on currentPos with zero offset in both branches.
     */
    private void changeTextSize(final TextView v, float start, final float end) {
        if (start == end || !isNeedAnim) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, end);
            mContentLayout.setSelectedPosition(currentPos, 0);
        } else {
            // The animation runs for 100 ms from the current size to end.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(100);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v2 = (Float) animation.getAnimatedValue();
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v2);
                    // The indicator is placed only on the frame whose value equals end, so it uses
                    // the tab's final width.
                    if (v2 == end) {
                        mContentLayout.setSelectedPosition(currentPos, 0);
                    }
                }
            });
            valueAnimator.start();
        }
    }

}
