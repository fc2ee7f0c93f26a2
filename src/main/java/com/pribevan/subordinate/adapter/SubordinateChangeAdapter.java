/*
 * Shows each NewsTab name in a list row. The row matching the current choice gets the theme color,
 * and every other row gets the important-text color.
 */
package com.pribevan.subordinate.adapter;

import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * 下级选择适配器
 */
public class SubordinateChangeAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {
    /**
     * Compared with equals in setViewData; when it is null, no row is highlighted.
     */
    NewsTab currentChoose;

    public SubordinateChangeAdapter(int singleLayoutResId) {
        super(singleLayoutResId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsTab data, int position) {
        TextView tv_City = (TextView) holder.getView(R.id.rtv_City);
        tv_City.setText(data.name);
        tv_City.setTextColor(data.equals(currentChoose) ? tv_City.getContext().getResources().getColor(R.color.color_normal_theme) : tv_City.getContext().getResources().getColor(R.color.color_text_color_important));

    }

    /**
     * 当前选择的下级市、县
     */
    public void setCurrentTab(NewsTab currentChoose) {
        // Only the field is set, so rows already drawn keep their color until they are bound
        // again.
        this.currentChoose = currentChoose;
    }

}
