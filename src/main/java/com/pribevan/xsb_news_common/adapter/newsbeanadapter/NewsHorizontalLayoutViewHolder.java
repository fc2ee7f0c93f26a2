/*
 * Shows a row of horizontally scrolling image items whose widths adapt to the item count or to a
 * configured number of visible items. bindData picks the width from column_news_list's size and
 * custom_show_num, stores it in the width field, and then passes the bean and list to the inner
 * adapter. getWidth is overridden to return that field. The adapter's setViewData calls the
 * inherited setWidth on each image's parent with the row bean. An item decoration adds a fixed gap
 * to the right of every item. The "more" view is shown only when the row has a channel_url. When
 * cycle_carousel is set, the adapter repeats its items through an inflated count and a modulo.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;

import java.util.List;

/**
 * description：自适应
 */

public class NewsHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    public MarqueeRecyclerView xrv_item_news;
    public TextView rtv_more;
    private NewsHorizontalLayoutAdapter adapter;
    /**
     * Item width in pixels, recomputed on every bindData; it is 0 for an empty list or when
     * custom_show_num is 0.
     */
    private int width;

    /**
     * Extra space held back when a configured visible count is used, read from the inherited
     * resources during field initialisation.
     */
    private float news_item_Horizontal_RightImg = resources.getDimension(R.dimen.news_item_Horizontal_RightImg);

    NewsHorizontalLayoutViewHolder(View itemView, int enum_holderType) {
        super(itemView, enum_holderType);
        // Declared final so the anonymous item decoration below can capture it.
        final int news_item_Horizontal_pic_space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        xrv_item_news = (MarqueeRecyclerView) itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img);
        xrv_item_news.setAdapter(adapter);
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        xrv_item_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the last one, gets the gap on its right edge.
                outRect.right = news_item_Horizontal_pic_space;
            }
        });
        rtv_more = (TextView) itemView.findViewById(R.id.rtv_more);

    }

    @Override
    public void bindData(int position, NewsBean bean) {
        bean.url = bean.channel_url;
        xrv_item_news.setCanLoop(bean.cycle_carousel);
        // The "more" view appears only when the row links to a channel.
        NewsCommonUtils.setVisibility(rtv_more, TextUtils.isEmpty(bean.channel_url) ? View.GONE : View.VISIBLE);
        super.bindData(position, bean);
        List<NewsBean> list = bean.column_news_list;
        int size = list == null ? 0 : list.size();
        // With fewer than two items, or when custom_show_num already covers every item, nothing is
        // done here and control falls through to the even split below.
        if (size < 2 || size <= bean.custom_show_num) {
            //不处理
        } else if (bean.custom_show_num == 0) {
            // custom_show_num 0 with at least two items sets the width to 0 and skips the even
            // split.
            width = 0;
            adapter.setNewsBean(bean);
            adapter.setData(bean.column_news_list);
            return;
        } else {
            // The width fits exactly custom_show_num items and leaves room for the right image.
            // For example, screen 1080, gap 20, count 3, padding 30 and right image 60 give (1080
            // - 60 - 60 - 60) / 3 = 300.
            width = (int) ((screenWidth - news_item_Horizontal_pic_space * bean.custom_show_num
                    - itemPadding * 2 - news_item_Horizontal_RightImg)) / bean.custom_show_num;
            adapter.setNewsBean(bean);
            adapter.setData(bean.column_news_list);
            return;
        }
        // Even split of the screen across all items with gaps between them. For example, 4 items
        // give (1080 - 20 * 3 - 30 * 2) / 4 = 240. An empty list gives 0 and never divides by
        // zero.
        width = size == 0 ? 0 : (int) ((screenWidth - news_item_Horizontal_pic_space * (size - 1) - itemPadding * 2)) / size;
        adapter.setNewsBean(bean);
        adapter.setData(bean.column_news_list);
    }

    //使用bindData中计算的宽度
    @Override
    protected int getWidth(int picNum) {
        return width;
    }

    /**
     * A null listener is ignored and the previous one is kept.
     */
    public NewsHorizontalLayoutViewHolder setOnItemClickListener(ItemClickListener<NewsBean> onItemClickListener) {
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return false;
    }


    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

        NewsBean newsBean;

        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public int getItemCount() {
            // A looping row reports 100000 times the real count.
            if (newsBean.cycle_carousel == true)
                return super.getItemCount() * 100000;
            return super.getItemCount();
        }

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;
        }


        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
            // Virtual positions are reduced modulo the real item count before the base binding.
            super.onBindViewHolder(holder, position % (super.getItemCount()));
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean newsBean, int position) {
            newsBean.isUseSelfChannelId = true;
            ImageView imageView = holder.getView(R.id.civ_horizontal);
            String url = NewsCommonUtils.isListEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            // Width is applied from the row bean (this.newsBean), not from the child item being
            // bound.
            setWidth((ViewGroup) imageView.getParent(), this.newsBean);
            GlideAppUtils.disPlay(imageView.getContext(), url, imageView, R.mipmap.topic_defalut_pic);
            TextView textView = holder.getView(R.id.tv_horizontalTitle);
            // An empty title hides the text view entirely instead of showing blank text.
            if (TextUtils.isEmpty(newsBean.list_title)) {
                NewsCommonUtils.setVisibility(textView, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(textView, View.VISIBLE).setText(newsBean.list_title);
            }
            // Titles get one line when the row has no channel link and two lines otherwise.
            textView.setMaxLines(TextUtils.isEmpty(this.newsBean.channel_url) ? 1 : 2);
        }

    }
}
