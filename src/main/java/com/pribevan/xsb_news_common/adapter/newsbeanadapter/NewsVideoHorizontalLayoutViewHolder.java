/*
 * Binds a news row that holds a horizontal RecyclerView of community video thumbnails. The
 * constructor wires an inner adapter, a horizontal LinearLayoutManager and a decoration that adds
 * right spacing. bindData passes the current NewsBean to the adapter before its item list, so both
 * setViewData and the click handler read the row's bean. The same call computes the thumbnail
 * width that getWidth later returns. Tapping a thumbnail records its position on that bean and
 * opens the video preview screen.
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
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

//横向布局

public class NewsVideoHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    private int width;
    public RecyclerView xrv_item_news;
    private NewsHorizontalLayoutAdapter adapter;


    NewsVideoHorizontalLayoutViewHolder(View itemView, int mType) {
        super(itemView, mType);
        int picSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        xrv_item_news = (RecyclerView) itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_video_list_horizontal_img);
        xrv_item_news.setAdapter(adapter);
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each item, including the last, gets picSpace pixels of right offset.
        xrv_item_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = picSpace;
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener<CommunityVideoBean>() {
            @Override
            public void onItemClick(View view, CommunityVideoBean data, int position) {
                // The adapter's bean is changed in place, so video_pos stays on the shared
                // NewsBean after the preview opens.
                NewsBean newsBean = adapter.getNewsBean();
                newsBean.video_pos = position;
                NewsCommonUtils.toPreviewVideoActivity(view.getContext(), view.getResources().getString(R.string.CommunityVideoHorizontalListActivity), view, newsBean);
            }
        });
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        super.bindData(position, newsBean);
        adapter.setNewsBean(newsBean);
        // For example, screenWidth 1080, space 30 and padding 60 give 990 / 1.41 = 702.1,
        // truncated to 702.
        width = (int) ((screenWidth - news_item_Horizontal_pic_space - itemPadding) / 1.41f);
        adapter.setData(newsBean.video_news_list);
    }

    @Override
    protected int getWidth(int widthItemType) {
        return width;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        return false;
    }

    /**
     * Inner class, so it can call the holder's displayImg with the row's NewsBean.
     */
    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<CommunityVideoBean, BaseRecycleViewHolder> {
        NewsBean newsBean;

        public NewsBean getNewsBean() {
            return newsBean;
        }

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;
        }

        NewsHorizontalLayoutAdapter(int horizontalImgLayoutID) {
            super(horizontalImgLayoutID);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, CommunityVideoBean data, int position) {
            ImageView civ_horizontal = (ImageView) holder.getView(R.id.civ_horizontal);
            // The image's parent layout is passed along with the image itself.
            NewsVideoHorizontalLayoutViewHolder.this.displayImg(newsBean, (ViewGroup) civ_horizontal.getParent(), civ_horizontal, data.cover);
            holder.setText(R.id.tv_horizontalTitle, data.thread_title);
        }
    }
}
