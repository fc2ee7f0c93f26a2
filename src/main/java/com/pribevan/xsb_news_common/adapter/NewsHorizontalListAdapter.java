/*
 * Binds NewsHorizontalListBean items to rows holding a top line, an optional time and a title. The
 * time appears only when type is 1.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalListAdapter extends BaseRecyclerAdapter<NewsHorizontalListBean, BaseRecycleViewHolder> {
    public NewsHorizontalListAdapter(int layoutId) {
        super(layoutId);
    }
    /**
     * Defaults to 0, so times stay hidden until setType(1) is called.
     */
    private int type;

    public NewsHorizontalListAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsHorizontalListBean item, int position) {
        // For a null item nothing is set, so a recycled row keeps its earlier contents.
        if(item!=null){
            // INVISIBLE, not GONE, so the first row hides its top line but keeps the same spacing
            // as the others.
            NewsCommonUtils.setVisibility(holder.getView(R.id.view_LineTop),position==0?View.INVISIBLE:View.VISIBLE);
            TextView view = holder.getView(R.id.tv_hot_time);
            // Both conditions must hold: a non-null sort_number and type 1. Otherwise the view is
            // GONE, which also clears a time left over from a recycled row.
            if(item.sort_number!=null&&type==1) {
                NewsCommonUtils.setVisibility(view,View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(item.sort_number));
            }else {
                NewsCommonUtils.setVisibility(view,View.GONE);
            }
            // String.valueOf turns a null title into the text "null" instead of throwing.
            holder.setText(R.id.tv_hot_title,String.valueOf(item.title));
        }
    }
}
