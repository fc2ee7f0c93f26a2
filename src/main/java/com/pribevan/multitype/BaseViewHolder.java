/*
 * Row holder for MultiTypeAdapter that caches views found by id, so repeated binds of a recycled
 * row skip findViewById.
 */
package com.pribevan.multitype;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of a MultiTypeAdapter row; looks views up once by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id, and filled only with views that were found.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            // A missing id is not cached, so each later call searches the row again and gets null
            // again.
            if (v != null) views.put(id, v);
        }
        // The cast is unchecked here. A wrong type shows up as a ClassCastException where the
        // caller assigns the result, as in setText.
        return (T) v;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        // The view with this id must be a TextView, or this assignment throws. A missing view is
        // skipped silently.
        TextView view = getView(id);
        if (view != null) view.setText(text);
        // Returns the holder so several calls can be chained.
        return this;
    }
}
