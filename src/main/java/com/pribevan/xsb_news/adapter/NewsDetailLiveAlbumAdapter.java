/*
 * Shows the albums of a live broadcast as covers with tab titles, marking the row at currentPos
 * with the theme color and a visible playing container. setData replaces the list and redraws
 * every row. A tap updates currentPos and then reports the index and item to the
 * OnAlbumClickListener. The view holder is an inner class, so its click handler reads the
 * adapter's data, currentPos and listener directly.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * <pre>
 * Description:新闻详情页 ---> 直播页 专辑 适配器
 * </pre>
 */
public class NewsDetailLiveAlbumAdapter extends RecyclerView.Adapter<NewsDetailLiveAlbumAdapter.NewsDetailLiveAlbumViewHolder> {
    /**
     * Replaced by reference in setData. onBindViewHolder and the click handler both index into
     * this list directly.
     */
    public List<NewsDetailLiveResponseTemplateItem> data;

    @Override
    public int getItemCount() {
        // The row count is whatever MediaUtils.sizeOf reports for the current list.
        return MediaUtils.sizeOf(data);
    }

    public void setData(List<NewsDetailLiveResponseTemplateItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Index of the album shown as playing. It starts at 0, so the first row is marked until a tap
     * or a caller changes it.
     */
    public int currentPos;

    @Override
    public void onBindViewHolder(NewsDetailLiveAlbumViewHolder holder, int position) {
        NewsDetailLiveResponseTemplateItem item = data.get(position);
        holder.tv_title.setText(item.tab);

        // Both the title color and the playing view are set on every bind, so a recycled row drops
        // the marking of its former position.
        holder.tv_title.setTextColor(currentPos == position ?
                holder.tv_title.getResources().getColor(R.color.color_normal_theme)
                : holder.tv_title.getResources().getColor(R.color.color_text_color_important));

        MediaUtils.setVisible(holder.ll_Playing, currentPos == position ? View.VISIBLE : View.GONE);
        GlideAppUtils.disPlay(holder.civ_cover.getContext(), item.image, holder.civ_cover);
    }

    @Override
    public NewsDetailLiveAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_news_detail_live_album, parent, false);
        return new NewsDetailLiveAlbumViewHolder(view);
    }

    public class NewsDetailLiveAlbumViewHolder extends RecyclerView.ViewHolder {
        //专辑名称
        TextView tv_title;

        //播放中新闻容器view
        View ll_Playing;

        //封面
        ImageView civ_cover;

        public NewsDetailLiveAlbumViewHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_Playing = itemView.findViewById(R.id.ll_Playing);
            civ_cover = (ImageView) itemView.findViewById(R.id.civ_cover);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or a
                    // layout is pending. The tap is then dropped rather than indexing data with
                    // -1.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    // currentPos changes without notifying the adapter, so the on-screen marking
                    // updates only when rows are bound again, for example after the listener calls
                    // notifyDataSetChanged or setData.
                    currentPos = pos;
                    NewsDetailLiveResponseTemplateItem item = data.get(currentPos);

                    if (onAlbumClickListener != null)
                        onAlbumClickListener.onAlbumClick(currentPos, item);
                }
            });
        }
    }

    OnAlbumClickListener onAlbumClickListener;

    public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int index, NewsDetailLiveResponseTemplateItem item);
    }
}
