/*
 * Abstract row holder for the service list; each subclass gets its item type through the
 * constructor and implements bindServiceBean to fill its row from one bean and its position.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * Base of the service list's rows: each row kind binds one ServiceBean.
 */
public abstract class ServiceViewHolder extends BaseRecycleViewHolder {

    public ServiceViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
    }

    public abstract void bindServiceBean(ServiceBean bean, int position);
}
