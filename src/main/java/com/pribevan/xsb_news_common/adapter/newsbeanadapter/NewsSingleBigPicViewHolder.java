/*
 * Adds no fields or binding of its own, so everything, including how the view type shapes the row,
 * comes from the single-picture parent it passes through to.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

/**
 * One full-width picture (list_type 4). The single-picture parent binds it; the full width, the
 * big-picture ratio and the title position (news_isSingleBigPicTitleTop) follow from the view type.
 */
public class NewsSingleBigPicViewHolder extends NewsSinglePicViewHolder {

    NewsSingleBigPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
