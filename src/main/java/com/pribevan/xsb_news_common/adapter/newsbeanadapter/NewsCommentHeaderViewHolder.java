/*
 * Header row above a comment list: it shows the total comment count and exposes the say-something
 * and empty-state buttons. The count is passed at construction or through
 * setComment_count_general, and bindData reads only that stored count, not the bean.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {
    private RoundTextView rtv_say, rtv_empty;
    private long comment_count_general;

    NewsCommentHeaderViewHolder(View itemView, int viewType, long comment_count_general) {
        super(itemView, viewType);
        this.comment_count_general = comment_count_general;
        rtv_say = itemView.findViewById(R.id.rtv_say);
        //说一说文案为空时隐藏
        NewsCommonUtils.setVisibility(rtv_say, TextUtils.isEmpty(resources.getString(R.string.news_news_detail_commentList_say_something)) ? View.GONE : View.VISIBLE);

        rtv_empty = itemView.findViewById(R.id.rtv_empty);
    }

    @CallSuper
    @Override
    public void bindData(int position, NewsBean newsBean) {
        // A count of 0 or less uses the separate no-comments text; a larger count is formatted
        // through parserLongNum into the header template.
        if (comment_count_general > 0) {//有评论
            setText(R.id.rtv_commentCount, String.format(itemView.getContext().getString(R.string.news_news_detail_comment_header), NewsCommonUtils.parserLongNum(comment_count_general)));
        } else {//没有评论
            setText(R.id.rtv_commentCount, itemView.getContext().getString(R.string.news_news_detail_comment_header_0));
        }
    }

    /**
     * Only stores the value; the header text changes on the next bindData.
     */
    public void setComment_count_general(long comment_count_general) {
        this.comment_count_general = comment_count_general;
    }

    /**
     * Both buttons forward to listener.onClick, so the caller tells them apart by the view's id. A
     * null listener leaves any existing click handlers in place.
     */
    public NewsCommentHeaderViewHolder setListener(final NewsCommentHeaderViewHolder.ItemClickListener listener) {
        if (listener != null) {
            if (rtv_say != null) {
                rtv_say.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
            if (rtv_empty != null) {
                rtv_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
        }
        return this;
    }

    /**
     * Shared by the header and the comment rows; the header uses only onClick.
     */
    public interface ItemClickListener {
        void onLongClick(View v, NewsCommentBean newsCommentBean, int position);

        void onClick(View v);
    }
}
