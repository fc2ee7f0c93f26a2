/*
 * Binds NewsBean rows, giving list_type 107 rows the tab-live layout and leaving the other layouts
 * to NewsBeanListAdapter. Rows are grouped by live-status text. setViewData compares each row's
 * status with the row above and shows a header and divider only where the status changes. It also
 * tags the item view under R.id.FIRST_STICKY_VIEW with FIRST_STICKY_VIEW, HAS_STICKY_VIEW or
 * NONE_STICKY_VIEW. LiveTabViewHolder maps the tab-live layout to singleLive for its width and
 * aspect calculations.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsSinglePicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsLiveTabFragmentAdapter extends BaseRecyclerAdapter<NewsBean, NewsLiveTabFragmentAdapter.LiveTabViewHolder> {
    /**
     * The layout resource id also serves as the view type, so getViewHolder passes it on and the
     * holder compares viewType against it.
     */
    public static final int tabLiveType = R.layout.news_item_news_tab_list_single_live;
    /**
     * Tag values stored on each item view: 1 for the first row, 2 for a row that starts a new
     * status group, 3 for a row that continues the group above.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    /**
     * 响应tab直播条的类型
     */
    @Override
    public int getItemViewType(int position) {
        NewsBean bean = getData().get(position);
        if (bean.list_type == 107) {
            return tabLiveType;
        } else {
            return NewsBeanListAdapter.getNewsBeanLayoutType(bean);
        }
    }

    @Override
    protected LiveTabViewHolder getViewHolder(View view, int viewType) {
        return new LiveTabViewHolder(view, viewType);
    }

    @Override
    protected void setViewData(LiveTabViewHolder holder, final NewsBean bean, final int position) {
        holder.bindData(position, bean);
        MediaUtils.setVisible(holder.tv_tag_video, View.GONE);
        //sticky
        String liveStatus = NewsSinglePicViewHolder.getLiveStatus(bean.live_status, holder.itemView.getContext()).first;
        // The first row always shows its status header and never a divider, since nothing sits
        // above it.
        if (position == 0) {
            MediaUtils.setVisible(holder.getView(R.id.line), View.GONE);
            MediaUtils.setVisible(holder.getView(R.id.tv_Sticky), View.VISIBLE);
            holder.setText(R.id.tv_Sticky, liveStatus);
            holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, FIRST_STICKY_VIEW);
        } else {
            NewsBean previousBean = getData().get(position - 1);
            CharSequence previousLiveStatus = NewsSinglePicViewHolder.getLiveStatus(previousBean.live_status, holder.itemView.getContext()).first;
            // Example: statuses A, A, B give row 1 no header, because it matches row 0, and give
            // row 2 a divider plus the header "B". TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(liveStatus, previousLiveStatus)) {
                MediaUtils.setVisible(holder.getView(R.id.line), View.GONE);
                MediaUtils.setVisible(holder.getView(R.id.tv_Sticky), View.GONE);
                holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, NONE_STICKY_VIEW);
            } else {
                MediaUtils.setVisible(holder.getView(R.id.line), View.VISIBLE);
                MediaUtils.setVisible(holder.getView(R.id.tv_Sticky), View.VISIBLE);
                holder.setText(R.id.tv_Sticky, liveStatus);
                holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, HAS_STICKY_VIEW);
            }
        }
        holder.itemView.setContentDescription(liveStatus);
    }

    /**
     * 适配控时直播布局
     */
    public class LiveTabViewHolder extends NewsSinglePicViewHolder {

        public LiveTabViewHolder(View itemView, int position) {
            super(itemView, position);
        }

        @Override
        protected int getWidth(int viewType) {
            // Mapping the tab-live type to singleLive makes the parent size this layout like a
            // single live item; other types pass through unchanged.
            return super.getWidth(viewType == tabLiveType ? NewsBeanListAdapter.singleLive : viewType);
        }

        @Override
        public int getAspectType(int viewType) {
            return super.getAspectType(viewType == tabLiveType ? NewsBeanListAdapter.singleLive : viewType);
        }
    }
}
