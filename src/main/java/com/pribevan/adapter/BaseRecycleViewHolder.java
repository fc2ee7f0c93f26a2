/*
 * RecyclerView holder that caches child views by id in a SparseArray, so each id is looked up with
 * findViewById only once per holder. Its chainable setters for images and text do nothing when the
 * id is not found in the row.
 */
package com.pribevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews;

    public BaseRecycleViewHolder(View itemView, int layoutId) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a mismatched type fails at
     * the caller with ClassCastException. Ids that are not found return null and are not cached,
     * so they are searched again on the next call.
     */
    public <T extends View> T getView(int id) {
        View v = mViews.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            if (v == null) {//没有找到viewId的
                return null;
            }
            mViews.put(id, v);
        }
        return (T) v;
    }

    public BaseRecycleViewHolder setImageRes(int id, int resId) {
        // A resId of 0 is treated as "no image" and leaves the current drawable in place.
        if (resId == 0) {
            return this;
        }
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    public BaseRecycleViewHolder setText(int id, String value) {
        TextView view = getView(id);
        if (view == null) {
            return this;
        }
        // Null or empty text is shown as a single space rather than cleared.
        if (TextUtils.isEmpty(value)) {
            view.setText(" ");
        } else {
            view.setText(value);
        }
        return this;
    }
}
