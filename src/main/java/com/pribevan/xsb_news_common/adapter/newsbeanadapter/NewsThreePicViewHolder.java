/*
 * Binds a three-picture news row. The single-picture parent binds the shared parts of the row and
 * the first picture, and then the second and third pictures are loaded into their own image views.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * Three pictures in a row; the first is handled by the single-picture parent, this class fills
 * the pictures at indexes 1 and 2 (the adapter pads list_pics to three entries).
 */
public class NewsThreePicViewHolder extends NewsSinglePicViewHolder {

    private CircleImageView civ_pic_two, civ_pic_three;

    NewsThreePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        civ_pic_two = itemView.findViewById(R.id.civ_pic_two);
        civ_pic_three = itemView.findViewById(R.id.civ_pic_three);
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // The parent must bind first because it fills the rest of the row; the two calls after it
        // only add the extra pictures.
        super.bindData(position, newsBean);
        displayImg(newsBean, civ_pic_two, getPicStr(newsBean, 1));
        displayImg(newsBean, civ_pic_three, getPicStr(newsBean, 2));
    }

    private String getPicStr(NewsBean data, int index) {
        // Returns an empty string when list_pics is null, empty or shorter than index + 1, so
        // get() never goes out of range; e.g. two entries with index 2 gives the empty string.
        return NewsCommonUtils.isListEmpty(data.list_pics) || index >= data.list_pics.size() ? "" : data.list_pics.get(index);
    }
}
