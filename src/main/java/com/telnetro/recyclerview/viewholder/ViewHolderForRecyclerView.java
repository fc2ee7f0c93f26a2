/*
 * Wraps one row view. It caches child lookups by id and remembers the item and position from the
 * most recent bind. Click wrappers read those two fields at click time, so a listener set once
 * keeps reporting whatever row the holder shows now. The adapter must call bind every time it
 * binds; until the first bind, clicks report a null item and NO_POSITION.
 */
package com.telnetro.recyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.telnetro.recyclerview.item.AdapterItem;

/**
 * Holder of a MultiTypeAdapter row: views by id, and click listeners on child views that are
 * told the row's current item and position.
 */
public class ViewHolderForRecyclerView extends RecyclerView.ViewHolder {
    /**
     * Child views keyed by id. Only found views are stored, so an id absent from the layout is
     * searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private AdapterItem item;
    private int position = RecyclerView.NO_POSITION;

    public interface OnViewClickListener {
        void onItemClick(View view, AdapterItem item, int position);
    }

    public ViewHolderForRecyclerView(View itemView) {
        super(itemView);
    }

    public View getRootView() {
        return itemView;
    }

    /**
     * The cast is unchecked. A wrong T only fails where the result is assigned, with a
     * ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            if (v != null) views.put(id, v);
        }
        return (T) v;
    }

    public ViewHolderForRecyclerView setText(int id, CharSequence text) {
        // If the id names a view that is not a TextView, this assignment throws
        // ClassCastException. A missing id is skipped, and the holder is still returned so calls
        // can be chained.
        TextView view = getView(id);
        if (view != null) view.setText(text);
        return this;
    }

    public ViewHolderForRecyclerView setTextViewColor(int id, int color) {
        TextView view = getView(id);
        if (view != null) view.setTextColor(color);
        return this;
    }

    public ViewHolderForRecyclerView setViewClickListener(int id, final OnViewClickListener listener) {
        View view = getView(id);
        if (view != null) {
            // Passing a null listener removes any click listener already on that child.
            view.setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item and position are the fields as they are now, not the values at the time
                    // the listener was set.
                    listener.onItemClick(v, item, position);
                }
            });
        }
        return this;
    }

    /**
     * Called by the adapter on each bind.
     */
    public void bind(AdapterItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
