/*
 * Grid cell holder that writes the service name into rtv_service_name and loads pic_url into the
 * icon through ImageUtils, which shows the default picture while loading or when the address is
 * missing.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.utils.ImageUtils;

/**
 * Cell of the three-column grid: icon and name on one line.
 */
public class ServiceItemViewHolder extends ServiceViewHolder {

    public ServiceItemViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
    }

    @Override
    public void bindServiceBean(ServiceBean bean, int position) {
        setText(R.id.rtv_service_name, bean.name);
        ImageView icon = getView(R.id.civ_service_icon);
        ImageUtils.loadImage(itemView.getContext(), bean.pic_url, icon);
    }
}
