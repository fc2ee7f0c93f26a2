/*
 * Shows a news row with a horizontally scrolling strip of image-and-title items inside a
 * MarqueeRecyclerView. bindData points the row's url at channel_url, passes the carousel flag to
 * the strip, runs the base binding, and then hands the bean and its column_news_list to the inner
 * adapter. The inner adapter shares itemSize, pageSize and roundedCorners with the outer holder.
 * When cycle_carousel is set, the adapter reports 100000 times the real count and maps positions
 * back with a modulo, so the strip can keep scrolling. setNewsBean must run before the adapter
 * counts or binds items, because both read the stored bean.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.glide.GlideHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;

import java.util.List;

public class NewsHorizontalLayoutRecommendViewHolder extends NewsNoPicViewHolder {
    public MarqueeRecyclerView xrv_item_news;
    private NewsHorizontalLayoutAdapter adapter;
    /**
     * Number of equal slots the usable screen width is split into, used for itemSize and for each
     * item's width.
     */
    int pageSize = 5;
    //Item的宽度
    int itemSize;
    /**
     * One corner transformation shared by every image load in the strip.
     */
    RoundedCorners roundedCorners;


    NewsHorizontalLayoutRecommendViewHolder(View itemView, int enum_holderType) {
        super(itemView, enum_holderType);
        xrv_item_news = (MarqueeRecyclerView) itemView.findViewById(R.id.marqueeRecyclerView_horizontal);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        xrv_item_news.setAdapter(adapter);
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // itemSize comes from the inherited screenWidth minus the side spacing on both edges,
        // divided by pageSize; for example, (1080 - 30 * 2) / 5 = 204.
        itemSize = (int) (screenWidth - itemView.getResources().getDimension(R.dimen.new_news_img_item_space) * 2) / pageSize;
        int radius = (int) itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        // Glide's RoundedCorners rejects a radius that is not positive, so a dimension that rounds
        // to 0 falls back to 1.
        roundedCorners = new RoundedCorners(radius > 0 ? radius : 1);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // channel_url is copied into url before the base binding runs, so the row's own url
        // becomes the channel link.
        bean.url = bean.channel_url;
        // The loop flag is set before the data, so the strip's looping matches the inflated count
        // the adapter will report.
        xrv_item_news.setCanLoop(bean.cycle_carousel);
        super.bindData(position, bean);
        // The bean has to be stored before setData, because getItemCount and onBindViewHolder read
        // newsBean.
        adapter.setNewsBean(bean);
        adapter.setData(bean.column_news_list);
    }

    @Override
    public void setItemMargin(boolean hasDrawDivider) {
        super.setItemMargin(hasDrawDivider);
        // itemSize is recomputed with the same formula as the constructor, after the base class
        // adjusts margins.
        itemSize = (int) (screenWidth - itemView.getResources().getDimension(R.dimen.new_news_img_item_space) * 2) / pageSize;
        itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
    }

    /**
     * A null listener is ignored, so any earlier listener stays in place; the holder is returned
     * for chaining.
     */
    public NewsHorizontalLayoutRecommendViewHolder setOnItemClickListener(ItemClickListener<NewsBean> onItemClickListener) {
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return false;
    }

    /**
     * Null-safe length: a null title counts as 0 characters.
     */
    private static int stringLength(String value) {
        if (value == null) return 0;
        return value.length();
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

        NewsBean newsBean;

        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public int getItemCount() {
            // A looping row multiplies the real count: 6 items become 600000 positions.
            if (newsBean.cycle_carousel == true)
                return super.getItemCount() * 100000;
            return super.getItemCount();
        }

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;
        }

        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
            List<NewsBean> list = newsBean.column_news_list;
            int size = list == null ? 0 : list.size();
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Items fill pageSize slots between them, up to five items. With itemSize 204 and 3
            // items, each item is 204 * 5 / 3 = 340 wide; with 7 items, it is 1020 / 5 = 204.
            layoutParams.width = itemSize * pageSize / Math.min(size, 5);
            holder.itemView.setLayoutParams(layoutParams);
            // Virtual positions wrap onto real ones: with 6 items, position 600003 binds item 3.
            super.onBindViewHolder(holder, position % (super.getItemCount()));
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean newsBean, int position) {
            // Each child bean is flagged with isUseSelfChannelId before it is shown.
            newsBean.isUseSelfChannelId = true;
            ImageView imageView = holder.getView(R.id.civ_horizontal);
            // Only the first picture is used. With no pictures the url is null, and Glide then
            // shows the default topic picture set as the error drawable.
            String url = NewsCommonUtils.isListEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            GlideHelper.withContext(imageView.getContext()).load(url).placeholder(R.mipmap.topic_defalut_pic).error(R.mipmap.topic_defalut_pic).apply(RequestOptions.bitmapTransform(roundedCorners)).into(imageView);
            RoundTextView textView = holder.getView(R.id.tv_horizontalTitle);
            // Titles longer than four characters go through the two-argument setText with 4;
            // shorter titles are set as they are.
            if (stringLength(newsBean.list_title) > 4) {
                textView.setText(newsBean.list_title, 4);
            } else {
                textView.setText(newsBean.list_title);
            }

        }

    }
}
