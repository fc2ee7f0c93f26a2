/*
 * Binds each NewsTab of the change-city list to a row of the given layout, writing only the tab's
 * name into the rtv_City text view.
 */
package com.pribevan.xsb_local.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * The cities of the change-city list, one name per row.
 */
public class LocalChangeCityAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {

    /**
     * layoutId is the row layout, which is expected to hold the rtv_City view.
     */
    public LocalChangeCityAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsTab item, int position) {
        holder.setText(R.id.rtv_City, item.name);
    }
}
