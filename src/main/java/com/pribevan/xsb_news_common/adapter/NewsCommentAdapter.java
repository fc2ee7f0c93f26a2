/*
 * Binds NewsCommentBean items to NewsCommentViewHolder rows. The click listener and the "no zan"
 * flag are stored on the adapter and copied into each holder when it is created.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 评论列表适配器
 */

public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, NewsCommentViewHolder> {
    public NewsCommentAdapter(int layoutId) {
        super(layoutId);
    }

    protected NewsCommentHeaderViewHolder.ItemClickListener onSaySomethingClickListener;

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public NewsCommentAdapter setListener(NewsCommentHeaderViewHolder.ItemClickListener onSaySomethingClickListener) {
        this.onSaySomethingClickListener = onSaySomethingClickListener;
        return this;
    }

    boolean isNoShowZan;

    /**
     * Like the listener, this only reaches holders created afterwards, because getViewHolder reads
     * it at creation time.
     */
    public void setNoShowZan(boolean noShowZan) {
        isNoShowZan = noShowZan;
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View view, int layoutId) {
        // Holders made before setListener or setNoShowZan keep the values they were built with.
        return new NewsCommentViewHolder(view, layoutId).setListener(onSaySomethingClickListener).setNoShowZan(isNoShowZan);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean item, int pos) {
        // The position goes first, ahead of the bean.
        holder.bindData(pos, item);
    }

}
