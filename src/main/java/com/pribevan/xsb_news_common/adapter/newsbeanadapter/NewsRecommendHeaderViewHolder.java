/*
 * Binds a header row of the recommendation list by writing the bean's list_title into tv_title.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Text header above the recommended news of a detail page; shows the bean's list title.
 */
public class NewsRecommendHeaderViewHolder extends NewsBeanViewHolder {

    /**
     * Package-private, so only code in this package creates it, passing the row view and its view
     * type on to NewsBeanViewHolder.
     */
    NewsRecommendHeaderViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // A null bean passes null text, and position is not used.
        setText(R.id.tv_title, newsBean == null ? null : newsBean.list_title);
    }
}
