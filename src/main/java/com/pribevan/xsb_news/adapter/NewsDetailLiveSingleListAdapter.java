/*
 * Fills grid cells of single-list beans with an image, a title and a video badge. The title
 * padding alternates by position, so neighbouring cells have space on opposite sides.
 */
package com.pribevan.xsb_news.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailLiveSingleListBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsDetailLiveSingleListAdapter extends BaseRecyclerAdapter<NewsDetailLiveSingleListBean, BaseRecycleViewHolder> {

    public NewsDetailLiveSingleListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setChuanTongTitlePadding(int chuanTongTitlePadding) {
        this.chuanTongTitlePadding = chuanTongTitlePadding;
    }

    /**
     * Stays 0 until the setter is called and is read only during binding, so it must be set before
     * rows are bound to take effect.
     */
    int chuanTongTitlePadding;

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, NewsDetailLiveSingleListBean bean, int layoutPostion) {
        ImageView civ_img = (ImageView) viewHolder.getView(R.id.civ_img);
        ImageView img_video = (ImageView) viewHolder.getView(R.id.img_video);
        TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
        GlideAppUtils.disPlay(civ_img.getContext(), bean.media_url, civ_img);
        tv_title.setText(bean.title);
        // Even positions pad the title on the left and odd positions on the right: position 2 gets
        // (padding, 0, 0, 0), and position 3 gets (0, 0, padding, 0).
        tv_title.setPadding(layoutPostion % 2 == 0 ? (chuanTongTitlePadding) : (0), 0, layoutPostion % 2 == 0 ? (0) : (chuanTongTitlePadding), 0);
        // Types 3 and 4 show the video badge, and every other type hides it.
        MediaUtils.setVisible(img_video, (bean.type == 3 || bean.type == 4) ? View.VISIBLE : View.GONE);
    }
}
