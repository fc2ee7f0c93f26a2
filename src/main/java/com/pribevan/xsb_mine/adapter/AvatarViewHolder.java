/*
 * Minimal holder that just wraps an inflated avatar item for MineAvatarAdapter.
 */
package com.pribevan.xsb_mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AvatarViewHolder extends RecyclerView.ViewHolder {
    public AvatarViewHolder(View itemView) {
        super(itemView);
    }
}
