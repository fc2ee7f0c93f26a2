/*
 * Shows the attachments of one report as images of a fixed height, marking video files with an
 * icon.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.utils.ViewUtils;

public class BrokeAppendixAdapter extends BaseRecyclerAdapter {

    /**
     * Height in pixels forced onto every image, supplied by the caller.
     */
    private int itemHeight;

    public BrokeAppendixAdapter(int itemHeight) {
        super(R.layout.xsb_mine_item_broke_news_detail);
        this.itemHeight = itemHeight;
    }

    protected void bindItem(BaseRecycleViewHolder holder, MineBrokeAppendixMsgBean bean, int position) {
        ImageView img = (ImageView) holder.getView(R.id.civ_img);

        // fileType 0 hides the video icon; any other value shows it.
        ViewUtils.setVisibility(holder.getView(R.id.civ_videoIcon), bean.fileType == 0 ? View.GONE : View.VISIBLE);
        app.glide.GlideHelper.withContext(img.getContext()).load(bean.filePath).error(R.color.color_img_bg_line).placeholder(R.color.color_img_bg_line).into(img);
        // Setting the params again after changing the height makes the view request a new layout.
        img.getLayoutParams().height = itemHeight;
        img.setLayoutParams(img.getLayoutParams());
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object itemBean, int position) {
        bindItem(holder, (MineBrokeAppendixMsgBean) itemBean, position);
    }
}
