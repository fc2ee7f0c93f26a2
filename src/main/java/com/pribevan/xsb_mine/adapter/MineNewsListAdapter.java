/*
 * Adds long-press forwarding to the news list adapter. Each holder created by the base gets a
 * handler that passes the row's NewsBean and position, read from the view's tags, to
 * NewsItemActionListener.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class MineNewsListAdapter extends NewsBeanListAdapter {
    private NewsItemActionListener listener;

    public MineNewsListAdapter(Context mContext,NewsItemActionListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View v, int viewType) {
        NewsBeanViewHolder holder =  super.getViewHolder(v, viewType);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null){
                    listener.onItemLongClick((NewsBean) view.getTag(R.id.xsb_view_tag_item), (Integer) view.getTag(R.id.xsb_view_tag_item_position));
                }
                // Returning false leaves the long press unconsumed; a null listener means nothing
                // is reported.
                return false;
            }
        });
        return holder;
    }

    public interface NewsItemActionListener{
        void onItemLongClick(NewsBean info,int position);

        void onItemClick(NewsBean info,int position);
    }
}
