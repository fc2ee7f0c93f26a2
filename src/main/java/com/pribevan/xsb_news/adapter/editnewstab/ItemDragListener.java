package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v7.widget.RecyclerView;

/**
 * Drag callbacks of the channel editing list (ItemDragHelperCallback).
 */
public interface ItemDragListener {
    /**
     * @return true when the item moved
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The dragged item was released.
     */
    void clearView(RecyclerView.ViewHolder holder);
}
