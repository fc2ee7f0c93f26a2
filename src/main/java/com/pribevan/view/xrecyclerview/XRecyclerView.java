/*
 * Extends RecyclerView with a pull-to-refresh header, extra header views, an empty row and a
 * load-more footer, all supplied by wrapping the caller's adapter in WrapAdapter. In the wrapper,
 * position 0 is the refresh header, followed by the header views and the data rows, then the empty
 * row or the footer when present. DataObserver forwards the data adapter's changes to the wrapper,
 * shifted by the header count plus one. While the list is at its top, onTouchEvent resizes the
 * refresh header; on release it animates the header through close, which calls startFlashing and
 * then RefreshListener.onFlash once the header reaches flashHeight. Binding the footer calls
 * startLoadMore, and callers end a cycle with notifyComplete, stopFlashOrLoad, flashComplete or
 * loadComplete, which reset the isFlashing and isLoadMoreIng flags these paths share.
 */
package com.pribevan.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description
 * 本控件功能:
 * 1. 添加头部view
 * 2. 演示下拉刷新以及下拉中回调,使用自定义header必须在监听中隐藏或显示图片动画
 * 3. 监听到达底部时候的加载更多,使用自定义footer必须在监听中隐藏或显示图片动画
 * 4. 使用{@link #emputyView}来定制emputyView {@link #setEmptyListener(EmptyListener)} 监听重新加载
 */
public class XRecyclerView extends RecyclerView {
    /**
     * The caller's data adapter; DataObserver is registered on it, and WrapAdapter forwards
     * binding and lifecycle calls to it.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.AdapterDataObserver mDataObserver = new DataObserver();
    /**
     * Extra rows shown after the refresh header; a header's index here equals -viewType - 1 in
     * WrapAdapter. The list is cleared when WrapAdapter detaches.
     */
    List<View> headerViews = new ArrayList<>();
    AnimationDrawable flashAnimationDrawable;
    boolean isShowEmpty;
    /**
     * The last inflated refresh-header view, which getFlashView falls back to when position 0 is
     * not laid out.
     */
    View headerFlashView;
    EmptyListener emptyListener;
    RefreshListener xRecyclerViewListener;
    HeaderBindListener xRecyclerViewHeaderListener;
    boolean flashEnable = true;
    boolean loadMoreEnable = true;
    /**
     * Set by startLoadMore and cleared by loadComplete, so repeated footer binds call loadMore
     * only once per cycle.
     */
    boolean isLoadMoreIng;
    boolean isHasMore = true;
    boolean isScrollUp;
    /**
     * True from startFlashing(false) until flashComplete. While it is set, onTouchEvent leaves
     * dragging to RecyclerView and setFlashHeight keeps the header at least flashHeight tall.
     */
    boolean isFlashing;
    /**
     * Set by flashComplete and cleared when the close animation reaches its end value, so a second
     * flashComplete during the animation is ignored.
     */
    boolean isClosing;
    /**
     * Passed again to the refresh animation view on every getFlashAnimationView call.
     */
    boolean isNeedSetProgress = true;
    /**
     * Created on first use by setOnHeaderHeightChangeListener; each listener receives the clamped
     * header height from setFlashHeight.
     */
    List<HeightChangeListener> onHeaderHeightChangeListeners;
    View emputyView;
    String emptyText;
    int emptyImg;
    private float mDownFocusX;
    private float mDownFocusY;
    private float mLastFocusX;
    /**
     * -1 marks that no finger is tracked. ACTION_UP and ACTION_CANCEL set it back, and both
     * header-resizing branches of ACTION_MOVE require another value.
     */
    private float mLastFocusY = -1;
    /**
     * When false, onInterceptTouchEvent never takes touches away from child views.
     */
    private boolean isInterceptChild = true;
    /**
     * Layout resource ids that also serve as the view types of the refresh header and footer rows;
     * emptyLayout plays the same role for the empty row.
     */
    private int layoutFlash;
    private int layoutLoadMore;
    /**
     * Footer row from the most recent WrapAdapter bind. Every bind first sets it to null, so it is
     * non-null only while the footer was the last row bound.
     */
    ViewGroup bottomView;
    /**
     * 是否开启下拉回弹效果
     */
    boolean isHuiTan = true;
    /**
     * Finger travel is divided by this when the header grows: pulling 25px down grows it by 10px.
     */
    private static final float DRAG_RATE = 2.5F;
    int headerColor, footerColor, emptyColor;
    private int emptyLayout;
    WrapAdapter mWrapAdapter;
    /**
     * judgeHeight is the lowest height setFlashHeight allows and the height the header returns to;
     * flashHeight is the height past which a release starts a refresh; bottomHeight is the
     * footer's full height.
     */
    int judgeHeight, flashHeight, loadMoreHeight, bottomHeight;

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Each color defaults to 0 when its attribute is absent. headerColor 0 leaves the header
        // background untouched, while footerColor and emptyColor are applied as they are.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XRecyclerView);
        headerColor = a.getColor(R.styleable.XRecyclerView_headerColor, 0);
        footerColor = a.getColor(R.styleable.XRecyclerView_footerColor, 0);
        emptyColor = a.getColor(R.styleable.XRecyclerView_emptyColor, 0);
        a.recycle();

        DisplayMetrics densityDpi = context.getResources().getDisplayMetrics();
        //初始化刷新头和加载更多布局
        initFlashAndLoadView(R.layout.xsb_view_pulltorefresh_header, R.layout.xsb_view_pulltorefresh_footer);
        emptyLayout = R.layout.xsb_view_xrecycler_empty;
        // 50dp rounded to pixels; at density 2.625 this is 131.25 + 0.5 = 131.75, truncated to
        // 131.
        loadMoreHeight = flashHeight = (int) (50 * densityDpi.density + 0.5f);

        bottomHeight = ScreenUtils2.dp2px(getContext(), 50);
        // Goes through the overridden setLayoutManager, but no wrapper exists yet, so the grid
        // span handling is skipped here.
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Description 网格模式下让刷新头、头部view、底部和空布局占满整行
     *
     * @param layoutManager .
     */
    @Override
    public void setLayoutManager(final LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // The span lookup is installed only when a wrapper adapter exists, so a GridLayoutManager
        // has to be set after setAdapter to get full-width extra rows.
        if (mWrapAdapter != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Positions 0 through headerViews.size() (the refresh header plus the header
                // views), the empty row and the footer each take the whole row.
                @Override
                public int getSpanSize(int position) {
                    //刷新头、头部view、底部和空布局占满整行
                    boolean needDiv = !(position > headerViews.size() && mWrapAdapter.getItemViewType(position) != layoutLoadMore
                            && mWrapAdapter.getItemViewType(position) != emptyLayout);
                    // Maps to the data adapter's position for the caller's own lookup: with 2
                    // header views, position 5 becomes data position 2.
                    int callbackPosition = position - 1 - headerViews.size();
                    /**
                     * 返回占用的列数
                     * 1. 占满整行的返回总列数
                     * 2. 否者就原算法
                     */
                    return needDiv ? gridManager.getSpanCount()
                            : (originalLookup != null ? originalLookup.getSpanSize(callbackPosition) : 1);
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isHuiTan) {//禁用了下拉回弹效果,使用默认的即可
            return super.onTouchEvent(ev);
        }
        // While refreshing, dragging is left to RecyclerView, so touch does not resize the header.
        if (isFlashing) {
            return super.onTouchEvent(ev);
        }

        // Extract the dominant focus from the event.
        int action = ev.getActionMasked();
        // The focus is the mean position of all pointers. On ACTION_POINTER_UP the lifted pointer
        // is skipped and the sum is divided by count - 1, so lifting or adding a finger does not
        // count as travel.
        final boolean pointerUp =
                (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

        // Determine focal point
        float sumX = 0, sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;

        // Down and pointer changes only reset the tracked focus, so the next move delta is
        // measured from the new focus point.
        switch (action) {
            //记录按下时的焦点
            case MotionEvent.ACTION_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up, negative when it moves down.
                final float scrollY = mLastFocusY - focusY;
                //返回true表示能够向上滚动,返回false就不能向上滚动
                boolean canUp = canScrollVertically(-1);
                View flashView = getFlashView();
                int flashHeight = getFlashHeight(flashView);
                //到顶部继续下拉要改变头部高度
                if (!canUp && scrollY < 0 && mLastFocusY != -1 && isFirstVisible()) {
                    isScrollUp = false;
                    if (!isFlashing) {
                        // Receives the header height from before this move is applied.
                        setProgress(flashHeight);
                    }
                    // Adds -scrollY / DRAG_RATE to the height. Example: a 40px header and a finger
                    // moving 25px down give 40 + 10 = 50.
                    setFlashHeight(flashView, (float) (-scrollY / DRAG_RATE), true);
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                    return true;
                }
                // When the finger pushes up while the header is taller than judgeHeight, the
                // header shrinks before the list scrolls.
                if (scrollY > 0 && mLastFocusY != -1 && flashHeight > judgeHeight) {
                    isScrollUp = true;
                    int currentH = getFlashHeight(getFlashView());
                    if (!isFlashing) {
                        setProgress(flashHeight);
                    }
                    // Shrinks by 1.5 / DRAG_RATE of the travel, so 25px up takes 15px off;
                    // setFlashHeight stops the height at judgeHeight.
                    if (currentH > 0 && (!isFlashing || currentH != this.flashHeight)) {
                        //上滑减少头部高度
                        setFlashHeight(flashView, -scrollY * 1.5F / DRAG_RATE, true);
                    }
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                    return true;
                }
                mLastFocusX = focusX;
                mLastFocusY = focusY;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isScrollUp = false;
                // Marks that no finger is tracked, which disables the resize branches until the
                // next down.
                mLastFocusY = -1;
                //松开头部自动拉伸
                int flashHeight = getFlashHeight(getFlashView());
                if (!isFlashing) {
                    // A header pulled past flashHeight with refresh enabled springs back to
                    // flashHeight, which makes close start a refresh; a shorter pull returns to
                    // judgeHeight.
                    close(getFlashView(), flashHeight, (flashHeight > this.flashHeight && flashEnable ? this.flashHeight : judgeHeight), true);
                } else {
                    close(getFlashView(), flashHeight, this.flashHeight, true);
                }
                return super.onTouchEvent(ev);
        }

        // While the header still has height, moves that resized nothing are consumed without
        // calling super, so the list does not scroll; otherwise RecyclerView handles them.
        boolean hasFlashHeight = getFlashHeight(getFlashView()) > 0;
        return hasFlashHeight || super.onTouchEvent(ev);
    }

    /**
     * Description 设置头部高度
     *
     * @param view             .
     * @param Height           .
     * @param isHasZeroChanged .
     */
    private void setFlashHeight(View view, float Height, boolean isHasZeroChanged) {
        if (view == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // With isHasZeroChanged true, Height is a delta added to the current height, and the
        // compound assignment truncates (30 + 10.8 becomes 40). With false, it is the absolute
        // height.
        if (isHasZeroChanged) {
            layoutParams.height += Height;
        } else {
            layoutParams.height = (int) Height;
        }

        /**
         * 视图显示高度限制,不能低于judgeHeight
         */
        if (layoutParams.height <= judgeHeight) {
            layoutParams.height = judgeHeight;
        }
        /**
         * 视图显示高度限制,正在刷新的时候不能低于flashHeight
         */
        if (isFlashing && layoutParams.height <= this.flashHeight) {
            layoutParams.height = this.flashHeight;
        }
        //高度改变监听
        if (onHeaderHeightChangeListeners != null) {
            for (HeightChangeListener onHeaderHeightChangeListener : onHeaderHeightChangeListeners) {
                onHeaderHeightChangeListener.heightChange(layoutParams.height);
            }
        }
        // Setting the params again is what makes the view lay out at the new height.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // When scrolling up, the first attached child must also sit above the top padding, so the
        // list counts as at its top once its first child reaches the padding, even if RecyclerView
        // still reports room to scroll.
        if (direction < 0) {
            /**
             * 保证recyclview有子view的时候才会向上滚动
             */
            return super.canScrollVertically(direction) && (getChildAt(0) == null || getChildAt(0).getTop() < getPaddingTop());
        }
        return super.canScrollVertically(direction);
    }

    /**
     * Stored as given; WrapAdapter calls it each time it binds a header-view row.
     */
    public <T extends ViewHolder> XRecyclerView setHeaderListener(HeaderBindListener<T> xRecyclerViewHeaderListener) {
        this.xRecyclerViewHeaderListener = xRecyclerViewHeaderListener;
        return this;
    }

    /**
     * Description
     * isInterceptChild为false时不拦截子view的touch事件
     *
     * @param ev 事件分发
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isInterceptChild) {//不拦截事件传递
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 添加头部view
     */
    public void addHeaderView(View view) {
        if (view == null) {
            return;
        }
        // No adapter notification is sent here; WrapAdapter reads the list size the next time it
        // counts rows.
        headerViews.add(view);
    }

    public void notifyAdapter(final Adapter adapter) {
        // Posting defers the notification to a later turn of the message loop, outside any layout
        // or scroll pass that is running now.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Description 当数据请求失败,显示不同的内容
     *
     * @param resId .图片资源
     * @param text  .文本
     */
    public void setErrorEmputy(@DrawableRes int resId, String text) {
        // Acts only after WrapAdapter has created the empty row. An empty text hides the text view
        // instead of showing it blank.
        if (emputyView != null) {
            ImageView imageView = (ImageView) emputyView.findViewById(R.id.flv_empty_img);
            TextView textView = (TextView) emputyView.findViewById(R.id.tv_emptyText);
            if (imageView != null) {
                imageView.setImageResource(resId);
            }
            if (textView != null) {
                if (TextUtils.isEmpty(text)) {
                    textView.setVisibility(GONE);
                } else {
                    textView.setVisibility(VISIBLE);
                    textView.setText(text);
                }
            }
        }
    }

    public void setIntercept(boolean isInterceptChild) {
        this.isInterceptChild = isInterceptChild;
    }

    /**
     * Description 通过布局id添加头部view
     */
    public void addHeaderView(int layoutResId) {
        if (layoutResId == 0) {
            return;
        }
        // Inflated without a parent, so the layout_ attributes on the root of the layout are not
        // applied.
        View headerView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        addHeaderView(headerView);
    }

    /**
     * Description 清空头部view列表
     */
    public void removeAllHeaderView() {
        headerViews.clear();
    }

    public void removeHeaderView(int index) {
        // Indexes out of range are ignored.
        if (index < 0 || index >= headerViews.size()) {
            return;
        }
        headerViews.remove(index);
    }

    /**
     * Description
     * 设置空布局的资源文件id
     *
     * @param layoutResId .
     */
    public void setEmptyLayout(int layoutResId) {
        // Also the empty row's view type, so it has to differ from the data adapter's view types
        // and from the refresh and footer layouts.
        this.emptyLayout = layoutResId;
    }

    public void setEmptyLayout(int emptyImg, String emptyText) {
        this.emptyImg = emptyImg;
        this.emptyText = emptyText;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, true);
    }

    /**
     * 包装类后的adapter
     */
    public void setAdapter(Adapter adapter, boolean register) {
        // Detaches the observer from the previous data adapter before switching.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        this.adapter = adapter;
        // A null adapter also clears mWrapAdapter.
        super.setAdapter(mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter));
        if (adapter != null) {
            // RecyclerView registers its own observer on the WrapAdapter, so mDataObserver, which
            // announces the data adapter's changes on the wrapper with shifted positions, is added
            // whatever register says.
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    /**
     * WrapAdapter reads these ids each time it assigns or creates a view type, and inflates them
     * directly as layouts.
     */
    public void initFlashAndLoadView(int layoutFlash, int layoutLoadMore) {
        this.layoutFlash = layoutFlash;
        this.layoutLoadMore = layoutLoadMore;
    }

    /**
     * Position 0 of the wrapper is the refresh header.
     */
    public View getFlashView() {
        /**
         * 根据包装类的判断布局文件
         */
        View flashView = getLayoutManager().findViewByPosition(0);
        // When position 0 is scrolled off or not laid out, the last inflated header view is used.
        if (flashView == null) {
            flashView = headerFlashView;
        }
        if (flashView == null) {
            return null;
        }
        int id = flashView.getId();
        // With a layout whose root lacks this id, the method returns null, so the resize, progress
        // and text methods skip the header.
        return id == R.id.ll_xsb_xrv_header ? flashView : null;
    }

    public XRecycleViewFlashView getFlashAnimationView() {
        View flashView = getFlashView();
        XRecycleViewFlashView animationView = null;
        if (flashView != null) {
            animationView = (XRecycleViewFlashView) flashView.findViewById(R.id.flv_img);
            // Reapplies the current progress flag and animation drawable on every call.
            animationView.setNeedSetProgress(isNeedSetProgress);
            animationView.setImageAndAnimation(flashAnimationDrawable);
        }
        return animationView;
    }

    public TextView getFlashTextView() {
        View flashView = getFlashView();
        if (flashView != null) {
            return (TextView) flashView.findViewById(R.id.tv_flashText);
        }
        return null;
    }

    /**
     * Description 设置进度
     *
     * @param progress .
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setProgress(int progress) {
        TextView textView = getFlashTextView();
        // At or below the rest height only the prompt text changes; the animation view is left
        // alone.
        if (progress <= judgeHeight && textView != null) {
            textView.setText(!flashEnable ? "" : "下拉刷新");
        } else {
            if (getFlashAnimationView() != null) {
                // getFlashAnimationView runs twice here, and each call reapplies the drawable.
                getFlashAnimationView().setProgress(progress, flashHeight);
            }

            if (textView != null) {
                // Above flashHeight the text switches to the release prompt; with refresh
                // disabled, both prompts are blank.
                if (progress > flashHeight) {
                    textView.setText(flashEnable ? "松开刷新" : "");
                } else {
                    textView.setText(!flashEnable ? "" : "下拉刷新");
                }
            }
        }
    }

    /**
     * Description 得到当前显示的高度
     *
     * @param view .
     */
    public int getFlashHeight(View view) {
        // -1 means no header view was found.
        if (view == null) {
            return -1;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutParams.height;
    }

    /**
     * Description
     * 设置列表
     *
     * @param item 集合数据
     * @param more 是否还有更多()
     */
    public <T> void notifyComplete(LoadType type, List<T> item, boolean more) {
        // Only a BaseRecyclerAdapter is handled; with any other adapter this does nothing,
        // including not changing hasMore.
        if (adapter == null || !(adapter instanceof BaseRecyclerAdapter)) {
            return;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) adapter;
        setHasMore(more);
        switch (type) {
            //刷新和第一次加载使用默认方法
            case FLASH:
                // FLASH replaces the data and closes the refresh header; LOAD and OTHER only
                // replace the data.
                baseRecyclerAdapter.setData(item);
                flashComplete();
                break;
            case LOAD:
            case OTHER:
                baseRecyclerAdapter.setData(item);
                break;
            case MORE:
                // A null list leaves everything but hasMore unchanged.
                if (item != null) {
                    // Runs after setHasMore, so with more set to false loadComplete returns early
                    // and the footer stays at full height.
                    loadComplete();
                    // The new items are appended to the adapter's own list, and the notification
                    // is posted.
                    baseRecyclerAdapter.getData().addAll(item);
                    notifyAdapter(baseRecyclerAdapter);
                }
                break;
            default:
                break;
        }
    }

    public void stopFlashOrLoad(LoadType type) {
        stopFlashOrLoad(type, null);
    }

    /**
     * Only FLASH and MORE do anything. loadMoreText goes to loadComplete, where a non-empty value
     * is shown in the footer instead of collapsing it.
     */
    public void stopFlashOrLoad(LoadType type, String loadMoreText) {
        switch (type) {
            case FLASH:
                flashComplete();
                break;
            case MORE:
                loadComplete(loadMoreText);
                break;
            default:
                break;
        }
    }

    /**
     * Description 下拉刷新时候使用
     */
    public void flashComplete() {
        if (isClosing) {
            return;
        }
        // isFlashing is cleared before the animation starts so setFlashHeight stops holding the
        // header at flashHeight and it can shrink to judgeHeight.
        isFlashing = false;
        isClosing = true;
        View flashView = getFlashView();
        // Starts from the flashHeight field rather than the current height, and passes false so
        // that passing flashHeight on the way down does not restart a refresh.
        close(flashView, flashHeight, judgeHeight, false);
        if (getFlashAnimationView() != null) {
            getFlashAnimationView().stop();
        }
    }

    public void loadComplete() {
        loadComplete(null);
    }

    /**
     * Description 上拉加载使用
     */
    public void loadComplete(final String showLoadHasMore) {
        // The flag is cleared even when the method returns early, so the next footer bind can
        // request more.
        isLoadMoreIng = false;
        // Continues only while more data is expected and the remembered footer is at full height,
        // which excludes a footer that is collapsing or already collapsed.
        if (!isHasMore || bottomView == null || bottomView.getLayoutParams().height != bottomHeight) {
            return;
        }
        if (!TextUtils.isEmpty(showLoadHasMore) && bottomView.getChildCount() > 0) {
            // Treats the footer's first child as its TextView; tapping the footer then shows the
            // loading text and retries the load.
            final TextView textView = (TextView) bottomView.getChildAt(0);
            textView.setText(showLoadHasMore);
            bottomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.setText(R.string.xsb_view_xRecyclerView_loading_more);
                    startLoadMore();
                }
            });
        } else {
            // Collapses the footer over 200ms. At 0 its text is reset, and the next bind restores
            // bottomHeight.
            final ValueAnimator animator = ValueAnimator.ofInt(bottomHeight, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(16)
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int currentValue = (int) animator.getAnimatedValue();
                    if (bottomView != null) {
                        bottomView.getLayoutParams().height = currentValue;
                        bottomView.requestLayout();
                        if (currentValue == 0) {
                            TextView textView = ((TextView) bottomView.findViewById(R.id.tv_hasMore));
                            textView.setText(R.string.xsb_view_xRecyclerView_load_more);
                        }
                    } else {
                        // A later bind dropped the footer reference, so the animation stops.
                        animator.cancel();
                    }
                }
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Description 获取footviewgroup
     */
    public ViewGroup getLoadMoreView() {
        return bottomView;
    }

    public View getEmputyView() {
        return emputyView;
    }

    public List<View> getheaderViews() {
        return headerViews;
    }

    /**
     * Description 启动动画
     */
    public void startFlashing(boolean isReload) {
        if (isFlashing) {
            return;
        }
        // With isReload, the header animates from its current height to flashHeight with opening
        // enabled, so close calls startFlashing(false) when it arrives; the empty row's default
        // reload uses this path.
        if (isReload) {
            if (!flashEnable) {
                return;
            }
            View flashView = getFlashView();
            int flashHeight = getFlashHeight(flashView);
            close(flashView, flashHeight, this.flashHeight, true);
        } else {
            // With isReload false, the refresh itself starts: animation, refresh text, isFlashing,
            // then RefreshListener.onFlash.
            if (getFlashAnimationView() != null) {
                getFlashAnimationView().start();
            }
            if (getFlashTextView() != null) {
                getFlashTextView().setText("正在刷新");
            }
            isFlashing = true;
            if (xRecyclerViewListener != null) {
                xRecyclerViewListener.onFlash();
            }
        }
    }

    /**
     * Description 启动加载
     */
    public void startLoadMore() {
        // Each load cycle calls loadMore at most once, until loadComplete clears the flag.
        if (!isLoadMoreIng) {
            isLoadMoreIng = true;
            if (xRecyclerViewListener != null) {
                xRecyclerViewListener.loadMore();
            }
        }
    }

    public boolean isFirstVisible() {
        // Any manager that is not linear counts as at the top. GridLayoutManager extends
        // LinearLayoutManager, so it is checked too; a first fully visible position from 0 to 2
        // passes.
        LayoutManager layoutManager = getLayoutManager();
        /**
         * 非线性布局,或者第一个完全可见的位置不大于2
         */
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() <= 2;
    }

    /**
     * Description 动画改变头部高度
     *
     * @param target          .
     * @param start           .
     * @param end             .
     * @param isOpenAnimation .到达刷新高度时是否开始刷新
     */
    private void close(final View target, int start, final int end, final boolean isOpenAnimation) {
        // Runs for 300ms and sets the absolute height on each frame through setFlashHeight, so its
        // clamps still apply.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(16)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                // With opening enabled, a frame at exactly flashHeight starts the refresh; later
                // calls are ignored by the isFlashing check in startFlashing.
                setFlashHeight(target, currentHeight, false);
                /**
                 * 到达刷新高度时开始刷新
                 */
                if (isOpenAnimation && flashEnable && currentHeight == flashHeight) {
                    startFlashing(false);
                }
                // Clears the guard set by flashComplete once the target height is reached.
                if (currentHeight == end) {
                    isClosing = false;
                }
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    public RecyclerView.AdapterDataObserver getDataObserver() {
        return mDataObserver;
    }

    /**
     * Description 本类控制刷新和加载更多操作
     */
    public interface RefreshListener {
        //开始刷新时候回调
        void onFlash();

        //开始加载时候启动
        void loadMore();
    }

    /**
     * Description 本类处理重新加载逻辑
     */
    public interface EmptyListener {
        /**
         * Replaces the empty row's default reload, which is startFlashing(true).
         */
        void onReload();

        /**
         * Called with the empty row's view each time that row is bound.
         */
        void onEmptyShown(View emptyView);
    }

    /**
     * Description 本类处理头部view的绑定
     *
     * @param <T>
     */
    public interface HeaderBindListener<T extends ViewHolder> {
        /**
         * headerPosition is the index into the header list, 0 for the first header view.
         */
        void bindHeader(T headerHolder, View headerItem, int headerPosition);
    }

    /**
     * Description 本类处理头部高度改变
     */
    public interface HeightChangeListener {
        /**
         * Description 高度改变的回调拿到高度
         *
         * @param height .
         */
        void heightChange(float height);
    }

    public XRecyclerView setXRecyclerViewListener(RefreshListener xRecyclerViewListener) {
        this.xRecyclerViewListener = xRecyclerViewListener;
        return this;
    }

    public XRecyclerView setFlashEnable(boolean flashEnable) {
        this.flashEnable = flashEnable;
        return this;
    }

    public XRecyclerView setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        return this;
    }

    /**
     * Read by loadComplete and by footer binds, which show the no-more text when it is false.
     */
    public XRecyclerView setHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
        return this;
    }

    /**
     * Takes effect on the next row count; the empty row appears only when there are no header
     * views and no data.
     */
    public XRecyclerView isShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
        return this;
    }

    public XRecyclerView setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
        return this;
    }

    /**
     * With false, onTouchEvent hands every event to RecyclerView, and touch never resizes the
     * header.
     */
    public XRecyclerView setIsHuiTan(boolean isHuiTan) {
        this.isHuiTan = isHuiTan;
        return this;
    }

    public void setImageAndAnimation(AnimationDrawable flashAnimationDrawable) {
        this.flashAnimationDrawable = flashAnimationDrawable;
    }

    public void setNeedSetProgress(boolean isNeedSetProgress) {
        this.isNeedSetProgress = isNeedSetProgress;
    }

    /**
     * Listeners accumulate, duplicates included; null is ignored, and the list is cleared when
     * WrapAdapter detaches.
     */
    public XRecyclerView setOnHeaderHeightChangeListener(HeightChangeListener listener) {
        if (onHeaderHeightChangeListeners == null) {
            onHeaderHeightChangeListeners = new ArrayList<>();
        }
        if (listener != null) {
            onHeaderHeightChangeListeners.add(listener);
        }
        return this;
    }

    /**
     * Description 包装刷新头、头部view、空布局和底部的Adapter,他继承之reyclerview的Adapter
     * 为了扩张性,这里只写和头部处理有关的地方
     */
    public class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * The caller's data adapter; the wrapper adds 1 + headerViews.size() rows in front of its
         * items.
         */
        Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Description 修正itemCount,如果有底部就+1
         *
         * @return .
         */
        @Override
        public final int getItemCount() {
            // Example: 2 header views and 5 items give 2 + 1 + 5 + 0 + 1 = 9 rows: refresh header
            // 0, header views 1–2, data 3–7, footer 8. With no header views, no data and
            // isShowEmpty, the count is 2 (refresh header and empty row); a footer exists only
            // when there is data.
            int c = adapter.getItemCount();
            //头部数 + 刷新头 + 数据 + 空布局 + 底部
            int adapterCount = headerViews.size() + 1 + c + (headerViews.size() == 0 && c == 0 && isShowEmpty ? 1 : 0) + (c == 0 ? 0 : 1);
            return adapterCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Header view types are the negated position (-1 for position 1), so they cannot clash
            // with layout resource ids. Data view types must not be negative or equal to those
            // ids, or onCreateViewHolder treats the rows as extras.
            int headerCount = headerViews.size();
            int adapterCount = adapter.getItemCount();
            boolean isEmpty = headerCount == 0 && adapterCount == 0;
            /**
             * view在顶部
             */
            if (position == 0) {
                return layoutFlash;
            }
            /**
             * 在没有头部的时候就显示空布局
             */
            if (isEmpty) {
                // With isShowEmpty false the count is 1, so only position 0 is requested.
                if (position == 1) {
                    return emptyLayout;
                }
                return layoutLoadMore;
            }
            /**
             * 在末尾显示footview
             */
            if (headerCount == 0) {
                if (position <= adapterCount) {
                    return adapter.getItemViewType(position - 1);
                }
                return layoutLoadMore;
            }
            /**
             * 有head个数的情况,显示head
             */
            if (adapterCount == 0) {
                if (position <= headerCount) {
                    return position * -1;
                }
                return layoutLoadMore;
            }
            /**
             * 当滑动正常状态时候显示头部view,已经其他布局出现的地方
             */
            if (position <= headerCount) {
                return position * -1;
            } else if (position < headerCount + 1 + adapterCount) {
                int adapterPosition = position - 1 - headerCount;
                return adapter.getItemViewType(adapterPosition);
            }
            return layoutLoadMore;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // XRecycleViewExtraHolder marks the rows this wrapper creates for the refresh header,
            // header views, empty row and footer.
            if (holder instanceof XRecycleViewExtraHolder) {
                int itemViewType = holder.getItemViewType();
                if (itemViewType < 0) {
                    if (xRecyclerViewHeaderListener != null) {
                        // Maps the type back to the list index: type -2 gives index 1.
                        xRecyclerViewHeaderListener.bindHeader(holder, holder.itemView, (holder.getItemViewType() / -1) - 1);
                    }
                }
                if (itemViewType == emptyLayout) {
                    // The listener is set again on each bind; the empty layout needs an rtv_reload
                    // view, or this line throws a NullPointerException.
                    holder.itemView.findViewById(R.id.rtv_reload).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (emptyListener != null) {
                                emptyListener.onReload();
                            } else {
                                startFlashing(true);
                            }
                        }
                    });
                    if (emptyListener != null) {
                        emptyListener.onEmptyShown(holder.itemView);
                    }
                }
                // Cleared on every bind so that bottomView names the footer only while it was the
                // last row bound.
                bottomView = null;
                if (itemViewType == layoutLoadMore) {
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_hasMore);
                    bottomView = (ViewGroup) holder.itemView;
                    // When load-more is disabled, the footer is collapsed and hidden, and
                    // returning here skips startLoadMore.
                    if (!loadMoreEnable) {
                        bottomView.getLayoutParams().height = 0;
                        bottomView.requestLayout();
                        bottomView.setVisibility(GONE);
                        return;
                    }
                    // Restores a footer collapsed by the loadComplete animation.
                    if (bottomView.getLayoutParams().height == 0) {
                        bottomView.getLayoutParams().height = bottomHeight;
                        bottomView.requestLayout();
                    }
                    bottomView.setVisibility(VISIBLE);

                    // Binding the footer while there is data and more is expected is what triggers
                    // load-more.
                    if (!isHasMore || adapter.getItemCount() <= 0) {
                        textView.setText(R.string.xsb_view_xRecyclerView_load_more_no);
                    } else {
                        textView.setText(R.string.xsb_view_xRecyclerView_loading_more);
                        startLoadMore();
                    }
                }
            } else {
                bottomView = null;
                // Shifts the position into the data adapter's range.
                adapter.onBindViewHolder(holder, position - 1 - headerViews.size());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < 0) {
                // Header views are reused as they are; an existing parent is detached first
                // because a view can have only one parent.
                View view = headerViews.get((viewType / -1) - 1);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new XRecycleViewExtraHolder(view, viewType);
            } else if (viewType == layoutFlash || viewType == emptyLayout || viewType == layoutLoadMore) {
                // Extra rows are inflated from the view type, which is the layout id itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                if (viewType == emptyLayout) {
                    emputyView = view;
                    if (emputyView.getParent() != null) {
                        parent.removeView(emputyView);
                    }
                    emputyView.setBackgroundColor(emptyColor);
                } else if (viewType == layoutFlash) {
                    headerFlashView = view;
                    if (headerFlashView.getParent() != null) {
                        parent.removeView(headerFlashView);
                    }
                    if (headerColor != 0) {
                        view.setBackgroundColor(headerColor);
                    }
                    /**
                     * 下拉刷新控制图片不显示
                     */
                    view.findViewById(R.id.flv_img).setVisibility(!flashEnable ? GONE : VISIBLE);
                } else {
                    if (view.getParent() != null) {
                        parent.removeView(view);
                    }
                    view.setBackgroundColor(footerColor);
                }
                return new XRecycleViewExtraHolder(view, viewType);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // Detaching also clears the height listeners and the header views, so both must be
            // added again before reattaching.
            adapter.onDetachedFromRecyclerView(recyclerView);
            // 去除改变高度的监听
            if (onHeaderHeightChangeListeners != null) {
                onHeaderHeightChangeListeners.clear();
            }
            // 去除头部列表
            headerViews.clear();
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            adapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            adapter.onViewRecycled(holder);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Observers are kept on the wrapper. Notifications raised on the data adapter reach
            // RecyclerView through DataObserver, which shifts the positions.
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }
    }

    /**
     * Description 把数据adapter的变化按刷新头和头部view的偏移转发给包装adapter
     */
    public class DataObserver extends AdapterDataObserver {
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // Every position is shifted by headerViews.size() + 1 to account for the refresh
            // header.
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserting into an empty data adapter also adds the footer and can remove the empty
            // row, so a full refresh is sent instead.
            if (adapter.getItemCount() == itemCount) {
                mWrapAdapter.notifyDataSetChanged();
                return;
            }
            mWrapAdapter.notifyItemRangeInserted(headerViews.size() + positionStart + 1, itemCount);
            // Rebinds from the insertion point to the end. With 2 header views and 10 items after
            // inserting 3 at 4, rows 7–9 are inserted and 6 rows from row 7 are changed.
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, adapter.getItemCount() - positionStart);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // When the last item is removed, the empty row and footer change too, so a full
            // refresh is sent instead of a range removal.
            if (adapter.getItemCount() == 0) {
                mWrapAdapter.notifyDataSetChanged();
            } else {
                mWrapAdapter.notifyItemRangeRemoved(headerViews.size() + positionStart + 1, itemCount);
            }
            // Rebinds the remaining rows from the removal point. With 1 header view and 8 items
            // left after removing 2 at 3, rows 5–6 are removed and 5 rows from row 5 are changed.
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, adapter.getItemCount() - positionStart);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends move by the same offset of header count plus one.
            mWrapAdapter.notifyItemMoved(fromPosition + headerViews.size() + 1, toPosition + headerViews.size() + 1);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, itemCount);
        }
    }
}
