/*
 * Shows one row of past services as a nested RecyclerView: each bind hands the bean's useHistory
 * list to an inner adapter, whose items reuse the four-column item holder and report clicks to the
 * same listener as the outer list.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

//往期服务
public class ServiceItemHistoryViewHolder extends ServiceViewHolder {
    RecyclerView rcv_history;
    ServiceHistoryAdapter adapter;


    public ServiceItemHistoryViewHolder(View itemView, int itemType, ItemClickListener listener) {
        super(itemView, itemType);
        rcv_history = (RecyclerView) itemView.findViewById(R.id.rcv_history);
        // With nested scrolling off, the inner list moves with the outer list instead of scrolling
        // on its own.
        rcv_history.setNestedScrollingEnabled(false);
        adapter = new ServiceHistoryAdapter(R.layout.item_service_four);
        // The outer adapter's listener is handed on, so a tap on a past service reaches the same
        // handler as a normal item.
        adapter.setOnItemClickListener(listener);
        rcv_history.setAdapter(adapter);

    }

    @Override
    public void bindServiceBean(ServiceBean bean, int position) {
        // Each bind replaces all the inner items, so a recycled holder shows only this bean's
        // history.
        adapter.setData(bean.useHistory);
    }

    /**
     * An inner class rather than a static one; it creates one four-column holder for each past
     * service.
     */
    public class ServiceHistoryAdapter extends BaseRecyclerAdapter<ServiceBean, ServiceItemFourViewHolder> {

        public ServiceHistoryAdapter(@LayoutRes int itemViewLayout) {
            super(itemViewLayout);
        }

        @Override
        protected ServiceItemFourViewHolder getViewHolder(View itemView, int viewType) {
            // The column count is fixed at 4, so names longer than 5 characters are split as in
            // the four-column grid.
            return new ServiceItemFourViewHolder(itemView, viewType, 4);
        }

        @Override
        protected void setViewData(final ServiceItemFourViewHolder holder, final ServiceBean serviceBean, final int position) {
            holder.bindServiceBean(serviceBean, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The click reports the past-service bean itself, not the row bean that
                        // contains it.
                        onItemClickListener.onItemClick(holder.itemView, serviceBean, position);
                    }
                }
            });

        }
    }
}
