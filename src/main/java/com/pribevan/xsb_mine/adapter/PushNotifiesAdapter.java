/*
 * Binds push notification entries into rows showing a time, title and description, with divider
 * lines between rows but none above the first row or below the last.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class PushNotifiesAdapter extends BaseRecyclerAdapter{

    public PushNotifiesAdapter(int itemLayout) {
        super(itemLayout);
    }

    protected void bindNotify(BaseRecycleViewHolder holder, PushNotifiesBean bean, int position) {
        // A null entry leaves the recycled row as it was.
        if (bean != null) {
            // Example with three rows: row 0 hides its top divider, row 2 hides its bottom one,
            // and row 1 shows both; a single row hides both.
            if (position == 0) {
                holder.getView(R.id.divider_top).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.divider_top).setVisibility(View.VISIBLE);
            }

            if (position == getItemCount() - 1) {
                holder.getView(R.id.divider_bottom).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.divider_bottom).setVisibility(View.VISIBLE);
            }
            // sort_number is formatted as the display time.
            holder.setText(R.id.tv_hot_time,NewsCommonUtils.displayTimeByMS(bean.sort_number));
            holder.setText(R.id.tv_hot_title,String.valueOf(bean.title));
            holder.setText(R.id.tv_hot_des,String.valueOf(bean.content));

        }
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object o, int i) {
        bindNotify(holder,(PushNotifiesBean) o,i);
    }
}
