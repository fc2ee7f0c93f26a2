/*
 * Binds a two-picture news row: the single-picture parent binds the row first, and then the second
 * picture is loaded into civ_pic_two.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * Two pictures side by side; the first is handled by the single-picture parent, this class fills
 * the picture at index 1.
 */
public class NewsTwoPicViewHolder extends NewsSinglePicViewHolder {

    private CircleImageView civ_pic_two;

    NewsTwoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        civ_pic_two = itemView.findViewById(R.id.civ_pic_two);
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position, newsBean);
        // Index 1 is read only when list_pics has at least two entries; a null, empty or one-entry
        // list passes an empty string instead.
        displayImg(newsBean, civ_pic_two, NewsCommonUtils.isListEmpty(newsBean.list_pics) || newsBean.list_pics.size() < 2 ? "" : newsBean.list_pics.get(1));
    }
}
