/*
 * Binds search-condition rows, showing each condition's current description and a divider above
 * every row except the first.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

/**
 * @Description 搜索条件选择
 */
public class NewsSearchConditionAdapter extends BaseRecyclerAdapter<SearchConditionBean, BaseRecycleViewHolder> {

    public NewsSearchConditionAdapter(List<SearchConditionBean> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, SearchConditionBean bean, int position) {
       // Hiding the divider on row 0 keeps lines only between rows.
       MediaUtils.setVisible(holder.getView(R.id.line),position==0?View.GONE:View.VISIBLE);
        holder.setText(R.id.rtv_content,bean.getNowDesc());
    }
}
