/*
 * Extends the news comment adapter with two row kinds chosen per comment. A comment with an empty
 * remark uses the full comment layout. One with a remark uses a simple layout, bound by
 * MineCommentViewHolder.bindComment instead of the base binding. The layout resource ids serve
 * directly as view types, and every holder carries the mine flag.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class MineCommentAdapter extends NewsCommentAdapter{
    public static final int ITEM_SIMPLE_LAYOUT = R.layout.xsb_mine_item_association_simple;
    public static final int ITEM_COMMENT_LAYOUT = R.layout.xsb_mine_adapter_comment_item_3_4_0;
    private boolean mine;

    public MineCommentAdapter(boolean mine) {
        // Passes 0 as the base adapter's type; the other constructor lets the caller choose it.
        super(0);
        this.mine = mine;
    }

    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(getData().get(position).remark))
            return ITEM_COMMENT_LAYOUT;
        return ITEM_SIMPLE_LAYOUT;
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View v, int viewType) {
        return new MineCommentViewHolder(v, viewType, mine).setListener(onSaySomethingClickListener);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean newsCommentBean, int position) {
        if (holder.getItemViewType() == ITEM_SIMPLE_LAYOUT && holder instanceof MineCommentViewHolder){
            ((MineCommentViewHolder) holder).bindComment(position,newsCommentBean);
            return;
        }
        super.setViewData(holder, newsCommentBean, position);
    }

    public MineCommentAdapter(int type, boolean mine) {
        super(type);
        this.mine = mine;
    }
}
