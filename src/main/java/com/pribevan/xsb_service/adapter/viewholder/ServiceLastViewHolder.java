/*
 * Holder for the footer row that ServiceAdapter adds after the data; that position has no bean, so
 * nothing is bound.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.xsb_service.bean.ServiceBean;

public class ServiceLastViewHolder extends ServiceViewHolder {
    public ServiceLastViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
    }

    @Override
    public void bindServiceBean(ServiceBean bean, int position) {
        //最后一行不需要绑定数据
    }
}
