/*
 * Lists the user's submitted reports, each with its text, time, an optional thumbnail of the first
 * attachment, a label for the first tag and a delete button. The tag label's maximum width is the
 * screen width minus the space taken by the other views in the row, so a long tag is capped rather
 * than pushing them out. Delete taps go to a listener set through setOnDelClickListener.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class BrokeNewsAdapter extends BaseRecyclerAdapter {

    OnDelClickListener listener;

    /**
     * Screen width, read once at construction and used as the full row width.
     */
    int itemWidth;

    public BrokeNewsAdapter() {
        super(R.layout.xsb_mine_item_broke_news);
        this.itemWidth = ScreenUtils2.getScreenWidth(XSBCoreApplication.getInstance());
    }

    protected void bindItem(final BaseRecycleViewHolder holder, final MineBrokeNewsBean bean, final int position) {
        // Visibility is set both ways on every bind, so a recycled row never keeps the image block
        // of a previous item.
        boolean hasImg = !ViewUtils.isEmpty(bean.appendixMsg);
        ViewUtils.setVisibility(holder.getView(R.id.fl_image), hasImg ? View.VISIBLE : View.GONE);

        holder.setText(R.id.rtv_content, bean.articleContent);
        TextView time = (TextView) holder.getView(R.id.rtv_time);
        time.setText(NewsCommonUtils.displayTimeByMS(bean.postTime));
        //图片及其右边距所占宽度
        int imgWidth = 0;
        if (hasImg) {
            // Only the first attachment is shown as the thumbnail.
            MineBrokeAppendixMsgBean msgBean = bean.appendixMsg.get(0);
            ImageView img = (ImageView) holder.getView(R.id.civ_img);
            app.glide.GlideHelper.withContext(img.getContext()).load(msgBean.filePath).error(R.color.color_img_bg_line).placeholder(R.color.color_img_bg_line).into(img);
            ViewUtils.setVisibility(holder.getView(R.id.civ_videoIcon), msgBean.fileType == 0 ? View.GONE : View.VISIBLE);

            imgWidth = (int) (img.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgWidth) +//图片宽度
                    img.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgMarginRight));//图片右边距
        }
        //类型标签最大宽度
        TextPaint paint = time.getPaint();
        // Example: with a 1080 px row, 30 px side space, 150 px of time text, no image, a 40 px
        // delete button and 20 px margins, the cap is 1080 - 60 - 150 - 0 - 40 - 40 = 790 px.
        int maxTypeWidth = (int) (itemWidth - 2 * time.getResources().getDimension(R.dimen.new_news_item_space) -//两侧间距
                paint.measureText(time.getText().toString()) - //时间
                imgWidth - //图片宽度
                time.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_imgDelSize) -//删除按钮宽度
                2 * time.getResources().getDimension(R.dimen.xsb_mine_item_broke_news_typeTextMarginRight));//时间、图片各自的右外边距
        TextView typelabel = (TextView) holder.getView(R.id.rtv_type);
        if (!ViewUtils.isEmpty(bean.tagList)) {
            typelabel.setText(bean.tagList.get(0).secondTagName);
            typelabel.setMaxWidth(maxTypeWidth);
            NewsCommonUtils.setVisibility(typelabel, View.VISIBLE);
        } else {
            // A hidden label gets a zero cap so no width from an earlier item carries over.
            typelabel.setMaxWidth(0);
            NewsCommonUtils.setVisibility(typelabel, View.GONE);
        }

        ImageView delImg = (ImageView) holder.getView(R.id.img_del);
        delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the position and bean captured at this bind; with no listener
                // set it does nothing.
                if (listener != null) {
                    listener.onDelClick(position, bean, holder.itemView);
                }
            }
        });
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object itemBean, int position) {
        bindItem(holder, (MineBrokeNewsBean) itemBean, position);
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        this.listener = listener;
    }

    public interface OnDelClickListener {
        void onDelClick(int position, MineBrokeNewsBean bean, View itemView);
    }
}
