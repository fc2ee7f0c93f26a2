/*
 * Shows a list of items at the bottom of the screen, with a cancel text. The static factories copy
 * the given items into a list and set the click listener. onCreate sets the layout from
 * getLayoutId and runs initView. initView wires the cancel text, calls the initOtherView hook,
 * builds the RecyclerView when isInitRecyclerView is true, and sizes the window in initWindow.
 * Subclasses change the layout, item layout, layout manager, item binding and window size by
 * overriding those methods.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部dialog
 */
public class XSBBottomDialog<T> extends AppCompatDialog implements View.OnClickListener {
    private TextView tv_cancel;
    /**
     * When set before onCreate, this replaces the manager from getLayoutManager.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Built in initView from data unless setAdapter supplied one first.
     */
    private BaseRecyclerAdapter<T, BaseRecycleViewHolder> adapter;
    /**
     * The adapter is handed this same list, and addItem edits it in place.
     */
    protected List<T> data;

    public XSBBottomDialog(Context context) {
        this(context, R.style.xsb_view_dialog_bottom);
    }

    public XSBBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 使用 如 createDialog(context, new XSBBottomDialog.ItemClickListener<String>(){...}, "分享", "二维码");
     */
    public static <T> XSBBottomDialog<T> createDialog(final Context context, ItemClickListener<T> listener, T... data) {

        // The list is a copy that addItem can grow.
        XSBBottomDialog bottomDialog = new XSBBottomDialog(context);
        List<T> asList = new ArrayList<>(Arrays.asList(data));
        bottomDialog.setData(asList);
        bottomDialog.setOnItemClickListener(listener);
        return bottomDialog;
    }

    /**
     * 通过createDialog创建并显示dialog
     */
    public static <T> XSBBottomDialog<T> show(final Context context, ItemClickListener<T> listener, T... data) {
        XSBBottomDialog<T> dialog = createDialog(context, listener, data);
        // The first show runs onCreate, so all view setup happens inside this call.
        dialog.show();
        return dialog;
    }

    public XSBBottomDialog addItem(T t) {
        return addItem(t, -1);//-1 means added in the last
    }

    public XSBBottomDialog addItem(T t, int index) {
        // Does nothing until an adapter exists, that is after the list is built or setAdapter has
        // been called; a null item is ignored.
        if (t != null && adapter != null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            // Any other index goes to List.add, which throws IndexOutOfBoundsException outside
            // 0..size.
            if (index == -1) {
                data.add(t);
            } else {
                data.add(index, t);
            }
            // Every row is rebound, so the first-row divider and the click positions stay correct
            // after an insert.
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public List<T> getData() {
        return data;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public int getItemLayoutId() {
        return R.layout.xsb_view_dialog_item_one;
    }

    public int getLayoutId() {
        return R.layout.xsb_view_dialog_bottom_layout;
    }

    public void initView() {

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(this);
            loadAnim(tv_cancel, R.anim.xsb_view_bottom_canceltext_enter);
        }
        // Runs before the list and the window are set up, so a subclass can compute sizes that its
        // initWindow then uses.
        initOtherView();
        if (isInitRecyclerView()) {
            RecyclerView rv_content = (RecyclerView) findViewById(R.id.rlv_content);
            // The dialog's own list keeps its adapter, so addItem reaches it.
            if (adapter == null && rv_content != null) {
                adapter = getAdapter(data);
            }
            initRecyclerView(rv_content, data, true);
        }
        initWindow(getWindow());
    }

    public void initOtherView() {

    }

    public boolean isInitRecyclerView() {
        return true;
    }

    public void initRecyclerView(RecyclerView rv_content, List<T> data, boolean hasAnim) {
        if (rv_content != null) {
            rv_content.setLayoutManager(layoutManager == null ? getLayoutManager() : layoutManager);
            // A fresh adapter is built per call only when none is stored, which lets a subclass
            // give each of several lists its own data.
            rv_content.setAdapter(adapter == null ? getAdapter(data) : adapter);
            if (hasAnim)
                loadAnim(rv_content, R.anim.xsb_view_bottom_content_enter);
        }
    }

    /**
     * 可重写
     * 参照 XSBBottomGridDialog
     */
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void loadAnim(View view, int anim) {
        if (view == null)
            return;
        Animation animation = AnimationUtils.loadAnimation(getContext(), anim);
        view.setAnimation(animation);
        // setAnimation only attaches the animation; start begins it now.
        animation.start();
    }

    private BaseRecyclerAdapter<T, BaseRecycleViewHolder> getAdapter(List<T> data) {
        // The anonymous subclass routes binding to initItem, so subclasses override that method
        // rather than the adapter.
        return new BaseRecyclerAdapter<T, BaseRecycleViewHolder>(data, getItemLayoutId()) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, T item, int position) {

                initItem(holder, item, position);
            }
        };
    }

    public void initItem(BaseRecycleViewHolder holder, final T item, final int position) {

        View viewLine = holder.getView(R.id.view_line);
        // Hides the divider above the first row only.
        viewLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Items that are not Strings get no text here; a subclass binds them by overriding
        // initItem.
        if (item instanceof String) {
            holder.setText(R.id.rtv_item, (String) item);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The dialog is passed along so the listener can dismiss it.
                    onItemClickListener.onItemClick(holder.itemView, item, position, XSBBottomDialog.this);
                }
            }
        });
    }

    RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only tv_cancel registers this listener, so any click here dismisses the dialog.
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tv_cancel != null)
            tv_cancel.clearAnimation();
    }

    /**
     * Must be called before onCreate to be used. initView then skips building its own adapter, and
     * addItem updates this one.
     */
    public XSBBottomDialog setAdapter(BaseRecyclerAdapter<T, BaseRecycleViewHolder> adapter) {
        this.adapter = adapter;
        return this;
    }

    public XSBBottomDialog setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public interface ItemClickListener<T> {
        void onItemClick(View itemView, T item, int position, XSBBottomDialog dialog);
    }

    public XSBBottomDialog setData(List<T> data) {
        // Changes only the field. After onCreate the adapter keeps its old list until addItem
        // passes data to it.
        this.data = data;
        return this;
    }

    public void setOnItemClickListener(ItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    ItemClickListener<T> onItemClickListener;
}
