/*
 * Keeps a tab strip and a grid RecyclerView in step, using the header entries of the ServiceBean
 * list given to setList to map tab indexes to adapter positions and back. When the user drags the
 * list, the tab whose header is first visible gets selected. scrollRecyclerView moves the grid to
 * the header of a chosen tab. The isHighlightTab flag is set by a drag and cleared on idle or on a
 * touch of the tab strip, so scrolls started from the tabs do not feed back into tab selection.
 * bindRecyclerView and setList must both be called first; without a list, both mappings return 0.
 */
package com.pribevan.xsb_service.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.List;

/**
 * 服务选项卡
 */

public class ServiceTabLayout extends ViewPagerTabLayout {
    /**
     * True from the start of a drag until the list goes idle, so a fling that follows a drag still
     * updates the tab.
     */
    private boolean isHighlightTab=false;
    /**
     * Index of the tab that setCurrentTab last selected; it stays 0 until a selection happens.
     */
    int currentPos;
    private RecyclerView rv;
    private List<ServiceBean> list;

    public ServiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the tabPos of the first header whose servicePos equals pos. It returns 0 when the
     * list is null or empty or no header matches, so the first tab is selected for unknown
     * positions.
     */
    private int servicePosToTabPos(int pos)
    {
        if(list!=null&&!list.isEmpty())
        {
            for(ServiceBean bean:list)
            {
                if(bean.isHeader&&bean.servicePos==pos)
                {
                    return bean.tabPos;
                }
            }
        }
        return 0;
    }

    /**
     * Reverse of servicePosToTabPos. For example, a header with tabPos 2 and servicePos 14 maps
     * tab 2 to position 14, and an unmatched tab maps to 0.
     */
    private int tabPosToServicePos(int pos)
    {
        if(list!=null&&!list.isEmpty())
        {
            for(ServiceBean bean:list)
            {
                if(bean.isHeader&&bean.tabPos==pos)
                {
                    return bean.servicePos;
                }
            }
        }
        return 0;
    }

    /**
     * The list is stored and the listener added only when the content layout already exists. Each
     * call adds one more listener to the given list.
     */
    @SuppressLint("ClickableViewAccessibility")
    public <RV extends RecyclerView> void bindRecyclerView(final RV rv) {
        if (rv != null) {
            if (getContentLayout() != null) {
                this.rv=rv;
                rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        switch (newState) {
                            // Once scrolling has settled, later programmatic scrolls leave the
                            // selected tab alone.
                            case RecyclerView.SCROLL_STATE_IDLE:
                                isHighlightTab=false;
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                isHighlightTab=true;
                                break;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only scrolls begun by a drag move the tab selection.
                        if(isHighlightTab) {
                            setCurrentTabSelect(recyclerView);
                        }
                    }
                });
            }
        }
    }

    public int getCurrentPos(){
        return currentPos;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {

        // Touching the tab strip cancels any drag-driven highlighting, so the list scroll that
        // follows a tab tap cannot re-select a different tab.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                isHighlightTab=false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void scrollRecyclerView(int tabPosition,int offset) {
        if (rv != null) {
            if (getContentLayout() != null) {
                int pos=tabPosToServicePos(tabPosition);
                RecyclerView.LayoutManager layoutManager=rv.getLayoutManager();
                // Only a GridLayoutManager is handled; with any other layout manager the call does
                // nothing.
                if(layoutManager instanceof GridLayoutManager){
                    ((GridLayoutManager)layoutManager).scrollToPositionWithOffset(pos,tabPosition==0?0:offset);
                    rv.stopScroll();
                }
            }
        }
    }


    /**
     * Every child is cast to TextView. A position outside the child range leaves all tabs
     * unselected and currentPos unchanged.
     */
    public void setCurrentTab(int position) {
        if (getContentLayout() != null && getContentLayout().getChildCount() > 0) {
            setScrollPosition(position, 0);
            for (int i = 0; i < getContentLayout().getChildCount(); i++) {
                TextView tab = (TextView) getContentLayout().getChildAt(i);
                if(i == position) {
                    currentPos=i;
                    selectText(tab,true);
                }else {
                    selectText(tab,false);
                }
            }
        }
    }

    public void setCurrentTabSelect(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstItemVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // The tab changes only when the first visible row is a title row; content rows between
            // headers keep the current tab.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemViewType(firstItemVisiblePosition) == ServiceAdapter.TYPE_TITLE ) {
                setCurrentTab(servicePosToTabPos(firstItemVisiblePosition));
            }
        }
    }

    public void setList(List<ServiceBean> list)
    {
        this.list=list;
    }
}
