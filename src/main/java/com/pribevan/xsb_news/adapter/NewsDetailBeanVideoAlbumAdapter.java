/*
 * Lists the episodes of a video album by title, coloring the one whose index equals pos in the
 * theme color, and forwards title taps to a listener set from outside. The RecyclerView passed to
 * the constructor is kept only to hand back through the click callback, along with the item,
 * position and holder.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.List;

public class NewsDetailBeanVideoAlbumAdapter extends BaseRecyclerAdapter<NewsDetailBean.NewsDetailBeanVideoAlbum,BaseRecycleViewHolder> {
    private RecyclerView recyclerView;

    public NewsDetailBeanVideoAlbumAdapter(List<NewsDetailBean.NewsDetailBeanVideoAlbum> data, int layoutId, RecyclerView recyclerView) {
        super(data, layoutId);
        this.recyclerView = recyclerView;
    }
    /**
     * Index of the highlighted episode. Nothing here changes it, so the highlight moves only when
     * a caller assigns pos and the rows are bound again.
     */
    public int pos;
    @Override
    protected void setViewData(final BaseRecycleViewHolder myViewHolder, final NewsDetailBean.NewsDetailBeanVideoAlbum dataBean, final int position) {
        TextView rtv_name = myViewHolder.getView(R.id.rtv_name);
        rtv_name.setText(dataBean.video_title);
        ImageView civ_videoAlbumChoose =myViewHolder.getView(R.id.civ_videoAlbumChoose);

        // The color is set on every bind either way, so a recycled row never keeps the highlight
        // of its former item.
        rtv_name.setTextColor(rtv_name.getResources().getColor(pos == position?R.color.color_normal_theme:R.color.color_text_color_important));

        // The choose indicator is hidden on every row, whatever pos is.
        MediaUtils.setVisible(civ_videoAlbumChoose,View.GONE);

        myViewHolder.getView(R.id.rtv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set. The position reported is the one
                // captured when the row was bound.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(dataBean,position,myViewHolder,recyclerView);
                }
            }
        });
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum videoAlbum,int position, BaseRecycleViewHolder myViewHolder,RecyclerView recyclerView);
    }
}
