/*
 * Shows grid items, each an image and a title, in sideways-swiping pages at the bottom of the
 * screen. It turns off the parent's single list. In initOtherView it computes a square cell size
 * from the screen width, plus the row count of one page, then cuts the data into pages of
 * onePagerItemCount items. Each page gets its own RecyclerView with a GridLayoutManager.
 * initWindow sets the window height from the cell size and row count, which works because the
 * parent calls initOtherView before initWindow.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部弹框 grid，用ViewPager分页滑动
 */
public class XSBBottomGridDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {
    /**
     * This and spanCount are read in onCreate, so their setters affect a dialog only before its
     * first show.
     */
    private int onePagerItemCount = 8;//item count of one pager
    private int spanCount = 4;//spancount of most of items's width to determined the one item's size
    private int lines;//lines
    /**
     * Side of each square cell, in pixels.
     */
    private int oneItemSize;//size of one itemview

    public static class GridItem {
        public String title;
        public int imageRes;

        GridItem(String title, int res) {
            this.title = title;
            this.imageRes = res;
        }
    }

    public static GridItem getGridItem(int imageRes, String title) {
        return new GridItem(title, imageRes);
    }

    public XSBBottomGridDialog(Context context) {
        super(context);
    }

    public static XSBBottomGridDialog showGirdDialog(final Context context, ItemClickListener<GridItem> listener, GridItem... data) {
        XSBBottomGridDialog dialog = createGirdDialog(context, listener, data);
        dialog.show();
        return dialog;
    }

    public static XSBBottomGridDialog createGirdDialog(final Context context, ItemClickListener<GridItem> listener, GridItem... data) {
        XSBBottomGridDialog bigDialog = new XSBBottomGridDialog(context);
        // The list is a fixed-size view over the given array, not a copy.
        List<GridItem> asList = Arrays.asList(data);
        bigDialog.setData(asList);
        bigDialog.setOnItemClickListener(listener);
        return bigDialog;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.xsb_view_view_itemlayout_vertical;
    }

    @Override
    RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xsb_view_dialog_grid_layout;
    }

    @Override
    public void initOtherView() {
        //一列的宽度
        oneItemSize = (int) (ScreenUtils2.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.xsb_view_dialog_margin) * 2) / spanCount;
        //lines
        if (data != null) {
            // Height is for the rows of one page, or fewer rows when there are fewer items.
            int count = Math.min(data.size(), onePagerItemCount);
            // Rounds up: 5 items in four columns give 5 / 4 = 1 row, plus 1 for the remainder, so
            // 2 rows.
            lines = count / spanCount;
            if (count % spanCount != 0)
                lines += 1;
        }else {
            // With no data the height is sized for a full page, which is two rows with the
            // defaults.
            lines = onePagerItemCount / spanCount;
            if (onePagerItemCount % spanCount != 0)
                lines += 1;
        }

        MyViewPager mvp_content = (MyViewPager) findViewById(R.id.mvp_content);

        List<List<GridItem>> viewsList = new ArrayList<>();
        int originSize = data == null ? 0 : data.size();
        // The page count rounds up: 10 items at 8 per page give 2 pages, [0, 8) and [8, 10). With
        // null data the count is 0 and the loop never reads data.
        int multi = originSize / onePagerItemCount;
        if (originSize % onePagerItemCount != 0)
            multi++;
        int start = 0;
        for (int i = 0; i < multi; i++) {
            int end = start + onePagerItemCount;
            if (end >= originSize) {
                end = originSize;
            }
            // Each page is a subList view over data, not a copy.
            viewsList.add(data.subList(start, end));
            start = end;
        }
        mvp_content.setAdapter(new BasePagerAdapter<List<GridItem>>(viewsList, R.layout.xsb_view_dialog_viewpager_item_grid) {
            @Override
            protected void initViewData(View view, List<GridItem> list, int position) {
                RecyclerView rlvItem = (RecyclerView) view;
                // false skips a per-page enter animation, since the pager as a whole animates
                // below.
                initRecyclerView(rlvItem, list, false);
            }
        });
        loadAnim(mvp_content, R.anim.xsb_view_bottom_content_enter);
    }

    @Override
    public void initWindow(Window window) {
        if (window != null) {
            // Example: 255 px cells over 2 rows give 510 px before the margins and the cancel
            // height are added. The float sum is truncated to int.
            window.setGravity(Gravity.BOTTOM);
            //lines总高 加 上下margin 加 取消键的margin和高度
            int height = (int) (oneItemSize * lines + getContext().getResources().getDimension(R.dimen.xsb_view_bottom_cancel_margin)
                    + getContext().getResources().getDimension(R.dimen.xsb_view_dialog_margin) * 2
                    + getContext().getResources().getDimension(R.dimen.xsb_view_bottom_cancel_height));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
    }

    public void setOnePagerItemCount(int onePagerItemCount) {
        this.onePagerItemCount = onePagerItemCount;
    }

    /**
     * A span count of zero makes the integer divisions in initOtherView throw ArithmeticException.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public boolean isInitRecyclerView() {
        return false;//不使用 父类的recyclerview的初始化
    }

    @Override
    public void initItem(BaseRecycleViewHolder holder, final GridItem item, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Forces a square cell, so the rows match the height computed in initWindow.
        layoutParams.width = layoutParams.height = oneItemSize;
        holder.itemView.setLayoutParams(layoutParams);
        holder.setText(R.id.rtv_itemLayout_title, item.title);
        holder.setImageRes(R.id.civ_itemLayout_left, item.imageRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, item, position, XSBBottomGridDialog.this);
                }
            }
        });
    }
}
