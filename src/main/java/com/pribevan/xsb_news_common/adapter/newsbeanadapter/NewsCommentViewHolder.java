/*
 * Binds one comment row: user name, time, content with an optional review label, a round avatar,
 * the quoted parent comment, the like control and the trailing "more" link. Click and long-click
 * events go to the ItemClickListener from the header holder, and the like control carries the
 * position and bean as view tags so the click handler can find them.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

import app.glide.GlideHelper;

public class NewsCommentViewHolder extends NewsBeanViewHolder {

    private ImgTextLayout itl_zan;
    TextView rtv_more;
    AlignCornerTextView rtv_content;
    private View view_line;
    /**
     * Set through setNoShowZan before binding; when true, the like control is hidden for every row
     * bound afterwards.
     */
    boolean isNoShowZan;

    public NewsCommentViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        itl_zan = getView(R.id.itl_zan);
        rtv_more = getView(R.id.rtv_more);
        view_line = getView(R.id.view_line);
        rtv_content = getView(R.id.rtv_content);
    }

    @CallSuper
    @Override
    public void bindData(int position, NewsCommentBean newsCommentBean) {
        // A null bean leaves the row showing whatever it was last bound with.
        if (newsCommentBean == null) {
            return;
        }
        setText(R.id.rtv_userName, newsCommentBean.nick_name);
        ((TextView) getView(R.id.rtv_time)).setText(NewsCommonUtils.displayTimeByMS(newsCommentBean.created_at));
        // A status of 1 passes the pending-review label as the second argument; any other status
        // passes null.
        rtv_content.setText(newsCommentBean.content, newsCommentBean.status == 1 ? "待审核" : null);

        ImageView imageView = getView(R.id.civ_header);
        // The avatar is circle-cropped, and the default portrait is shown both while loading and
        // on failure.
        GlideHelper.withContext(imageView.getContext()).load(newsCommentBean.portrait_url).placeholder(R.mipmap.personalpage_personalimage_default).error(R.mipmap.personalpage_personalimage_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);

        //父评论
        if (TextUtils.isEmpty(newsCommentBean.parent_id)) {//无父评论
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.GONE);
        } else {//有父评论
            NewsCommonUtils.setVisibility(getView(R.id.ll_parentComment), View.VISIBLE);
            TextView rtv_parentName = getView(R.id.rtv_parentName);
            TextView rtv_parentContent = getView(R.id.rtv_parentContent);
            // parent_status 3 hides the parent's name and replaces the parent text with the
            // comment-deleted string.
            NewsCommonUtils.setVisibility(rtv_parentName, newsCommentBean.parent_status == 3 ? View.GONE : View.VISIBLE);
            rtv_parentName.setText(newsCommentBean.parent_nick_name);
            rtv_parentContent.setText(newsCommentBean.parent_status == 3 ? rtv_parentContent.getContext().getResources().getString(R.string.news_comment_has_del) : newsCommentBean.parent_content);
        }
        //点赞
        if (isNoShowZan) {
            NewsCommonUtils.setVisibility(itl_zan, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(itl_zan, View.VISIBLE);
            // A like count of 0 or less shows the default like text instead of a number; liked
            // sets the chosen state.
            itl_zan.setChoose(newsCommentBean.liked).setText(newsCommentBean.like_count <= 0 ? itl_zan.getContext().getString(R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(newsCommentBean.like_count));
            // These tags are refreshed on every bind, so a recycled view always points at its
            // current position and bean.
            itl_zan.setTag(R.id.xsb_view_tag_item_position, position);
            itl_zan.setTag(R.id.xsb_view_tag_item, newsCommentBean);
        }

        // The more link and the divider line are shown only on the row flagged isLastOne.
        NewsCommonUtils.setVisibility(rtv_more, newsCommentBean.isLastOne ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(view_line, newsCommentBean.isLastOne ? View.VISIBLE : View.GONE);

    }

    /**
     * The like control and the more link both forward to listener.onClick. The long-click handler
     * is set only when a listener is given.
     */
    public NewsCommentViewHolder setListener(final NewsCommentHeaderViewHolder.ItemClickListener listener) {
        if (itl_zan != null && listener != null) {
            itl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        if (rtv_more != null && listener != null) {
            rtv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        if (listener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the bean and position tags from the long-pressed view and calls
                    // onLongClick only when the bean tag is a NewsCommentBean.
                    Object item = v.getTag(R.id.xsb_view_tag_item);
                    int position = (int) v.getTag(R.id.xsb_view_tag_item_position);
                    if (item instanceof NewsCommentBean) {
                        listener.onLongClick(v, (NewsCommentBean) item, position);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        return this;
    }

    /**
     * Returns this so it can be chained with setListener.
     */
    public NewsCommentViewHolder setNoShowZan(boolean noShowZan) {
        isNoShowZan = noShowZan;
        return this;
    }
}
