/*
 * Shows a full-width drop-down list of second-level category children and remembers which one the
 * user taps. The host feeds rows through setChildren, wires a clickable anchor with setAnchorView,
 * and hands over the arrow and title views with setArrowAndTitleView. Tapping the anchor opens the
 * popup only while the list holds at least one item. Picking a row stores it as the selection,
 * puts its tagName into the title view, swaps the arrow background to the up icon and closes the
 * popup. The arrow view must be set before any row can be tapped.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.multitype.Items;
import com.pribevan.multitype.MultiTypeAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_mine.CategoryItemBinder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

import java.util.List;

/**
 * des:分类选择pop弹框
 */
public class SubmitCategoryPopup extends PopupWindow {
    private Context context;
    //弹框布局
    private View contentView;
    //列表controller
    private RecyclerView recyclerView;
    //分组列表数据
    private Items items;
    private MultiTypeAdapter adapter;
    private View anchorView;
    private View arrowView;
    private Drawable arrowDrawable, arrowUpDrawable, arrowDownDrawable;
    private TextView titleView;
    //已选频道
    private TagsAndChannelsResponse.TagsBean.ChildrenBean selectedChild;

    /**
     * Returns the last tapped child, or null until a row has been picked; the value survives
     * dismissal.
     */
    public TagsAndChannelsResponse.TagsBean.ChildrenBean getSelectedChild() {
        return selectedChild;
    }

    public SubmitCategoryPopup(Context context) {
        super(context);
        this.context = context;
        // 获取contentview布局
        contentView = LayoutInflater.from(context).inflate(R.layout.xsb_mine_submit_category, null);
        setContentView(contentView);
        // 设置popwindow的大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must run after setContentView, because initViews looks up the list inside contentView.
        initViews();
        // The list never needs the soft keyboard, so the popup does not request it.
        this.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 如果希望点击popwindow外部区域pop消失，则需要设置该属性
        this.setFocusable(true);
        // 设置点击popwindow外部影响popwindow的点击事件
        this.setOutsideTouchable(true);
        // 设置它的背景区域
        Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // A background drawable is set so outside touches and back presses dismiss the popup;
        // the transparent colour keeps it invisible.
        this.setBackgroundDrawable(colorDrawable);
    }

    private void initViews() {
        arrowDrawable = context.getResources().getDrawable(R.mipmap.personalpage_icon_arrow);
        arrowDownDrawable = context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrow);
        arrowUpDrawable = context.getResources().getDrawable(R.mipmap.newsinformantspage_album_picture_icon_arrowup);
        recyclerView = contentView.findViewById(R.id.folder_list);
        items = new Items();
        adapter = new MultiTypeAdapter();
        CategoryItemBinder categoryItemBinder = new CategoryItemBinder();
        categoryItemBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, Object o) {
                // The adapter registers this binder for ChildrenBean alone, so every object it
                // binds is of that type and the cast holds.
                onChildSelected(baseViewHolder, (TagsAndChannelsResponse.TagsBean.ChildrenBean) o);
            }

            public void onChildSelected(BaseViewHolder viewHolder, TagsAndChannelsResponse.TagsBean.ChildrenBean data) {
                // Stored before dismissing, so getSelectedChild already returns the new choice
                // when the popup closes.
                selectedChild = data;
                if (titleView != null) {
                    titleView.setText(data.tagName);
                }
                // arrowView is used without a null check, so setArrowAndTitleView must have been
                // called before any row is tapped.
                arrowView.setBackground(arrowUpDrawable);
                dismiss();
            }
        });
        adapter.register(TagsAndChannelsResponse.TagsBean.ChildrenBean.class, categoryItemBinder);
        // A vertical LinearLayoutManager lays the rows out as a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        // Replaces any click listener the anchor already had.
        anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows loaded, a click on the anchor does nothing.
                if (items != null && items.size() > 0)
                    showAsDropDown(SubmitCategoryPopup.this.anchorView);
            }
        });
    }

    @Override
    public void dismiss() {
        // onChildSelected calls dismiss, and so may the host, so the call is passed to PopupWindow
        // only while the popup is actually showing.
        if (isShowing())
            super.dismiss();
    }

    /**
     * titleView may be null, because the click handler checks it, but arrowView may not.
     */
    public void setArrowAndTitleView(View arrowView, TextView titleView) {
        this.arrowView = arrowView;
        this.titleView = titleView;
    }

    /**
     * 设置二级分类数据
     */
    public void setChildren(List<TagsAndChannelsResponse.TagsBean.ChildrenBean> list) {
        // Clearing first makes each call replace the rows instead of appending to them; a null or
        // empty list leaves the popup empty and unopenable.
        items.clear();
        if (list != null && list.size() > 0)
            items.addAll(list);
        if (adapter != null) {
            adapter.setItems(items);
            // The adapter is attached here rather than in initViews, so the list shows nothing
            // until the first setChildren call.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
/* 适配安卓7.0 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 先获取视图的高度
            int myHeight = -1;
            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the content's
            // natural height with no limit.
            this.getContentView().measure(0, 0);
            myHeight = this.getContentView().getMeasuredHeight();
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // 高度为MATCH_PARENT或超出锚点下方剩余空间时，限制为剩余空间
            if (myHeight == -1 || ScreenUtils2.getScreenHeight(context) - visibleFrame.bottom <= myHeight) {
                // Example: screen height 1920 and anchor bottom 600 leave 1320 px; content
                // measuring 1500 is cut to 1320, while content measuring 800 keeps WRAP_CONTENT.
                this.setHeight(ScreenUtils2.getScreenHeight(context) - visibleFrame.bottom);
            }
            // Places the popup at x 0 and at the anchor's global bottom edge, positioning it by
            // hand instead of with showAsDropDown.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, visibleFrame.bottom);
            // Pushes the popup's current size and settings onto the window now on screen.
            this.update();
        } else {
            // Below API 24, the standard drop-down placement under the anchor is used with no
            // offset.
            showAsDropDown(anchor, 0, 0);
            this.update();
        }
    }

}
