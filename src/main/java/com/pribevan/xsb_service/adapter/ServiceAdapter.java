/*
 * Lays out the service list in a RecyclerView: group titles, a row holding past services, service
 * items in 2, 3 or 4 columns, and one footer row after the data. Each view type is the layout
 * resource that row uses, so onCreateViewHolder can inflate the type directly and then choose the
 * holder. spanCount must be set before items are bound, since it picks the item layout and is
 * passed to the holders.
 */
package com.pribevan.xsb_service.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemFourViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemHistoryViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceLastViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceTitleViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean, ServiceViewHolder> {
    public static final @LayoutRes
    int TYPE_TITLE = R.layout.item_service_title;//分组的标题
    public static final @LayoutRes
    int TYPE_ITEM = R.layout.item_service;//普通item
    public static final @LayoutRes
    int TYPE_ITEM_FOUR = R.layout.item_service_four;
    public static final @LayoutRes
    int TYPE_ITEM_LAST = R.layout.item_service_last_item;
    public static final @LayoutRes
    int TYPE_ITEM_TWO = R.layout.item_service_two;
    public static final @LayoutRes
    int TYPE_ITEM_HISTORY = R.layout.item_service_history;

    /**
     * Columns in the grid; 2 and 3 pick their own layouts, and any other value, including the
     * default 0, uses the four-column layout.
     */
    public int spanCount;

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One footer row is added only when there is data: 5 beans give 6 rows, 0 beans give 0.
        return count == 0 ? super.getItemCount() : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra position just past the data is the footer, which has no bean.
        if (position == getData().size()) {
            return TYPE_ITEM_LAST;
        }
        ServiceBean serviceBean = getData().get(position);
        // Checks run in order, so a header is never shown as a history row, and a bean with past
        // services ignores spanCount.
        if (serviceBean.isHeader) {
            return TYPE_TITLE;
        }
        if (serviceBean.useHistory != null && serviceBean.useHistory.size() > 0) {
            return TYPE_ITEM_HISTORY;
        }
        if (spanCount == 2) {
            return TYPE_ITEM_TWO;
        } else if (spanCount == 3) {
            return TYPE_ITEM;
        }
        return TYPE_ITEM_FOUR;
    }


    @Override
    protected void setViewData(final ServiceViewHolder holder, final ServiceBean bean, final int position) {
        // The bean is kept as a tag so the click handler passes the bean that is bound now.
        holder.itemView.setTag(R.id.item_data, bean);
        holder.bindServiceBean(bean, position);
        // TYPE_ITEM_HISTORY rows pass the listener to their inner list instead.
        if (getItemViewType(position) == TYPE_ITEM || getItemViewType(position) == TYPE_ITEM_FOUR || getItemViewType(position) == TYPE_ITEM_TWO) {
            //标题、往期服务和最后一行不在这里处理点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, holder.itemView.getTag(R.id.item_data), position);
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // The footer position has no bean, so the base binding is skipped for it.
        if (position < getData().size()) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == TYPE_ITEM_LAST) {
            return new ServiceLastViewHolder(convertView, viewType);
        }
        if (viewType == TYPE_TITLE) {
            return new ServiceTitleViewHolder(convertView, viewType);
        }
        if (viewType == TYPE_ITEM) {
            return new ServiceItemViewHolder(convertView, viewType);
        } else if (viewType == TYPE_ITEM_HISTORY) {
            return new ServiceItemHistoryViewHolder(convertView, viewType, onItemClickListener);
        }
        // Both TYPE_ITEM_FOUR and TYPE_ITEM_TWO come here; spanCount tells the holder how to wrap
        // names.
        return new ServiceItemFourViewHolder(convertView, viewType, spanCount);
    }
}
