/*
 * Four-picture row: the superclass binding runs first, then pictures 1 to 3 of list_pics are
 * loaded into the three extra circle image views, each sized through getWidth and getAspect.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsFourPicViewHolder extends NewsSinglePicViewHolder {

    private CircleImageView civ_pic_two, civ_pic_three, civ_pic_four;

    NewsFourPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        civ_pic_four = itemView.findViewById(R.id.civ_pic_four);
        civ_pic_three = itemView.findViewById(R.id.civ_pic_three);
        civ_pic_two = itemView.findViewById(R.id.civ_pic_two);
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position, newsBean);
        displayImg(newsBean, civ_pic_two, getPicStr(newsBean, 1));
        displayImg(newsBean, civ_pic_three, getPicStr(newsBean, 2));
        displayImg(newsBean, civ_pic_four, getPicStr(newsBean, 3));
    }

    /**
     * Returns "" when list_pics is empty or too short. For example, with 2 pictures, index 3 gives
     * "", so a missing picture still starts a load, which ends with the error color.
     */
    public String getPicStr(NewsBean data, int index) {
        return NewsCommonUtils.isListEmpty(data.list_pics) || index >= data.list_pics.size() ? "" : data.list_pics.get(index);
    }
}
