/*
 * Extends the news comment holder for lists of the user's comments. bindData runs the base
 * binding, then adds the parent-comment block, the linked article's image and title, and position
 * and item tags on the content and article views. setListener routes clicks on those views to the
 * shared listener. bindComment is a separate path for rows with a remark: it shows the remark, the
 * time and the original content, and opens the article when that content is tapped.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MineCommentViewHolder extends NewsCommentViewHolder {
    private View contentView;
    private View articleLayout;
    private boolean mine;

    /**
     * Both views are looked up once here. setListener checks them for null, but bindData sets tags
     * on them directly and so needs a layout that has both.
     */
    public MineCommentViewHolder(View itemView,int position, boolean mine) {
        super(itemView,position);
        this.articleLayout = getView(R.id.ll_article);
        this.contentView = getView(R.id.rtv_content);
        this.mine = mine;
    }

    public void bindComment(int position, NewsCommentBean comment) {
        MineCommentBean bean = (MineCommentBean) comment;
        TextView textView = getView(R.id.rtv_content);
        if (textView != null){
            textView.setText(bean.remark);
        }
        TextView time = getView(R.id.rtv_time);
        if (time != null)
            time.setText(NewsCommonUtils.displayTimeByMS(bean.created_at));

        TextView originalView = getView(R.id.rtv_original);
        if (originalView != null){
            originalView.setText(bean.content);
            originalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh NewsBean carries only the url and article id that the detail screen
                    // is opened with.
                    NewsBean news = new NewsBean();
                    news.url = comment.url;
                    news.id = comment.channel_article_id;
                    ViewUtils.openNewsDetail(news,v.getContext());
                }
            });
        }
    }

    @Override
    public void bindData(int position, NewsCommentBean comment) {
        super.bindData(position, comment);
        MineCommentBean bean = (MineCommentBean) comment;
        // When mine is false the user name is shown as 我.
        if (!mine){
            setText(com.pribevan.xsb_news_common.R.id.rtv_userName,"我");
        }
        getView(R.id.ll_parentComment).setVisibility(View.VISIBLE);
        // The parent name, content and divider show only when the comment has a parent_id.
        if (TextUtils.isEmpty(bean.parent_id)) {
            getView(R.id.rtv_parentName).setVisibility(View.GONE);
            getView(R.id.rtv_parentContent).setVisibility(View.GONE);
            getView(R.id.v_divider).setVisibility(View.GONE);

        }else {
            getView(R.id.rtv_parentName).setVisibility(View.VISIBLE);
            getView(R.id.rtv_parentContent).setVisibility(View.VISIBLE);
            getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(itemView.getContext(),bean.list_pic,((ImageView) getView(R.id.iv_article)),R.mipmap.xsb_mine_article_link);
        // An empty channel_article_id means the article is gone, so the deleted-article string
        // replaces the title.
        setText(R.id.tv_article,TextUtils.isEmpty(bean.channel_article_id) ? itemView.getContext().getString(R.string.xsb_mine_comment_article_deleted) : bean.title);
        // These tags let the shared click listener recover the comment and its position from the
        // tapped view.
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position,position);
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item,bean);
        articleLayout.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position,position);
        articleLayout.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item,bean);
        getView(R.id.tv_reply_to_you).setVisibility(mine ? View.VISIBLE:View.GONE);
    }

    @Override
    public NewsCommentViewHolder setListener(final NewsCommentHeaderViewHolder.ItemClickListener listener) {
        NewsCommentViewHolder holder = super.setListener(listener);
        // Clears the row's long-click handler, whatever the base call set.
        itemView.setOnLongClickListener(null);
        if (listener != null){
            if (articleLayout != null){
                articleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view);
                    }
                });
            }
            if (contentView != null){
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
                // Returns false, so a long press on the content is not consumed.
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }
        }

        return holder;
    }
}
