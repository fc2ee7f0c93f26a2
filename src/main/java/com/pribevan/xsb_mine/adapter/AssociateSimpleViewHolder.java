/*
 * Fills the simple message row with the message text, a formatted time and the quoted original,
 * which is the post text for some types and a comment for the rest.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class AssociateSimpleViewHolder extends BaseRecycleViewHolder {

    public AssociateSimpleViewHolder(View itemView, int type) {
        super(itemView, type);
    }

    public void bindData(final int position, final AssociateBean bean) {
        if (null == bean) {
            return;
        }
        setText(R.id.rtv_content, bean.message_content);
        setText(R.id.rtv_time, NewsCommonUtils.displayTimeByMS(bean.created_at));
        // Types 5, 7 and 11 quote the thread content; any other type quotes comment_content.
        switch (bean.message_type) {
            case 5:
            case 7:
            case 11:
                setText(R.id.rtv_original, bean.thread_content);
                break;
            default:
                setText(R.id.rtv_original, bean.comment_content);
                break;
        }

    }

}
