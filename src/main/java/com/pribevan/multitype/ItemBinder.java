/*
 * Base class for the per-class row makers of MultiTypeAdapter. The adapter calls createViewHolder,
 * which wraps onCreateView's result. On each bind it calls bind, which fills the row through
 * onBindViewHolder and then sets the row's click listener. The click is tied to the item bound at
 * that moment.
 */
package com.pribevan.multitype;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the rows of one item class in a MultiTypeAdapter; a tap on a row goes to the
 * OnItemClickListener with the row's item.
 */
public abstract class ItemBinder {
    /**
     * When null, bind removes the row's click listener, so rows of this binder cannot be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder baseViewHolder, Object item);
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Called on every bind, including for recycled rows, so it must set every view it uses and not
     * rely on a previous item's state.
     */
    public abstract void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, @NonNull Object item);

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep their old listener
     * until rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BaseViewHolder(onCreateView(inflater, parent));
    }

    void bind(final BaseViewHolder holder, final Object item) {
        onBindViewHolder(holder, item);
        // The listener is replaced on every bind, so a recycled row never reports the item it
        // showed before. The holder and item captured here are the ones passed to the callback.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder, item);
            }
        });
    }
}
