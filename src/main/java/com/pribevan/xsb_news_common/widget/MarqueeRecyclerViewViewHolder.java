/*
 * Generic holder whose bindData stores the item as the row's tag and, when the row itself is a
 * TextView, shows the item's string form.
 */
package com.pribevan.xsb_news_common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of the endless marquee list: the row shows its item's text.
 */
public class MarqueeRecyclerViewViewHolder<T> extends RecyclerView.ViewHolder {

    public MarqueeRecyclerViewViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(int position, T data) {
        itemView.setTag(data);
        // Rows that are not TextViews get only the tag; a null item sets null text rather than the
        // word "null".
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(data == null ? null : String.valueOf(data));
        }
    }
}
