/*
 * Row that shows column_news_list as a horizontally scrolling strip of image-and-title cards. The
 * outer holder owns an inner adapter that is created once in the constructor; bindData replaces
 * the adapter's data, and the adapter's setViewData calls back into this holder's displayImg for
 * each card's picture. Item clicks are routed to the inner adapter, not to the outer row.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalLayoutMoreItemViewHolder extends NewsNoPicViewHolder {

    private NewsHorizontalLayoutAdapter adapter;

    NewsHorizontalLayoutMoreItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Read in pixels and captured as final so the item decoration can use it.
        final int spacing = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        RecyclerView xrv_item_news = itemView.findViewById(R.id.xrv_item_news);
        //另一种横向展示的内部rv
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        xrv_item_news.setAdapter(adapter);
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        xrv_item_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card, including the last one, gets the same gap on its right and no other
                // offset.
                outRect.right = spacing;
            }
        });
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position, newsBean);
        // Rebinding the outer row swaps the whole strip's data; the inner adapter and RecyclerView
        // are reused.
        adapter.setData(newsBean.column_news_list);
    }

    /**
     * The view group argument is ignored. The image is loaded through GlideAppUtils without any
     * sizing, so each card's box size comes from the card layout.
     */
    void displayImg(ViewGroup viewGroup, ImageView imageView, String img) {
        if (imageView == null)
            return;
        GlideAppUtils.disPlay(imageView.getContext(), img, imageView);
    }

    /**
     * A null listener leaves the inner adapter's current click listener unchanged.
     */
    public NewsHorizontalLayoutMoreItemViewHolder setOnItemClickListener(ItemClickListener<NewsBean> itemClickListener) {
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        return this;
    }

    /**
     * Inner class so that setViewData can reach the outer holder's displayImg through
     * NewsHorizontalLayoutMoreItemViewHolder.this.
     */
    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, NewsBean newsBean, int position) {
            ImageView imageView = baseRecycleViewHolder.getView(R.id.civ_horizontal);
            // Only the first picture is used; an empty list passes null as the image.
            NewsHorizontalLayoutMoreItemViewHolder.this.displayImg((ViewGroup) imageView.getParent(), imageView, NewsCommonUtils.isListEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0));

            ((RoundTextView) baseRecycleViewHolder.getView(R.id.tv_horizontalTitle)).setText(newsBean.list_title, 4);
        }

    }

    @Override
    public boolean isShowLl_zanGone(NewsBean item) {
        return false;
    }
}
