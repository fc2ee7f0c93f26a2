/*
 * Base RecyclerView adapter that owns the item list, inflates each row and routes row clicks to an
 * ItemClickListener. onBindViewHolder passes each item to the subclass's setViewData and stores
 * the item and its position as view tags. The click listener attached in onCreateViewHolder reads
 * those tags back in onItemClick. Subclasses supply their holder through getViewHolder and replace
 * the list with setData, which refreshes the whole view.
 */
package com.pribevan.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.view.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> data;
    private int layoutId;

    protected ItemClickListener onItemClickListener;

    protected BaseRecyclerAdapter() {

    }

    public List<T> getData() {
        return data;
    }

    protected BaseRecyclerAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 设置数据
     */
    public BaseRecyclerAdapter setData(List<T> data) {
        this.data = data;
        // Notifies a full data-set change, so every visible row rebinds. Passing null shows an
        // empty list, because getItemCount counts null as 0.
        notifyDataSetChanged();
        return this;
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(VH holder, int position) {
//        data一定不为null
        T item = data.get(position);
        setViewData(holder, item, position);
        // Both tags are rewritten on every bind, so a recycled row reports the item it currently
        // shows when clicked.
        holder.itemView.setTag(R.id.xsb_view_tag_item, item);
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
    }


    protected abstract void setViewData(VH holder, T item, int position);

    protected BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // When layoutId is 0, the viewType itself is inflated as the layout resource id, so in
        // that mode view types must be layout ids.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId == 0 ? viewType : layoutId, parent, false);
        VH holder = getViewHolder(itemView, viewType);
        if (holder == null) {
            // 当无法取到子类的ViewHolder时，会创建一个父类的ViewHolder
            holder = (VH) new BaseRecycleViewHolder(itemView, viewType);
        }
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }
        return holder;
    }

    /**
     * 用于绑定自定义的ViewHolder，无需重写onCreateViewHolder
     *
     * @return 自定义BaseRecycleViewHolder
     */
    @SuppressWarnings("unchecked")
    protected VH getViewHolder(View itemView, int viewType) {
        // The default builds a plain BaseRecycleViewHolder through an unchecked cast, so a
        // subclass whose VH is a subtype must override this to return its own holder.
        return (VH) new BaseRecycleViewHolder(itemView, viewType);
    }

    public void onItemClick(View itemView) {
        // Clicks are ignored while no listener is set.
        if (onItemClickListener != null) {
            Object obj = itemView.getTag(R.id.xsb_view_tag_item);
            // Position stays -1 when the row carries no Integer position tag, for example if it
            // was clicked before ever being bound.
            int position = -1;
            Object objPosition = itemView.getTag(R.id.xsb_view_tag_item_position);
            if (objPosition instanceof Integer) {
                position = (Integer) objPosition;
            }
            onItemClickListener.onItemClick(itemView, obj, position);
        }
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Attaches this adapter to the given RecyclerView and returns it for chaining.
     */
    public BaseRecyclerAdapter setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }


}
